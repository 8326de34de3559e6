package eu.mc.sync.rest.service;

import com.google.gson.Gson;

import eu.mc.sync.logic.model.rest.VersionResponseTO;
import eu.mc.sync.platform.PlatformAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Service responsible for checking for MC-Sync updates.
 * Queries the version API endpoint for the latest available version.
 */
public class VersionService {

    private final String updateCheckUrl;
    private static final double CURRENT_VERSION = 2.0;
    
    private final PlatformAdapter platform;
    private final Gson gson;
    private final HttpConnectionService connectionService;

    public VersionService(PlatformAdapter platform, Gson gson, HttpConnectionService connectionService) {
        this.platform = platform;
        this.gson = gson;
        this.connectionService = connectionService;
        this.updateCheckUrl = platform.getApiUrl() + "/version";
    }

    /**
     * Checks for MC-Sync updates by querying the version API endpoint.
     * Logs information about whether the plugin is up to date or outdated.
     * Skipped if authentication has previously failed.
     * 
     * @param platformName The platform identifier (e.g., "paper")
     */
    public void checkForUpdates(String platformName) {
        if (ApiErrorState.hasAuthenticationFailed()) {
            return;
        }

        try {
            String urlWithParams = updateCheckUrl + "?platform=" + platformName;
            URL url = new URI(urlWithParams).toURL();

            HttpURLConnection connection = connectionService.createGetConnection(url);
            handleVersionResponse(connection);

        } catch (Exception e) {
            logDetailedError(platformName, e);
        }
    }

    /**
     * Handle version check response
     */
    private void handleVersionResponse(HttpURLConnection connection) throws Exception {
        int responseCode = connection.getResponseCode();

        if (responseCode >= 200 && responseCode < 300) {
            processSuccessfulResponse(connection);
        } else if (responseCode == 401) {
            // Authentication failed - mark as failed
            ApiErrorState.markAuthenticationFailed();
            platform.logSevere("Please set the token in the server config and restart the server.");
        } else if (responseCode == 405) {
            // Special handling for 405 Method Not Allowed
            platform.logSevere("Method not allowed. Please check the API endpoint.");
        } else {
            platform.logSevere("Error checking version: " + responseCode);
        }
    }

    /**
     * Process successful version response
     */
    private void processSuccessfulResponse(HttpURLConnection connection) throws Exception {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }

            VersionResponseTO versionResponse = gson.fromJson(response.toString(), VersionResponseTO.class);
            logVersionStatus(versionResponse);
        }
    }

    /**
     * Log version status based on response
     */
    private void logVersionStatus(VersionResponseTO versionResponse) {
        if (versionResponse.version() > CURRENT_VERSION) {
            platform.logInfo("MC-Sync is outdated! Current Version: " + CURRENT_VERSION +
                    ", Latest Version: " + versionResponse.version());
            platform.logInfo("Download the latest version at https://plugin.bridge-host.example");
        } else {
            platform.logInfo("MC-Sync is up to date (" + CURRENT_VERSION + ")");
        }
    }

    /**
     * Log detailed error information for debugging
     */
    private void logDetailedError(String platformName, Exception e) {
        platform.logSevere("Error checking version for platform '" + platformName + "':");
        platform.logSevere("  URL: " + updateCheckUrl);
        platform.logSevere("  Exception: " + e.getClass().getSimpleName() + " - " + e.getMessage());

        // In dev mode, log full stack trace
        if (platform.getDevMode()) {
            platform.logSevere("  Stack trace: " + getStackTraceString(e));
        }
    }

    /**
     * Get stack trace as string
     */
    private String getStackTraceString(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }
}
