/*
 * Join event adding no fields; its only data is the player name given to PlayerEvent.
 */
package eu.mc.sync.logic.events.player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(String playerName) {
        super(playerName);
    }
}
