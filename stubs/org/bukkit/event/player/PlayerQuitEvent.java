// Stand-in for the Paper API (io.papermc.paper:paper-api, not served here): only what McSync calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    /**
     * Paper's quit event also carries a quit message. This stub has none.
     */
    public PlayerQuitEvent(Player player) {
        super(player);
    }
}
