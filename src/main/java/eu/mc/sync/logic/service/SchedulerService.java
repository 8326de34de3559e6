package eu.mc.sync.logic.service;

import eu.mc.sync.platform.PlatformAdapter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Service for managing scheduled tasks such as periodic message fetching.
 */
public class SchedulerService {
    private final PlatformAdapter platform;
    private ScheduledExecutorService scheduler;

    /**
     * Constructor for SchedulerService.
     *
     * @param platform The platform adapter for platform-specific logic.
     */
    public SchedulerService(final PlatformAdapter platform) {
        this.platform = platform;
    }

    /**
     * Starts the periodic message fetching task.
     *
     * @param fetchTask The task to be executed periodically (e.g., message fetching).
     */
    public void startMessageFetching(final Runnable fetchTask) {
        if (platform.getDevMode()) {
            platform.logInfo("Starting message fetching scheduler...");
        }
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(fetchTask, 0, 5, TimeUnit.SECONDS);
    }

    /**
     * Shuts down the scheduler gracefully.
     */
    public void shutdown() {
        if (scheduler == null) return;

        if (platform.getDevMode()) {
            platform.logInfo("Shutting down scheduler...");
        }
        scheduler.shutdown();
        try {
            if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                scheduler.shutdownNow();
            }
        } catch (InterruptedException e) {
            scheduler.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
