/*
 * Supplies the shared logic with values from the plugin's config, Paper's plugin logger and chat
 * broadcasts.
 */
package eu.mc.sync.paper;

import eu.mc.sync.platform.PlatformAdapter;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PaperPlatformAdapter implements PlatformAdapter {

    private final JavaPlugin plugin;

    public PaperPlatformAdapter(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getApiToken() {
        // Defaults to an empty string when api.token is not set.
        return plugin.getConfig().getString("api.token", "");
    }

    @Override
    public String getApiUrl() {
        return plugin.getConfig().getString("api.url", "https://api.bridge-host.example/v1");
    }

    @Override
    public void logInfo(String message) {
        plugin.getLogger().info(message);
    }

    @Override
    public void logSevere(String message) {
        plugin.getLogger().severe(message);
    }

    @Override
    public void broadcast(String message) {
        // Only players online at the time receive the message, and the console gets nothing.
        Bukkit.getServer().getOnlinePlayers().forEach(p -> p.sendMessage(message));
    }

    @Override
    public boolean getDevMode() {
        // Dev mode is off unless dev.mode is set to true.
        return plugin.getConfig().getBoolean("dev.mode", false);
    }
}
