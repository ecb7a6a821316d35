// Stand-in for the Paper API.
package org.bukkit;

public final class ChatColor {
    public static final String GRAY = "\u00a77", RED = "\u00a7c", GREEN = "\u00a7a", YELLOW = "\u00a7e";
}
