package eu.mc.sync.rest.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eu.mc.sync.logic.model.rest.DiscordMessageTO;
import eu.mc.sync.platform.PlatformAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Service responsible for fetching messages from Discord and broadcasting them to Minecraft players.
 * Handles message polling, sorting, and broadcasting functionality.
 */
public class MessageService {

    private final String apiMessageUrl;
    
    private final PlatformAdapter platform;
    private final Gson gson;
    private final HttpConnectionService connectionService;

    public MessageService(PlatformAdapter platform, Gson gson, HttpConnectionService connectionService) {
        this.platform = platform;
        this.gson = gson;
        this.connectionService = connectionService;
        // The URL is built once at construction, so a later change to the API URL needs a new
        // service.
        this.apiMessageUrl = platform.getApiUrl() + "/message";
    }

    /**
     * Fetches messages from Discord via the MC-Sync API and broadcasts them to Minecraft players.
     * Messages are sorted by creation date (newest first) before broadcasting.
     * Respects authentication failure state and only logs diagnostic info in dev mode.
     */
    public void broadcastMessagesFromDiscord() {
        List<DiscordMessageTO> messages = fetchDiscordMessages();
        
        // Sort messages by creation date (newest first)
        messages.sort(Comparator.comparing(DiscordMessageTO::created).reversed());
        
        // There is one broadcast per message, in sorted order, newest first.
        for (DiscordMessageTO message : messages) {
            platform.broadcast(message.message());
        }
    }

    /**
     * Fetch messages from Discord API
     */
    private List<DiscordMessageTO> fetchDiscordMessages() {
        // Early return if authentication has previously failed
        if (ApiErrorState.hasAuthenticationFailed()) {
            // Once a 401 has set the shared flag, no request is sent again. A fresh empty list
            // lets the caller's sort and loop run as no-ops.
            return new ArrayList<>();
        }

        try {
            URL url = URI.create(apiMessageUrl).toURL();
            HttpURLConnection connection = connectionService.createGetConnection(url);
            
            logRequestIfDevMode(url);
            return processMessageResponse(connection);
        } catch (Exception e) {
            // Network, status-read and JSON parse errors all end up here. Only the message is
            // logged, and the poll yields nothing.
            platform.logSevere("Error while fetching messages: " + e.getMessage());
        }
        
        return new ArrayList<>();
    }

    /**
     * Log request details in dev mode
     */
    private void logRequestIfDevMode(URL url) {
        if (platform.getDevMode()) {
            platform.logInfo("Sending GET request to: " + url.toString());
        }
    }

    /**
     * Process the API response
     */
    private List<DiscordMessageTO> processMessageResponse(HttpURLConnection connection) throws Exception {
        int responseCode = connection.getResponseCode();
        
        if (responseCode >= 200 && responseCode < 300) {
            return parseMessageResponse(connection);
        } else if (responseCode == 401) {
            // Mark authentication as failed
            ApiErrorState.markAuthenticationFailed();
            platform.logSevere("Please set the token in the server config and restart the server.");
            return new ArrayList<>();
        } else {
            platform.logSevere("Error while fetching messages: " + responseCode);
            return new ArrayList<>();
        }
    }

    /**
     * Parse the JSON response into DiscordMessageTO list
     */
    private List<DiscordMessageTO> parseMessageResponse(HttpURLConnection connection) throws Exception {
        // Closing the reader also closes the connection's input stream.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            
            StringBuilder response = new StringBuilder();
            String line;
            // readLine drops line breaks, and joining the lines without them is harmless for JSON,
            // whose strings cannot hold raw newlines.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            
            // The anonymous TypeToken subclass keeps the element type that List.class alone would
            // lose to erasure, so Gson builds DiscordMessageTO objects rather than maps.
            Type listType = new TypeToken<List<DiscordMessageTO>>(){}.getType();
            return gson.fromJson(response.toString(), listType);
        }
    }
}
