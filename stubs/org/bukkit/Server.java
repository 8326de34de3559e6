// Stand-in for the Paper API (io.papermc.paper:paper-api, not served here): only what McSync calls.
package org.bukkit;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Collection<Player> onlinePlayers = new CopyOnWriteArrayList<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The players online now; the host adds and removes them. */
    public Collection<Player> getOnlinePlayers() {
        return onlinePlayers;
    }
}
