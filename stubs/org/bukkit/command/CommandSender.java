// Stand-in for the Paper API.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {

    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The permission node is ignored and only console passes, unlike Bukkit's per-sender
     * permissions.
     */
    public boolean hasPermission(String permission) {
        return this == Bukkit.getConsoleSender();
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
