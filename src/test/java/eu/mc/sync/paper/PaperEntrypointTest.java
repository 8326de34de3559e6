/*
 * Runs the plug-in twice in one data folder. The first run has no config.yml, so enable must write
 * the bundled default with its placeholder token and log both lifecycle lines. The second run
 * points at a local API server, and a chat message fired just before disable must already be
 * posted when disable returns.
 */
package eu.mc.sync.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.papermc.paper.event.player.AsyncChatEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import net.kyori.adventure.text.Component;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.McSyncApiServer;

class PaperEntrypointTest {

    @Test
    void enableWritesDefaultConfigAndDisableSendsWhatIsQueued(@TempDir Path dataFolder) throws Exception {
        PluginHost host = new PluginHost(dataFolder);
        host.enable();
        String config = Files.readString(dataFolder.resolve("config.yml"));
        assertTrue(config.contains("token: YOUR_API_TOKEN"), config);
        assertTrue(host.log.contains("McSync Paper plugin enabled!"), host.log.toString());
        host.disable();
        assertEquals("McSync Paper plugin disabled!", host.log.get(host.log.size() - 1));

        McSyncApiServer api = new McSyncApiServer(0, "secret", 2.0);
        try {
            host.enable(api, "secret");
            host.fire(new AsyncChatEvent(host.join("Alice", new ArrayList<>()), Component.text("bye")));
            // There is no await here: the one queued interaction must be flushed within onDisable,
            // or the size check below fails.
            host.disable();
            assertEquals(1, api.interactions().size());
            assertEquals("bye", api.interactions().get(0).get("message").getAsString());
        } finally {
            api.stop();
        }
    }
}
