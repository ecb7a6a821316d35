// Stand-in for the Paper API.
package org.bukkit.plugin;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class PluginDescriptionFile extends ConfigurationSection {

    public PluginDescriptionFile(Map<?, ?> values) {
        super(values);
    }

    public String getVersion() {
        return getString("version", null);
    }
}
