// Example standing in for the Paper server, which no registry here serves: it loads the plug-in
// named by plugin.yml through the Paper API stand-in, and fires the players' actions typed on its
// console into the plug-in's listener, as Paper would.
package standin;

import io.papermc.paper.event.player.AsyncChatEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class PaperServer {
    private static final String USAGE = "usage: join <player> | quit <player> | chat <player> <text>"
            + " | death <player> <message> | advancement <player> <key> | stop";

    /** A player on the console: prints what the server sends it. */
    private record ConsolePlayer(String name) implements Player {
        @Override
        public String getName() {
            return name;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%n");
        Server server = new Server();
        Bukkit.setServer(server);

        Map<String, Object> description;
        try (InputStream in = PaperServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.setDataFolder(Path.of("plugins", (String) description.get("name")));
        plugin.onEnable();
        System.out.println(USAGE);

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            String[] words = line.trim().split("\\s+", 3);
            if (words.length < 2) {
                System.out.println(USAGE);
                continue;
            }
            Player player = server.getOnlinePlayers().stream()
                    .filter(online -> online.getName().equals(words[1]))
                    .findFirst().orElseGet(() -> new ConsolePlayer(words[1]));
            String text = words.length > 2 ? words[2] : null;
            // Every event here is fired on the console thread, unlike Paper, which fires
            // AsyncChatEvent off the main server thread.
            Event event = switch (words[0]) {
                case "join" -> new PlayerJoinEvent(player);
                case "quit" -> new PlayerQuitEvent(player);
                case "chat" -> text == null ? null : new AsyncChatEvent(player, Component.text(text));
                case "death" -> text == null ? null : new PlayerDeathEvent(player, Component.text(text));
                case "advancement" -> text == null ? null
                        : new PlayerAdvancementDoneEvent(player, () -> () -> Component.translatable(text));
                default -> null;
            };
            if (event == null) {
                System.out.println(USAGE);
                continue;
            }
            if (event instanceof PlayerJoinEvent) {
                server.getOnlinePlayers().add(player);
            }
            server.getPluginManager().callEvent(event);
            if (event instanceof PlayerQuitEvent) {
                server.getOnlinePlayers().remove(player);
            }
        }
        plugin.onDisable();
    }
}
