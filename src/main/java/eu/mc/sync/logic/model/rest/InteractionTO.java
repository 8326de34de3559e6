package eu.mc.sync.logic.model.rest;

import java.time.ZonedDateTime;

/**
 * Transfer object representing a player interaction event.
 *
 * @param username The name of the player involved in the interaction.
 * @param timestamp The time when the interaction occurred.
 * @param interactionType A string indicating the type of interaction (e.g., "join", "death", "message").
 * @param message A message or reason associated with the interaction (e.g., death message or join notification).
 */
public record InteractionTO(
    String username,
    ZonedDateTime timestamp,
    String interactionType,
    String message
) {}
