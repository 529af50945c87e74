// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public record Player(String getName, boolean isOp) implements CommandSender {

    public void sendMessage(String message) {
        System.out.println("[to " + getName + "] " + message);
    }

    public void kickPlayer(String message) {
        Bukkit.players.remove(this);
        System.out.println(getName + " was kicked: " + message);
    }
}
