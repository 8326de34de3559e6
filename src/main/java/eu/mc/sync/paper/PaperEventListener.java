/*
 * Turns Paper server events into the shared logic's own event objects, each carrying only the
 * player's name and any text. Every handler converts its event and passes it straight to the
 * matching McSyncCommon method, and no state is kept beyond that reference.
 */
package eu.mc.sync.paper;

import eu.mc.sync.logic.McSyncCommon;
import eu.mc.sync.logic.model.chat.ChatEvent;

import io.papermc.paper.advancement.AdvancementDisplay;
import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.Objects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TranslatableComponent;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

@SuppressWarnings({"UnstableApiUsage", "unused"})
public class PaperEventListener implements Listener {

    private final McSyncCommon common;

    public PaperEventListener(McSyncCommon common) {
        this.common = common;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // The fully qualified names tell the logic's event classes apart from the Bukkit ones that
        // share their names.
        common.onJoin(new eu.mc.sync.logic.events.player.PlayerJoinEvent(event.getPlayer().getName()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        common.onQuit(new eu.mc.sync.logic.model.player.PlayerQuitEvent(event.getPlayer().getName()));
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        // deathMessage() can be null when the message was removed, and requireNonNull then throws
        // NullPointerException instead of sending an empty message.
        String msg = PlainTextComponentSerializer.plainText()
                .serialize(Objects.requireNonNull(event.deathMessage()));

        common.onDeath(new eu.mc.sync.logic.model.player.PlayerDeathEvent(
                event.getEntity().getName(), msg));
    }

    @EventHandler
    public void onChat(AsyncChatEvent event) {
        // Paper raises AsyncChatEvent off the main thread, so this call into the shared logic can
        // run asynchronously; plain-text serialisation drops colours and formatting.
        String msg = PlainTextComponentSerializer.plainText().serialize(event.message());

        common.onChat(new ChatEvent(event.getPlayer().getName(), msg));
    }

    @EventHandler
    public void onAdvancement(PlayerAdvancementDoneEvent event) {
        AdvancementDisplay display = event.getAdvancement().getDisplay();

        // Advancements with no display, such as recipe unlocks, are not forwarded.
        if (display != null) {
            Component title = display.title();

            // A translatable title yields its translation key rather than the displayed text; any
            // other component falls back to its toString form.
            String key = title instanceof TranslatableComponent t ? t.key() : title.toString();

            common.onAdvancement(new eu.mc.sync.logic.model.player.PlayerAdvancementDoneEvent(event.getPlayer().getName(), key));
        }
    }
}
