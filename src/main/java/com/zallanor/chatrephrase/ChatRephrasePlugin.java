/*
 * Starts the plugin by writing the default config if it is absent, building one RephraseConfig
 * from it and registering a ChatListener that holds that same instance. The chatrephrase command
 * either reloads the config from disk and rebuilds the rules in place, or prints version and
 * usage.
 */
package com.zallanor.chatrephrase;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatRephrasePlugin extends JavaPlugin {

    private RephraseConfig rephraseConfig;

    @Override
    public void onEnable() {
        // Save default config.yml from jar resources if it doesn't exist yet
        saveDefaultConfig();

        // Must follow saveDefaultConfig, because the constructor reads rephrases from getConfig()
        // straight away.
        rephraseConfig = new RephraseConfig(this);

        getServer().getPluginManager().registerEvents(new ChatListener(rephraseConfig, this), this);

        getLogger().info("ChatRephrase enabled with " + rephraseConfig.getMappingCount() + " active rephrases.");
        Bukkit.getConsoleSender().sendMessage(ChatColor.GRAY + "Made by " + ChatColor.RED + "\u2764" + ChatColor.GRAY + " by Sample Author (@sample_author)");
    }

    public RephraseConfig getRephraseConfig() {
        return rephraseConfig;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!command.getName().equalsIgnoreCase("chatrephrase")) return false;

        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("chatrephrase.reload")) {
                sender.sendMessage(ChatColor.RED + "You don't have permission to do that.");
                return true;
            }
            reloadConfig();
            // reloadConfig must run first, or the rules are rebuilt from the stale cached config;
            // the instance is refilled rather than replaced because the listener keeps its
            // reference.
            rephraseConfig.reload();
            sender.sendMessage(ChatColor.GREEN + "ChatRephrase config reloaded! (" + rephraseConfig.getMappingCount() + " rephrases active)");
            return true;
        }

        // Default response: show version info
        sender.sendMessage(ChatColor.YELLOW + "ChatRephrase v" + getDescription().getVersion());
        sender.sendMessage(ChatColor.GRAY + "/chatrephrase reload - reload config.yml");
        return true;
    }
}
