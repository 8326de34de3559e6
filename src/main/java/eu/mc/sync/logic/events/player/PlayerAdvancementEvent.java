/*
 * Event carrying a player name, passed up to PlayerEvent, plus an advancement key set once at
 * construction.
 */
package eu.mc.sync.logic.events.player;

public class PlayerAdvancementEvent extends PlayerEvent {
    private final String advancementKey;

    public PlayerAdvancementEvent(String playerName, String advancementKey) {
        super(playerName);
        this.advancementKey = advancementKey;
    }

    public String getAdvancementKey() {
        return advancementKey;
    }
}
