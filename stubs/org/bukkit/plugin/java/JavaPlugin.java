// Stand-in for Bukkit's JavaPlugin: config.yml over its defaults, through SnakeYAML.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

    public File configFile;
    private FileConfiguration config;

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Bukkit getServer() {
        return new Bukkit();
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            // Writes the loaded config through SnakeYAML instead of copying the bundled config.yml
            // verbatim as Bukkit does, so the file's own comments and layout are lost.
            saveConfig();
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            config.putAll(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
            try {
                if (configFile.exists()) {
                    config.putAll(new Yaml().load(Files.readString(configFile.toPath())));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            Files.writeString(configFile.toPath(), new Yaml().dump(getConfig()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
