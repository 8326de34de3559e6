/*
 * Lets the shared logic read config, write logs and broadcast without depending on a server
 * platform.
 */
package eu.mc.sync.platform;

public interface PlatformAdapter {

    String getApiToken();

    String getApiUrl();

    void logInfo(String message);

    void logSevere(String message);

    void broadcast(String message);

    boolean getDevMode();
}
