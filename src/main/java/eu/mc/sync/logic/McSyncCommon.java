package eu.mc.sync.logic;

import eu.mc.sync.logic.events.player.PlayerJoinEvent;
import eu.mc.sync.logic.model.chat.ChatEvent;
import eu.mc.sync.logic.model.player.PlayerAdvancementDoneEvent;
import eu.mc.sync.logic.model.player.PlayerDeathEvent;
import eu.mc.sync.logic.model.player.PlayerQuitEvent;
import eu.mc.sync.logic.service.EventCoordinator;
import eu.mc.sync.logic.service.SchedulerService;
import eu.mc.sync.logic.services.interaction.InteractionService;
import eu.mc.sync.platform.PlatformAdapter;

/**
 * Common logic for McSync, platform-independent.
 */
public class McSyncCommon {
    private final PlatformAdapter platform;
    private final String platformName;
    private final InteractionService interactionService;
    private final SchedulerService schedulerService;
    private final EventCoordinator eventCoordinator;

    /**
     * Constructor for McSyncCommon.
     *
     * @param platform The platform adapter for platform-specific operations.
     * @param platformName The name of the platform where the mod is running.
     */
    public McSyncCommon(final PlatformAdapter platform, final String platformName) {
        this.platform = platform;
        this.platformName = platformName;

        this.interactionService = new InteractionService(platform);
        this.schedulerService = new SchedulerService(platform);
        this.eventCoordinator = new EventCoordinator(platform, interactionService);
    }

    /**
     * Initializes the common logic, including the scheduler service and version check.
     */
    public void init() {
        logIfDevMode("Initializing McSync Common...");

        // Start the scheduler for fetching and broadcasting messages
        schedulerService.startMessageFetching(this::fetchMessagesFromDiscord);

        // Perform a version check at startup
        interactionService.checkUpdate(platformName);

        logIfDevMode("McSync Common initialized successfully!");
    }

    /**
     * Cleans up resources and tasks when the mod is shutting down.
     */
    public void shutdown() {
        logIfDevMode("Shutting down McSync Common...");

        interactionService.shutdown();
        schedulerService.shutdown();

        logIfDevMode("McSync Common shut down successfully!");
    }

    /**
     * Fetches messages from Discord and broadcasts them via the platform adapter.
     * Called periodically by the scheduler service.
     */
    private void fetchMessagesFromDiscord() {
        try {
            interactionService.fetchAndBroadcastMessages();
        } catch (Exception e) {
            platform.logSevere("Error while fetching messages from Discord: " + e.getMessage());
        }
    }

    /**
     * Called when a player joins the server.
     *
     * @param event The player join event.
     */
    public void onJoin(final PlayerJoinEvent event) {
        eventCoordinator.handleJoin(event);
    }

    /**
     * Called when a player leaves the server.
     *
     * @param event The player leave event.
     */
    public void onQuit(final PlayerQuitEvent event) {
        eventCoordinator.handleQuit(event);
    }

    /**
     * Called when a player dies.
     *
     * @param event The player death event.
     */
    public void onDeath(final PlayerDeathEvent event) {
        eventCoordinator.handleDeath(event);
    }

    /**
     * Called when a player sends a chat message.
     *
     * @param event The chat event.
     */
    public void onChat(final ChatEvent event) {
        eventCoordinator.handleChat(event);
    }

    /**
     * Called when a player completes an advancement.
     *
     * @param event The player advancement event.
     */
    public void onAdvancement(final PlayerAdvancementDoneEvent event) {
        eventCoordinator.handleAdvancement(event);
    }

    /**
     * Logs a message only if dev mode is enabled.
     *
     * @param message The message to log.
     */
    private void logIfDevMode(String message) {
        if (platform.getDevMode()) {
            platform.logInfo(message);
        }
    }
}
