package eu.mc.sync.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.papermc.paper.event.player.AsyncChatEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.kyori.adventure.text.Component;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.McSyncApiServer;

/**
 * The token guard, in a JVM of its own: an unset token posts nothing,
 * and a 401 stops the requests until the server restarts.
 */
class TokenGuardTest {

    @Test
    void placeholderTokenPostsNothingAndRefusedTokenStopsAllRequests(@TempDir Path dataFolder) throws Exception {
        // An API that would take the placeholder: the plug-in itself refuses to post with it
        McSyncApiServer api = new McSyncApiServer(0, "YOUR_API_TOKEN", 2.0);
        PluginHost host = new PluginHost(dataFolder);
        host.enable(api, "YOUR_API_TOKEN");
        host.fire(new AsyncChatEvent(host.join("Alice", new ArrayList<>()), Component.text("hello")));
        // Disable would send any queued batch, so the checks come after it.
        host.disable();
        api.stop();
        assertTrue(host.log.contains("Cannot send interactions to Discord: API token is not configured. "
                + "Please set a valid API token in the configuration file."), host.log.toString());
        assertTrue(api.interactions().isEmpty());

        // The same host and data folder are reused: enable rewrites config.yml with the wrong
        // token.
        api = new McSyncApiServer(0, "secret", 2.0);
        host.enable(api, "wrong");
        try {
            // The first requests after start get 401. The test waits until the plug-in has logged
            // the refusal.
            PluginHost.await("the 401 log line",
                    () -> host.log.contains("Please set the token in the server config and restart the server."));
            // This chat comes after the refusal and must never be posted.
            host.fire(new AsyncChatEvent(host.join("Bob", new ArrayList<>()), Component.text("hello")));
            Thread.sleep(5_500); // past the next batch (3 s) and the next poll (5 s)
        } finally {
            host.disable();
            api.stop();
        }
        // Only the start's version check and first poll went out, each at most once
        List<String> requests = api.requests();
        assertTrue(Set.of("GET /v1/version", "GET /v1/message").containsAll(requests), requests.toString());
        assertEquals(requests.size(), new HashSet<>(requests).size(), requests.toString());
    }
}
