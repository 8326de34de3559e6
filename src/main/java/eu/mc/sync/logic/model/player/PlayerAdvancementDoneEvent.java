package eu.mc.sync.logic.model.player;

/**
 * Represents an event triggered when a player completes an advancement.
 *
 * @param playerName The name of the player who completed the advancement.
 * @param advancementKey The key or identifier of the completed advancement.
 */
public record PlayerAdvancementDoneEvent(String playerName, String advancementKey) {}
