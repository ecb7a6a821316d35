/*
 * Loads the plugin into a temporary folder through the stub server and checks how chat text is
 * rewritten. chat() fires only the legacy event and returns its text, run() captures whatever
 * Server.handle prints, and reload() overwrites config.yml before it sends the reload command as
 * the given sender.
 */
package com.zallanor.chatrephrase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import io.papermc.paper.event.player.AsyncChatEvent;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChatRephraseTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Server server = new Server();
    private final CommandSender steve = new CommandSender("Steve");

    private ChatRephrasePlugin load() throws Exception {
        return (ChatRephrasePlugin) server.load(folder.getRoot());
    }

    private String chat(String message) throws Exception {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(steve, message);
        server.callEvent(event);
        return event.getMessage();
    }

    private void reload(String sender, String yaml) throws Exception {
        Files.writeString(folder.getRoot().toPath().resolve("ChatRephrase/config.yml"), yaml);
        server.handle(sender + " /chatrephrase reload");
    }

    private String run(String line) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Command replies and chat lines from Server.handle both go to System.out, so swapping the
        // stream captures them.
        System.setOut(new PrintStream(printed));
        server.handle(line);
        System.setOut(out);
        return printed.toString().trim();
    }

    @Test
    public void enableWritesDefaultConfig() throws Exception {
        // A fresh folder gets the bundled config.yml copied in, and that file is expected to hold
        // three mappings.
        assertEquals(3, load().getRephraseConfig().getMappingCount());
    }

    @Test
    public void paperChatKeepsStyle() throws Exception {
        load();
        AsyncChatEvent event = new AsyncChatEvent(steve, Component.text("brb", NamedTextColor.RED));
        server.callEvent(event);
        assertEquals(Component.text("be right back", NamedTextColor.RED), event.message());
    }

    @Test
    public void legacyChat() throws Exception {
        load();
        assertEquals("be right back, I don't know", chat("brb, idk"));
        reload("console", "rephrases: {a: {output: ab}}");
        // Server.handle fires the legacy event and then the Paper event on its result, so 'ab'
        // rather than 'abb' shows the text is rephrased only once.
        assertEquals("<Steve> ab", run("Steve a"));
    }

    @Test
    public void reloadNeedsPermission() throws Exception {
        load();
        // The stub denies Steve, so the file changes but the defaults stay active until console
        // reloads.
        reload("Steve", "rephrases: {hi: {output: hello}}");
        assertEquals("be right back", chat("brb"));
        assertTrue(run("console /chatrephrase reload").contains("(1 rephrases active)"));
        assertEquals("hello", chat("hi"));
    }

    @Test
    public void rules() throws Exception {
        load();
        String entries = "rephrases: {a: {output: x}, ab: {output: y}, c: {enabled: false, output: z}, d: {output: ''}}";
        reload("console", entries);
        // With smart ordering the longer key ab wins over a, while disabled c and empty-output d
        // stay as typed.
        assertEquals("y c d", chat("ab c d"));
        reload("console", "settings: {smart-ordering: false}\n" + entries);
        // Without smart ordering a applies first, so ab becomes xb.
        assertEquals("xb", chat("ab"));
        reload("console", "settings: {}");
        assertEquals("ab", chat("ab"));
    }
}
