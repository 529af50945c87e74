/*
 * Runs a maintenance lockdown for a Bukkit server: while lockdown is on, only operators and names
 * on a config whitelist may stay or join. The lockdown flag lives in a field, restored from the
 * config at enable and written back whenever an operator toggles it with the cm command. The
 * whitelist is not cached; each command and login check reads it fresh from the config. Enabling
 * lockdown kicks current players who fail the check, and the login listener refuses new ones.
 */
package org.norsarix.cauthonmaintenance;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CauthonMaintenance extends JavaPlugin implements Listener {

    private boolean lockdown = false;
    private String lockdownMessage;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // The message is colour-translated only once here, so editing it in the config has no
        // effect until the plugin is enabled again; for example "&cClosed" becomes red "Closed".
        String rawMessage = getConfig().getString("lockdown-message");
        this.lockdownMessage = ChatColor.translateAlternateColorCodes('&', rawMessage);
        FileConfiguration config = getConfig();
        // Copying defaults and saving writes any missing keys from the bundled defaults into the
        // file on disk.
        config.options().copyDefaults(true);
        saveConfig();
        // Restoring the flag here keeps lockdown active across server restarts.
        lockdown = config.getBoolean("lockdown");
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments or an unknown subcommand, the method falls through to false and leaves
        // the failure to Bukkit.
        if (command.getName().equalsIgnoreCase("cm") && args.length > 0) {
            if (args[0].equalsIgnoreCase("lockdown")) {
                if (sender.isOp()) {
                    // The subcommand toggles rather than taking on or off, and saves the new state
                    // straight away.
                    lockdown = !lockdown;
                    FileConfiguration config = this.getConfig();
                    config.set("lockdown", lockdown);
                    saveConfig();
                    if (lockdown) {
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            // The match is exact and case-sensitive, so a whitelist entry "Steve"
                            // does not protect a player named "steve".
                            if (!player.isOp() && !config.getStringList("whitelist").contains(player.getName())) {
                                player.kickPlayer(lockdownMessage);
                            }
                        }
                        sender.sendMessage(ChatColor.GREEN + "Cauthon: Maintenance mode enabled.");
                    } else {
                        sender.sendMessage(ChatColor.RED + "Cauthon: Maintenance mode disabled.");
                    }
                    return true;
                } else {
                    sender.sendMessage(ChatColor.DARK_RED + "Cauthon: You do not have permission to use this command.");
                    return true;
                }
            } else if (args[0].equalsIgnoreCase("whitelist")) {
                if (sender.isOp()) {
                    if (args.length > 1) {
                        String targetPlayer = args[1];
                        FileConfiguration config = this.getConfig();
                        List<String> whitelist = config.getStringList("whitelist");
                        // Rejecting duplicates keeps each name in the list at most once when added
                        // through this command.
                        if (!whitelist.contains(targetPlayer)) {
                            whitelist.add(targetPlayer);
                            // The edited list must be set back and saved to persist; otherwise the
                            // change would be lost.
                            config.set("whitelist", whitelist);
                            saveConfig();
                            sender.sendMessage(ChatColor.GREEN + "Cauthon: " + targetPlayer + " has been whitelisted.");
                        } else {
                            sender.sendMessage(ChatColor.YELLOW + "Cauthon: " + targetPlayer + " is already whitelisted.");
                        }
                    } else {
                        sender.sendMessage(ChatColor.YELLOW + "Cauthon: Usage: /cm whitelist <player>");
                    }
                    return true;
                } else {
                    sender.sendMessage(ChatColor.DARK_RED + "Cauthon: You do not have permission to use this command.");
                    return true;
                }
            } else if (args[0].equalsIgnoreCase("unwhitelist")) {
                if (sender.isOp()) {
                    if (args.length > 1) {
                        String targetPlayer = args[1];
                        FileConfiguration config = this.getConfig();
                        List<String> whitelist = config.getStringList("whitelist");
                        if (whitelist.contains(targetPlayer)) {
                            // Only the first matching entry is removed, matched with the same
                            // case-sensitive comparison as the login check.
                            whitelist.remove(targetPlayer);
                            config.set("whitelist", whitelist);
                            saveConfig();
                            sender.sendMessage(ChatColor.GREEN + "Cauthon: " + targetPlayer + " has been unwhitelisted.");
                        } else {
                            sender.sendMessage(ChatColor.YELLOW + "Cauthon: " + targetPlayer + " is not whitelisted.");
                        }
                    } else {
                        sender.sendMessage(ChatColor.YELLOW + "Cauthon: Usage: /cm unwhitelist <player>");
                    }
                    return true;
                } else {
                    sender.sendMessage(ChatColor.DARK_RED + "Cauthon: You do not have permission to use this command.");
                    return true;
                }
            }
        }
        return false;
    }

    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent event) {
        // Nothing is checked while lockdown is off, and operators pass regardless of the
        // whitelist.
        if (lockdown) {
            Player player = event.getPlayer();
            FileConfiguration config = getConfig();
            List<String> whitelist = config.getStringList("whitelist");
            if (!player.isOp() && !whitelist.contains(player.getName())) {
                // The login is refused with the same message used when lockdown kicks online
                // players.
                event.disallow(PlayerLoginEvent.Result.KICK_OTHER, lockdownMessage);
            }
        }
    }
}
