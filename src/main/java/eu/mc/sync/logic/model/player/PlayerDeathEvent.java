package eu.mc.sync.logic.model.player;

/**
 * Represents an event triggered when a player dies.
 *
 * @param playerName   The name of the player who died.
 * @param deathMessage The message associated with the death.
 */
public record PlayerDeathEvent(String playerName, String deathMessage) {}
