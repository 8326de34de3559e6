/*
 * Turns player events into InteractionTO records and hands them to BatchService, so each handler
 * only builds a record and returns without a network call. Each record carries the player name, a
 * timestamp from TimestampService and a type string: "join", "leave", "death", "message" or
 * "advancement". One DiscordApi instance is created here, shared with the batch service, and also
 * used for message polling and the update check. shutdown flushes queued records and stops the
 * batch scheduler.
 */
package eu.mc.sync.logic.services.interaction;

import eu.mc.sync.logic.model.chat.ChatEvent;
import eu.mc.sync.logic.model.player.PlayerAdvancementDoneEvent;
import eu.mc.sync.logic.model.player.PlayerDeathEvent;
import eu.mc.sync.logic.model.player.PlayerJoinEvent;
import eu.mc.sync.logic.model.player.PlayerQuitEvent;
import eu.mc.sync.logic.model.rest.InteractionTO;
import eu.mc.sync.logic.services.advancement.AdvancementKeyTranslationService;
import eu.mc.sync.logic.services.batch.BatchService;
import eu.mc.sync.logic.services.general.TimestampService;
import eu.mc.sync.platform.PlatformAdapter;
import eu.mc.sync.rest.DiscordApi;

public class InteractionService {
    private final DiscordApi api;
    private final BatchService batchService;

    /**
     * Constructing this service also starts the batch scheduler, through BatchService's
     * constructor.
     */
    public InteractionService(PlatformAdapter platform) {
        this.api = new DiscordApi(platform);
        this.batchService = new BatchService(api);
    }

    public void handleJoin(PlayerJoinEvent event) {
        InteractionTO interaction = new InteractionTO(
                event.playerName(),
                TimestampService.get(),
                "join",
                "joined the server"
        );
        batchService.queueInteraction(interaction);
    }

    public void handleQuit(PlayerQuitEvent event) {
        // Quit events use the type "leave", with a fixed message like join.
        InteractionTO interaction = new InteractionTO(
                event.playerName(),
                TimestampService.get(),
                "leave",
                "left the server"
        );
        batchService.queueInteraction(interaction);
    }

    public void handleDeath(PlayerDeathEvent event) {
        InteractionTO interaction = new InteractionTO(
                event.playerName(),
                TimestampService.get(),
                "death",
                event.deathMessage()
        );
        batchService.queueInteraction(interaction);
    }

    /**
     * The chat text is passed on as sent, with no filtering or trimming.
     */
    public void handleChat(ChatEvent event) {
        InteractionTO interaction = new InteractionTO(
                event.playerName(),
                TimestampService.get(),
                "message",
                event.message()
        );
        batchService.queueInteraction(interaction);
    }

    public void handleAdvancement(PlayerAdvancementDoneEvent event) {
        // Translate the advancement key into a Minecraft translatable key
        String translatableKey = AdvancementKeyTranslationService.translateToTranslatableKey(event.advancementKey());

        // The message holds the translated key: "minecraft:nether/find_fortress" loses its prefix,
        // its slash becomes a dot, and ".title" is appended, giving
        // "advancements.nether.find_fortress.title". Keys without that prefix pass through
        // unchanged.
        InteractionTO interaction = new InteractionTO(
                event.playerName(),
                TimestampService.get(),
                "advancement",
                translatableKey
        );
        batchService.queueInteraction(interaction);
    }

    /**
     * Unlike the event handlers, this runs the API call on the caller's thread, and McSyncCommon
     * catches any exception it throws.
     */
    public void fetchAndBroadcastMessages() {
        api.broadcastMessagesFromDiscord();
    }

    public void checkUpdate(String platformName) {
        api.checkForUpdates(platformName);
    }

    /**
     * Only the batch service is stopped here.
     */
    public void shutdown() {
        batchService.shutdown();
    }
}
