/*
 * Each test starts a McSyncApiServer on a free loopback port and a PluginHost on a JUnit temporary
 * folder, then enables the plug-in with a config.yml pointing at that server. It then either fires
 * Bukkit events or queues Discord messages, and reads the outcome from the server's recorded
 * interactions, the players' received lists or the host's log. The plug-in sends and polls off the
 * test thread, so the first two tests wait with PluginHost.await before asserting, and they tear
 * down in finally.
 */
package eu.mc.sync.paper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import io.papermc.paper.event.player.AsyncChatEvent;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.McSyncApiServer;

/**
 * Game events to Discord, Discord messages to the game, and the update check,
 * each through the plug-in as the server joins it, against the stand-in API.
 */
class ApiExchangeTest {

    @Test
    void gameEventsArePostedToDiscordInBatches(@TempDir Path dataFolder) throws Exception {
        // Port 0 lets the OS choose a free port. The token must match the one passed to enable, or
        // every request is answered with 401. At 2.0 the latest version equals the plug-in's own,
        // as the last test shows, so the start logs no outdated warning.
        McSyncApiServer api = new McSyncApiServer(0, "secret", 2.0);
        PluginHost host = new PluginHost(dataFolder);
        host.enable(api, "secret");
        try {
            Player alice = host.join("Alice", new ArrayList<>());
            Player bob = host.join("Bob", new ArrayList<>());
            // The lambda is an Advancement whose getDisplay returns null, as for a recipe. The
            // expected list below has no entry for it, so only five of the six events reach the
            // API.
            host.fire(new PlayerAdvancementDoneEvent(alice, () -> null));
            host.fire(new PlayerJoinEvent(alice));
            host.fire(new AsyncChatEvent(alice, Component.text("hello")));
            host.fire(new PlayerDeathEvent(bob, Component.text("Bob fell from a high place")));
            // Nested lambdas: the outer one is the Advancement, and the inner one is its
            // AdvancementDisplay, whose title is a translatable component. The component's key is
            // what arrives as the message.
            host.fire(new PlayerAdvancementDoneEvent(bob,
                    () -> () -> Component.translatable("advancements.story.mine_stone.title")));
            host.fire(new PlayerQuitEvent(alice));

            // Posting is batched and asynchronous, so the count is polled for up to 15 s. The
            // exact contents are checked afterwards.
            PluginHost.await("five interactions", () -> api.interactions().size() >= 5);
            List<String> posted = new ArrayList<>();
            for (JsonObject interaction : api.interactions()) {
                // Only checks that each timestamp parses as a zoned date-time; its value is not
                // compared.
                ZonedDateTime.parse(interaction.get("timestamp").getAsString());
                posted.add(interaction.get("username").getAsString() + " "
                        + interaction.get("interactionType").getAsString() + ": "
                        + interaction.get("message").getAsString());
            }
            // The entries follow the firing order across both players, and joins and quits carry
            // fixed texts rather than a chat line.
            assertEquals(List.of(
                    "Alice join: joined the server",
                    "Alice message: hello",
                    "Bob death: Bob fell from a high place",
                    "Bob advancement: advancements.story.mine_stone.title",
                    "Alice leave: left the server"), posted);
        } finally {
            host.disable();
            api.stop();
        }
    }

    @Test
    void discordMessagesReachEveryPlayerNewestFirst(@TempDir Path dataFolder) throws Exception {
        McSyncApiServer api = new McSyncApiServer(0, "secret", 2.0);
        // Queued before the plug-in starts, so the first poll hands out both; the older message is
        // created one minute earlier.
        api.queueDiscordMessage("older", LocalDateTime.now().minusMinutes(1));
        api.queueDiscordMessage("newer", LocalDateTime.now());
        PluginHost host = new PluginHost(dataFolder);
        List<String> alice = new CopyOnWriteArrayList<>();
        // Copy-on-write lists, because messages may be added from another thread while the test
        // thread reads the sizes.
        List<String> bob = new CopyOnWriteArrayList<>();
        host.join("Alice", alice);
        host.join("Bob", bob);
        // The players join before enable, so they are already online at the first poll.
        host.enable(api, "secret");
        try {
            PluginHost.await("both messages at both players", () -> alice.size() == 2 && bob.size() == 2);
            // The server returns the queue in insertion order, older first. The expected
            // newer-then-older order therefore comes from the plug-in ordering by creation time.
            assertEquals(List.of("newer", "older"), alice);
            assertEquals(List.of("newer", "older"), bob);
        } finally {
            host.disable();
            api.stop();
        }
    }

    @Test
    void updateCheckComparesTheApisVersionWithOwn(@TempDir Path dataFolder) throws Exception {
        // The latest version is 2.1 against the plug-in's 2.0 in the first call and 2.0 against
        // 2.0 in the second. Only logged text is checked, so the exact wording matters.
        assertTrue(startLog(dataFolder, 2.1).contains("MC-Sync is outdated! Current Version: 2.0, Latest Version: 2.1"));
        assertTrue(startLog(dataFolder, 2.0).contains("MC-Sync is up to date (2.0)"));
    }

    /**
     * Starts and stops the plug-in once against a server reporting latestVersion, then returns
     * every message logged in between. The version line must be logged before disable returns,
     * since nothing waits for it. Calling it twice on one folder is fine because enable rewrites
     * config.yml.
     */
    private static List<String> startLog(Path dataFolder, double latestVersion) throws Exception {
        McSyncApiServer api = new McSyncApiServer(0, "secret", latestVersion);
        PluginHost host = new PluginHost(dataFolder);
        host.enable(api, "secret");
        host.disable();
        api.stop();
        return host.log;
    }
}
