/*
 * Tests the cm commands through the Bukkit stubs, sent by player Eve as op or not, checking the
 * saved whitelist, who stays online after a lockdown and which logins are refused.
 */
package org.norsarix.cauthonmaintenance;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

public class CauthonMaintenanceTest {

    private JavaPlugin plugin;

    @Before
    public void enable() throws Exception {
        // Only the config path from this instance is used: deleting the file and clearing the
        // static player list stop earlier tests from leaking into this one.
        Bukkit.enable().configFile.delete();
        Bukkit.players.clear();
        plugin = Bukkit.enable();
        cm(true, "whitelist", "Bob");
    }

    private void cm(boolean op, String... args) {
        plugin.onCommand(new Player("Eve", op), new Command("cm"), "cm", args);
    }

    @Test
    public void whitelist() throws Exception {
        cm(true, "whitelist", "Bob");
        cm(false, "whitelist", "Eve");
        // A fresh instance rereads the file, so a single Bob shows that the list was saved, kept
        // no duplicate and ignored the non-op request.
        assertEquals(List.of("Bob"), Bukkit.enable().getConfig().getStringList("whitelist"));
        cm(true, "unwhitelist", "Bob");
        assertEquals(List.of(), plugin.getConfig().getStringList("whitelist"));
    }

    @Test
    public void lockdown() throws Exception {
        Bukkit.login("Alice", false);
        Bukkit.login("Bob", false);
        Bukkit.login("Carol", true);
        cm(false, "lockdown");
        cm(true, "lockdown");
        assertEquals(List.of(new Player("Bob", false), new Player("Carol", true)), Bukkit.players);
        // On a new instance the lockdown command is expected to lift the lockdown, which lets
        // Alice in.
        plugin = Bukkit.enable();
        cm(true, "lockdown");
        assertEquals(null, Bukkit.login("Alice", false));
    }

    @Test
    public void login() throws Exception {
        cm(true, "lockdown");
        assertEquals("\u00a7cServer under maintenance.", Bukkit.login("Dave", false));
        assertEquals(null, Bukkit.login("Bob", false));
        assertEquals(null, Bukkit.login("Carol", true));
    }
}
