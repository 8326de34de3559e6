// Stand-in for the MC-Sync API server, which relays to a Discord channel and can't be had here:
// a small working replacement on 127.0.0.1 that prints what the plug-in posts as the Discord channel
// would show it, and hands the plug-in the lines typed on its console as Discord messages.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import eu.mc.sync.logic.model.rest.DiscordMessageTO;
import eu.mc.sync.logic.model.rest.VersionResponseTO;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public final class McSyncApiServer {
    private final HttpServer server;
    private final String token;
    private final double latestVersion;
    private final Gson gson = new Gson();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<JsonObject> interactions = new CopyOnWriteArrayList<>();
    private final Queue<DiscordMessageTO> discordMessages = new ConcurrentLinkedQueue<>();

    /** Starts the stand-in on 127.0.0.1 (port 0: a free port). */
    public McSyncApiServer(int port, String token, double latestVersion) throws IOException {
        this.token = token;
        this.latestVersion = latestVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    /** Usage: McSyncApiServer PORT TOKEN LATEST_VERSION; each line typed is a Discord message. */
    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.out.println("usage: McSyncApiServer <port> <token> <latest version>");
            return;
        }
        McSyncApiServer api = new McSyncApiServer(Integer.parseInt(args[0]), args[1], Double.parseDouble(args[2]));
        System.out.println("MC-Sync API stand-in at http://127.0.0.1:" + api.port()
                + "/v1; each line typed here is sent from Discord");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            api.queueDiscordMessage(line, LocalDateTime.now());
        }
        api.stop();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Every request that arrived, as "METHOD /path", refused ones included. */
    public List<String> requests() {
        return requests;
    }

    /** The interactions posted with the right token, as the JSON objects that arrived. */
    public List<JsonObject> interactions() {
        return interactions;
    }

    /** Queues a message written in the Discord channel, handed out at the next poll. */
    public void queueDiscordMessage(String message, LocalDateTime created) {
        discordMessages.add(new DiscordMessageTO(message, created));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        requests.add(route);
        try (exchange) {
            if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                respond(exchange, 401, "");
                return;
            }
            switch (route) {
                case "POST /v1/messages" -> {
                    receiveInteractions(exchange);
                    respond(exchange, 200, "");
                }
                case "GET /v1/message" -> respond(exchange, 200, pollDiscordMessages());
                case "GET /v1/version" -> {
                    String query = exchange.getRequestURI().getQuery();
                    String platform = query != null && query.startsWith("platform=") ? query.substring(9) : null;
                    respond(exchange, 200, gson.toJson(new VersionResponseTO(platform, latestVersion)));
                }
                default -> respond(exchange, 404, "");
            }
        }
    }

    private void receiveInteractions(HttpExchange exchange) throws IOException {
        InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8);
        for (JsonElement element : JsonParser.parseReader(body).getAsJsonArray()) {
            JsonObject interaction = element.getAsJsonObject();
            System.out.println("[discord] " + interaction.get("username").getAsString() + " "
                    + interaction.get("interactionType").getAsString() + ": "
                    + interaction.get("message").getAsString());
            interactions.add(interaction);
        }
    }

    private String pollDiscordMessages() {
        JsonArray messages = new JsonArray();
        for (DiscordMessageTO message = discordMessages.poll(); message != null; message = discordMessages.poll()) {
            JsonObject json = new JsonObject();
            json.addProperty("message", message.message());
            json.addProperty("created", message.created().toString());
            messages.add(json);
        }
        return messages.toString();
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
