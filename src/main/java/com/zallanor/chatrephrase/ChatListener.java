package com.zallanor.chatrephrase;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private final RephraseConfig rephraseConfig;
    private final ChatRephrasePlugin plugin;
    // Paper hands the legacy result on to AsyncChatEvent on the same thread.
    private final ThreadLocal<String> legacyResult = new ThreadLocal<>();

    public ChatListener(RephraseConfig rephraseConfig, ChatRephrasePlugin plugin) {
        this.rephraseConfig = rephraseConfig;
        this.plugin = plugin;
    }

    /**
     * Core replacement logic. Runs all enabled rephrase entries against the raw plain text.
     * Returns the processed string, or the original if nothing changed.
     */
    private String applyReplacements(String input) {
        String result = input;
        for (RephraseConfig.RephraseEntry entry : rephraseConfig.getEntries()) {
            // Entries run in list order on the running result, so a later trigger can match text
            // inserted by an earlier output.
            if (result.contains(entry.trigger())) {
                result = result.replace(entry.trigger(), entry.output());
            }
        }
        return result;
    }

    /**
     * Primary handler for Paper's AsyncChatEvent.
     *
     * Reads the message as plain text, applies the rephrases and, if anything changed,
     * sets a new Component with the original style via event.message(Component).
     */
    @SuppressWarnings("deprecation")
    @EventHandler(priority = EventPriority.HIGH)
    public void onChat(AsyncChatEvent event) {
        // Any failure is logged, and the message goes through as it was.
        try {
            // Read raw text via the plain Component serializer.
            Component original = event.message();
            String plain = PlainTextComponentSerializer.plainText().serialize(original);
            // Skip replacements when the text equals what onLegacyChat already produced on this
            // thread. Otherwise a rule such as "a" -> "aa" would run twice and turn "a" into
            // "aaaa".
            String result = plain.equals(legacyResult.get()) ? plain : applyReplacements(plain);
            // Cleared at once so a leftover value cannot match a later message on the same reused
            // thread.
            legacyResult.remove();

            if (rephraseConfig.isDebug()) {
                plugin.getLogger().info("[Debug][AsyncChatEvent] " + event.getPlayer().getName() + " | raw: '" + plain + "' -> result: '" + result + "'");
            }

            if (!result.equals(plain)) {
                // Replace the message, keeping the original style.
                event.message(Component.text(result).style(original.style()));
            }

        } catch (Exception ex) {
            plugin.getLogger().warning("ChatRephrase failed to process a chat message (AsyncChatEvent) from " + event.getPlayer().getName() + ": " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Legacy handler for AsyncPlayerChatEvent.
     *
     * Applies the rephrases to the string message and sets it with setMessage()
     * if anything changed.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onLegacyChat(AsyncPlayerChatEvent event) {
        try {
            String plain = event.getMessage();
            String result = applyReplacements(plain);
            // Stored even when nothing changed, so onChat can recognise this text as already
            // processed.
            legacyResult.set(result);

            if (rephraseConfig.isDebug()) {
                plugin.getLogger().info("[Debug][AsyncPlayerChatEvent] " + event.getPlayer().getName() + " | raw: '" + plain + "' -> result: '" + result + "'");
            }

            if (!result.equals(plain)) {
                event.setMessage(result);
            }

        } catch (Exception ex) {
            plugin.getLogger().warning("ChatRephrase failed to process a chat message (AsyncPlayerChatEvent) from " + event.getPlayer().getName() + ": " + ex);
            ex.printStackTrace();
        }
    }
}
