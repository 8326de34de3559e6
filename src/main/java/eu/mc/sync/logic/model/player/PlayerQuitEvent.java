package eu.mc.sync.logic.model.player;

/**
 * Represents an event triggered when a player quits (leaves) the server.
 *
 * @param playerName The name of the player who quit.
 */
public record PlayerQuitEvent(String playerName) {}
