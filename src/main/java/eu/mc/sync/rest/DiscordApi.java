package eu.mc.sync.rest;

import com.google.gson.Gson;

import eu.mc.sync.logic.model.rest.InteractionTO;
import eu.mc.sync.platform.PlatformAdapter;
import eu.mc.sync.rest.service.HttpConnectionService;
import eu.mc.sync.rest.service.InteractionBatchService;
import eu.mc.sync.rest.service.MessageService;
import eu.mc.sync.rest.service.VersionService;
import eu.mc.sync.rest.util.JsonUtils;

import java.util.List;

/**
 * Discord REST API client for communicating with the MC-Sync API.
 * Uses HttpURLConnection and Gson for JSON processing.
 * Provides methods to send interaction batches, poll for messages,
 * and check for version updates.
 */
public class DiscordApi {

    private final InteractionBatchService interactionBatchService;
    private final MessageService messageService;
    private final VersionService versionService;

    public DiscordApi(PlatformAdapter platform) {
        // One Gson and one connection service are shared by all three services, so JSON settings
        // and connection setup stay the same for every endpoint.
        Gson gson = JsonUtils.createGson();
        HttpConnectionService connectionService = new HttpConnectionService(platform);
        
        this.interactionBatchService = new InteractionBatchService(platform, gson, connectionService);
        this.messageService = new MessageService(platform, gson, connectionService);
        this.versionService = new VersionService(platform, gson, connectionService);
    }

    /**
     * Sends a batch of interactions to Discord via the MC-Sync API.
     * Respects authentication failure state and only logs diagnostic info in dev mode.
     * 
     * @param interactions List of interactions to send (null or empty lists are ignored)
     */
    public void sendInteractionBatch(List<InteractionTO> interactions) {
        // This only delegates; skipping after an auth failure and dev-mode logging happen in the
        // service, so behaviour changes belong there.
        interactionBatchService.sendInteractionBatch(interactions);
    }

    /**
     * Fetches messages from Discord via the MC-Sync API and broadcasts them to Minecraft players.
     * Messages are sorted by creation date (newest first) before broadcasting.
     * Respects authentication failure state and only logs diagnostic info in dev mode.
     */
    public void broadcastMessagesFromDiscord() {
        // Sorting and broadcasting happen inside MessageService, and this call blocks for the
        // whole HTTP round trip.
        messageService.broadcastMessagesFromDiscord();
    }

    /**
     * Checks for MC-Sync updates by querying the version API endpoint.
     * Logs information about whether the plugin is up to date or outdated.
     * Skipped if authentication has previously failed.
     * 
     * @param platformName The platform identifier (e.g., "paper")
     */
    public void checkForUpdates(String platformName) {
        versionService.checkForUpdates(platformName);
    }

}
