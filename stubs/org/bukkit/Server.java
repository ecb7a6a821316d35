// Stand-in for the Paper server: loads the plugin, then reads "<sender> <text>" lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import io.papermc.paper.event.player.AsyncChatEvent;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final List<Listener> listeners = new ArrayList<>();
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File("plugins"));
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) server.handle(input.nextLine());
    }

    public JavaPlugin load(File pluginsFolder) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(Server.class.getResourceAsStream("/plugin.yml")));
        plugin = (JavaPlugin) Class.forName(description.getString("main", null)).getDeclaredConstructor().newInstance();
        plugin.init(this, description, pluginsFolder.toPath().resolve(description.getString("name", null)));
        plugin.onEnable();
        return plugin;
    }

    public void handle(String line) throws Exception {
        String[] parts = line.split(" ", 2);
        if (parts.length < 2) return;
        CommandSender sender = parts[0].equals("console") ? Bukkit.getConsoleSender() : new CommandSender(parts[0]);
        if (parts[1].startsWith("/")) {
            String[] words = parts[1].substring(1).split(" ");
            // Every command reaches the one loaded plugin, unlike Bukkit, which dispatches only
            // commands declared in plugin.yml.
            if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage("Unknown command: /" + words[0]);
            }
            return;
        }
        AsyncPlayerChatEvent legacy = new AsyncPlayerChatEvent(sender, parts[1]);
        callEvent(legacy);
        AsyncChatEvent chat = new AsyncChatEvent(sender, Component.text(legacy.getMessage()));
        callEvent(chat);
        System.out.println("<" + sender.getName() + "> " + PlainTextComponentSerializer.plainText().serialize(chat.message()));
    }

    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in registration and reflection order with EventPriority ignored,
                // unlike Bukkit, which calls them sorted by priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
            }
        }
    }
}
