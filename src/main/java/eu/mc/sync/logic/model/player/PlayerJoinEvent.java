package eu.mc.sync.logic.model.player;

/**
 * Represents an event triggered when a player joins the server.
 *
 * @param playerName The name of the player who joined.
 */
public record PlayerJoinEvent(String playerName) {}
