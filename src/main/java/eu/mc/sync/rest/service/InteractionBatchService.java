package eu.mc.sync.rest.service;

import com.google.gson.Gson;

import eu.mc.sync.logic.model.rest.InteractionTO;
import eu.mc.sync.platform.PlatformAdapter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Service responsible for sending interaction batches to the Discord API.
 * Handles authentication, error processing, and logging for batch operations.
 */
public class InteractionBatchService {

    private final String apiBatchUrl;
    
    private final PlatformAdapter platform;
    private final Gson gson;
    private final HttpConnectionService connectionService;

    public InteractionBatchService(PlatformAdapter platform, Gson gson, HttpConnectionService connectionService) {
        this.platform = platform;
        this.gson = gson;
        this.connectionService = connectionService;
        this.apiBatchUrl = platform.getApiUrl() + "/messages";
    }

    /**
     * Sends a batch of interactions to Discord via the MC-Sync API.
     * Respects authentication failure state and only logs diagnostic info in dev mode.
     * 
     * @param interactions List of interactions to send (null or empty lists are ignored)
     */
    public void sendInteractionBatch(List<InteractionTO> interactions) {
        // Early return for null or empty interactions
        if (interactions == null || interactions.isEmpty()) {
            return;
        }

        // Check authentication state before attempting request
        if (ApiErrorState.hasAuthenticationFailed()) {
            return;
        }

        // Validate API token configuration
        if (!isApiTokenValid()) {
            return;
        }

        try {
            URL url = URI.create(apiBatchUrl).toURL();
            HttpURLConnection connection = connectionService.createPostConnection(url);

            // Send the batch data
            sendInteractionData(connection, interactions);

            // Handle response
            handleResponse(connection, interactions.size());
        } catch (Exception e) {
            platform.logSevere("Error while sending interactions to Discord: " + e.getMessage());
        }
    }

    /**
     * Check if API token is properly configured
     */
    private boolean isApiTokenValid() {
        String apiToken = platform.getApiToken();
        if (apiToken == null || apiToken.trim().isEmpty() || "YOUR_API_TOKEN".equals(apiToken)) {
            platform.logSevere("Cannot send interactions to Discord: API token is not configured. " +
                    "Please set a valid API token in the configuration file.");
            return false;
        }
        return true;
    }

    /**
     * Send the interaction data via JSON POST
     */
    private void sendInteractionData(HttpURLConnection connection, List<InteractionTO> interactions) throws Exception {
        String jsonPayload = gson.toJson(interactions);

        // Debug logging for dev mode
        if (platform.getDevMode()) {
            platform.logInfo("Sending batch POST request to: " + apiBatchUrl);
            platform.logInfo("Batch size: " + interactions.size() + " interactions");
            platform.logInfo("JSON payload: " + jsonPayload);
        }

        try (OutputStream os = connection.getOutputStream()) {
            byte[] input = jsonPayload.getBytes(StandardCharsets.UTF_8);
            os.write(input, 0, input.length);
        }
    }

    /**
     * Handle the response from the API
     */
    private void handleResponse(HttpURLConnection connection, int batchSize) throws Exception {
        int responseCode = connection.getResponseCode();
        
        if (responseCode >= 200 && responseCode < 300) {
            // Success - only log if in dev mode
            if (platform.getDevMode()) {
                platform.logInfo("Successfully sent " + batchSize + " interactions to Discord");
            }
        } else if (responseCode == 401) {
            // Authentication failed - mark as failed and log critical error
            ApiErrorState.markAuthenticationFailed();
            platform.logSevere("Please set the token in the server config and restart the server.");
        } else if (responseCode == 403) {
            // Forbidden error
            platform.logSevere("Error while sending interactions to Discord: Access forbidden (403 Forbidden)");
        } else {
            // Other failure - always log
            platform.logSevere("Error while sending interactions to Discord: HTTP " + responseCode);
        }
    }

}
