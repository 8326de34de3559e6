package eu.mc.sync.rest.service;

/**
 * Remembers that the MC-Sync API refused the configured token (HTTP 401).
 * Once marked, every later request is skipped until the server restarts.
 */
public final class ApiErrorState {

    private static volatile boolean authenticationFailed;

    private ApiErrorState() {
    }

    public static boolean hasAuthenticationFailed() {
        return authenticationFailed;
    }

    public static void markAuthenticationFailed() {
        authenticationFailed = true;
    }
}
