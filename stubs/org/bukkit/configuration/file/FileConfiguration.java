// Stand-in for Bukkit's FileConfiguration, with its defaults in it.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FileConfiguration extends LinkedHashMap<String, Object> {

    public String getString(String path) {
        return (String) get(path);
    }

    public boolean getBoolean(String path) {
        return (Boolean) get(path);
    }

    public List<String> getStringList(String path) {
        // A missing path throws here, unlike Bukkit, which returns an empty list.
        return new ArrayList<>((List<String>) get(path));
    }

    public void set(String path, Object value) {
        put(path, value);
    }

    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean value) {
    }
}
