// Stand-in for the Paper API.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private Server server;
    private PluginDescriptionFile description;
    private Path configFile;
    private ConfigurationSection config;

    public void init(Server server, PluginDescriptionFile description, Path dataFolder) {
        this.server = server;
        this.description = description;
        this.configFile = dataFolder.resolve("config.yml");
    }

    public abstract void onEnable();

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getString("name", null));
    }

    public void saveDefaultConfig() {
        try (InputStream stream = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(configFile.getParent());
            if (!Files.exists(configFile)) Files.copy(stream, configFile);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public ConfigurationSection getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        try {
            // A missing file throws here and no bundled defaults are attached, unlike Bukkit,
            // which falls back to an empty config with the jar's config.yml as defaults.
            config = new ConfigurationSection(new Yaml().load(Files.readString(configFile)));
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
