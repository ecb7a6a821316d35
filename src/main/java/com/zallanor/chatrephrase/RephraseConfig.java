/*
 * Turns the rephrases section of the plugin config into an ordered list of trigger-to-output
 * rules, and reads a debug flag from the settings section. load fills the list when the object is
 * built and again on each reload, which clears it first. Callers receive the live list itself from
 * getEntries, not a copy.
 */
package com.zallanor.chatrephrase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.configuration.ConfigurationSection;

public class RephraseConfig {

    private final ChatRephrasePlugin plugin;

    // Each entry holds the trigger string and its replacement output
    public record RephraseEntry(String trigger, String output) {}

    /**
     * Copy-on-write, so chat threads iterating the list are not disturbed when a reload clears and
     * refills it.
     */
    private final List<RephraseEntry> entries = new CopyOnWriteArrayList<>();
    private boolean debug = false;

    public RephraseConfig(ChatRephrasePlugin plugin) {
        this.plugin = plugin;
        load();
    }

    /**
     * Reloads entries from the plugin's config.yml.
     * Called when /chatrephrase reload is run.
     */
    public void reload() {
        entries.clear();
        load();
    }

    private void load() {
        ConfigurationSection root = plugin.getConfig().getConfigurationSection("rephrases");
        if (root == null) {
            plugin.getLogger().warning("No 'rephrases' section found in config.yml! Nothing will be replaced.");
            return;
        }

        // Each child key is the trigger text; a key whose value is not a section is skipped.
        for (String trigger : root.getKeys(false)) {
            ConfigurationSection entry = root.getConfigurationSection(trigger);
            if (entry == null) continue;

            boolean enabled = entry.getBoolean("enabled", true);
            String output = entry.getString("output", "");

            // enabled defaults to true, while a missing output defaults to empty and so drops the
            // rule.
            if (!enabled || trigger.isEmpty() || output.isEmpty()) continue;

            entries.add(new RephraseEntry(trigger, output));
        }

        // Sort by trigger length (longest first) so longer triggers match before their prefixes
        boolean smartOrdering = plugin.getConfig().getBoolean("settings.smart-ordering", true);
        if (smartOrdering) {
            // Longest trigger first: with "lol" (3) and "lo" (2), "lol" is replaced whole before
            // "lo" can break it up; equal lengths keep config order because List.sort is stable.
            entries.sort((a, b) -> b.trigger().length() - a.trigger().length());
        }

        // Read again on every load, so a reload can switch debug logging on or off.
        debug = plugin.getConfig().getBoolean("settings.debug", false);
        if (debug) {
            plugin.getLogger().info("[Debug] Loaded " + entries.size() + " rephrase(s):");
            for (RephraseEntry e : entries) {
                plugin.getLogger().info("[Debug]   '" + e.trigger() + "' -> '" + e.output() + "'");
            }
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public List<RephraseEntry> getEntries() {
        return entries;
    }

    public int getMappingCount() {
        return entries.size();
    }
}
