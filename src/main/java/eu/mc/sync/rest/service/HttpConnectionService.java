package eu.mc.sync.rest.service;

import eu.mc.sync.platform.PlatformAdapter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Service responsible for opening connections to the MC-Sync API.
 * Every connection carries the configured API token as a bearer token.
 */
public class HttpConnectionService {

    private final PlatformAdapter platform;

    public HttpConnectionService(PlatformAdapter platform) {
        this.platform = platform;
    }

    /**
     * Opens a GET connection to the given URL
     */
    public HttpURLConnection createGetConnection(URL url) throws IOException {
        return createConnection(url, "GET");
    }

    /**
     * Opens a POST connection to the given URL that sends a JSON body
     */
    public HttpURLConnection createPostConnection(URL url) throws IOException {
        HttpURLConnection connection = createConnection(url, "POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        return connection;
    }

    private HttpURLConnection createConnection(URL url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + platform.getApiToken());
        connection.setRequestProperty("Accept", "application/json");
        return connection;
    }
}
