package eu.mc.sync.logic.service;

import eu.mc.sync.logic.events.player.PlayerJoinEvent;
import eu.mc.sync.logic.model.chat.ChatEvent;
import eu.mc.sync.logic.model.player.PlayerAdvancementDoneEvent;
import eu.mc.sync.logic.model.player.PlayerDeathEvent;
import eu.mc.sync.logic.model.player.PlayerQuitEvent;
import eu.mc.sync.logic.services.interaction.InteractionService;
import eu.mc.sync.platform.PlatformAdapter;

/**
 * Coordinates all player-related events and determines how to handle them.
 * Acts as a middle layer between platform-specific events and interaction handling.
 */
public class EventCoordinator {
    private final PlatformAdapter platform;
    private final InteractionService interactionService;

    /**
     * Constructor for EventCoordinator.
     *
     * @param platform The platform adapter for platform-specific logic.
     * @param interactionService The service responsible for handling interactions.
     */
    public EventCoordinator(final PlatformAdapter platform, final InteractionService interactionService) {
        this.platform = platform;
        this.interactionService = interactionService;
    }

    /**
     * Handles a player join event by delegating it to the interaction service.
     *
     * @param event The PlayerJoinEvent containing player information.
     */
    public void handleJoin(final PlayerJoinEvent event) {
        logEventIfDevMode("Player " + event.getPlayerName() + " joined the game!");
        interactionService.handleJoin(new eu.mc.sync.logic.model.player.PlayerJoinEvent(event.getPlayerName()));
    }

    /**
     * Handles a player quit event by delegating it to the interaction service.
     *
     * @param event The PlayerQuitEvent containing player information.
     */
    public void handleQuit(final PlayerQuitEvent event) {
        logEventIfDevMode("Player " + event.playerName() + " left the game!");
        interactionService.handleQuit(event);
    }

    /**
     * Handles a player death event by delegating it to the interaction service.
     *
     * @param event The PlayerDeathEvent containing player and death message information.
     */
    public void handleDeath(final PlayerDeathEvent event) {
        logEventIfDevMode("Player " + event.playerName() + " died!");
        interactionService.handleDeath(event);
    }

    /**
     * Handles a chat event by delegating it to the interaction service.
     *
     * @param event The ChatEvent containing player and message information.
     */
    public void handleChat(final ChatEvent event) {
        interactionService.handleChat(event);
    }

    /**
     * Handles a player advancement event by delegating it to the interaction service.
     *
     * @param event The PlayerAdvancementDoneEvent containing player and advancement information.
     */
    public void handleAdvancement(final PlayerAdvancementDoneEvent event) {
        interactionService.handleAdvancement(event);
    }

    /**
     * Logs an event message only if dev mode is enabled.
     *
     * @param message The message to log.
     */
    private void logEventIfDevMode(String message) {
        if (platform.getDevMode()) {
            platform.logInfo(message);
        }
    }
}
