/*
 * Starts the sync plugin on Paper by writing the default config, building and initialising the
 * shared logic with a Paper adapter, then registering the listener that passes server events to
 * it.
 */
package eu.mc.sync.paper;

import eu.mc.sync.logic.McSyncCommon;

import org.bukkit.plugin.java.JavaPlugin;

public class PaperEntrypoint extends JavaPlugin {

    private McSyncCommon common;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        common = new McSyncCommon(new PaperPlatformAdapter(this), "paper");
        common.init();

        getServer().getPluginManager().registerEvents(new PaperEventListener(common), this);

        getLogger().info("McSync Paper plugin enabled!");
    }

    @Override
    public void onDisable() {
        // common is still null if onEnable threw before assigning it, so shutdown is skipped.
        if (common != null) {
            common.shutdown();
        }

        getLogger().info("McSync Paper plugin disabled!");
    }
}
