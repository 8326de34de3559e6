/*
 * Acts as the server around one PaperEntrypoint. The constructor installs its Server as the static
 * Bukkit server. enable builds a fresh plug-in on the data folder and hooks a handler onto its
 * logger, so logged messages land in log. fire dispatches events through the server's
 * PluginManager, so it reaches only listeners the plug-in registered during enable. join adds
 * scripted players to the online list. enable must precede fire and disable.
 */
package eu.mc.sync.paper;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import standin.McSyncApiServer;

/**
 * Does the Paper server's part in the tests, through the Paper API stand-in in stubs/.
 */
final class PluginHost {
    final Server server = new Server();
    /**
     * Copy-on-write, because the plug-in may log from its own threads while tests read the list.
     * Only lines logged between enable and disable are captured.
     */
    final List<String> log = new CopyOnWriteArrayList<>();
    private final Path dataFolder;
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // getMessage is the raw message before any parameter substitution, so tests compare
            // exact strings.
            log.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };
    private PaperEntrypoint plugin;

    PluginHost(Path dataFolder) {
        this.dataFolder = dataFolder;
        // The Bukkit server is static, so each new PluginHost replaces it for everything in the
        // JVM.
        Bukkit.setServer(server);
    }

    /** Writes config.yml as an admin would, with the stand-in API's address and a token, and enables. */
    void enable(McSyncApiServer api, String token) throws IOException {
        Files.writeString(dataFolder.resolve("config.yml"),
                "api:\n  url: http://127.0.0.1:" + api.port() + "/v1\n  token: " + token + "\n");
        enable();
    }

    void enable() {
        // A new plug-in on each enable has no cached config, so a second enable on the same host
        // re-reads config.yml.
        plugin = new PaperEntrypoint();
        plugin.setDataFolder(dataFolder);
        // Attached before onEnable so that the start-up lines are captured.
        plugin.getLogger().addHandler(logHandler);
        plugin.onEnable();
    }

    void disable() {
        plugin.onDisable();
        // The logger is looked up by class name and shared by every plug-in instance, so a handler
        // left attached would copy a later host's lines into this log.
        plugin.getLogger().removeHandler(logHandler);
    }

    void fire(Event event) {
        server.getPluginManager().callEvent(event);
    }

    /** An online player that keeps what it is sent. */
    Player join(String name, List<String> received) {
        Player player = new Player() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public void sendMessage(String message) {
                received.add(message);
            }
        };
        // Nothing removes players from this list, so a quit event does not take a player offline
        // here.
        server.getOnlinePlayers().add(player);
        return player;
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Rechecks every 50 ms for up to 15 s; fail throws, which ends the loop with a test
        // failure.
        for (long end = System.currentTimeMillis() + 15_000; !condition.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
        }
    }
}
