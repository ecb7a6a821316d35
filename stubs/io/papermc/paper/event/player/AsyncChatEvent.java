// Stand-in for the Paper API.
package io.papermc.paper.event.player;

import net.kyori.adventure.text.Component;
import org.bukkit.command.CommandSender;

public class AsyncChatEvent {

    private final CommandSender player;
    private Component message;

    public AsyncChatEvent(CommandSender player, Component message) {
        this.player = player;
        this.message = message;
    }

    public CommandSender getPlayer() {
        return player;
    }

    public Component message() {
        return message;
    }

    public void message(Component message) {
        this.message = message;
    }
}
