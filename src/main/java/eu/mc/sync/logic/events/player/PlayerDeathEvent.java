/*
 * Event carrying a player name, passed up to PlayerEvent, plus a death message set once at
 * construction.
 */
package eu.mc.sync.logic.events.player;

public class PlayerDeathEvent extends PlayerEvent {
    private final String deathMessage;

    public PlayerDeathEvent(String playerName, String deathMessage) {
        super(playerName);
        this.deathMessage = deathMessage;
    }

    public String getDeathMessage() {
        return deathMessage;
    }
}
