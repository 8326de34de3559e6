package eu.mc.sync.logic.model.chat;

/**
 * Represents a chat event triggered by a player.
 *
 * @param playerName The name of the player who sent the message.
 * @param message    The content of the message.
 */
public record ChatEvent(String playerName, String message) {}
