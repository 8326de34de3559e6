/*
 * Leave event adding no fields; its only data is the player name given to PlayerEvent.
 */
package eu.mc.sync.logic.events.player;

public class PlayerLeaveEvent extends PlayerEvent {
    public PlayerLeaveEvent(String playerName) {
        super(playerName);
    }
}
