package eu.mc.sync.logic.model.rest;

import java.time.LocalDateTime;

/**
 * Transfer object for Discord messages fetched from the API.
 *
 * @param message The content of the message.
 * @param created The timestamp of when the message was created.
 */
public record DiscordMessageTO(String message, LocalDateTime created) {}
