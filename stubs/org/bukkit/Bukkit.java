// Stand-in for Bukkit and its server: a console that runs this plugin.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

    public static final List<Player> players = new ArrayList<>();
    private static Object listener;
    private static final Map description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));

    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = enable();
        Player console = new Player("CONSOLE", true);
        for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
            String[] words = in.nextLine().split(" ");
            Map<String, String> command = (Map) ((Map) description.get("commands")).get(words[0]);
            if (words[0].equals("login")) {
                login(words[1], words.length > 2);
            } else if (command != null && !plugin.onCommand(console, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                console.sendMessage(command.get("usage"));
            }
        }
    }

    public static JavaPlugin enable() throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.configFile = new File("plugins/" + description.get("name"), "config.yml");
        plugin.onEnable();
        return plugin;
    }

    public static String login(String name, boolean op) throws Exception {
        PlayerLoginEvent event = new PlayerLoginEvent();
        event.player = new Player(name, op);
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.invoke(listener, event);
            }
        }
        if (event.kickMessage == null) {
            players.add(event.getPlayer());
        }
        System.out.println(name + (event.kickMessage == null ? " joined." : " was refused: " + event.kickMessage));
        return event.kickMessage;
    }

    public static List<Player> getOnlinePlayers() {
        return List.copyOf(players);
    }

    public Bukkit getPluginManager() {
        return this;
    }

    public void registerEvents(Object listener, Object plugin) {
        // Keeps only this one listener and replaces any earlier one, and login calls each of its
        // @EventHandler methods, while Bukkit's PluginManager keeps every registered listener.
        Bukkit.listener = listener;
    }
}
