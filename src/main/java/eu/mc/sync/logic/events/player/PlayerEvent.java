/*
 * Abstract base for events that stores the name of the player they concern, fixed at construction.
 */
package eu.mc.sync.logic.events.player;

public abstract class PlayerEvent {
    private final String playerName;

    protected PlayerEvent(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }
}
