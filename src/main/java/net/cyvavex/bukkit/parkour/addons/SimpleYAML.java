/*
 * Wraps one YAML file in the plugin's data folder. The constructor creates the file and its parent
 * folders when missing, records that in newlyCreated and loads the contents into memory. Callers
 * read and change values through getYaml and must call save to write them back.
 */
package net.cyvavex.bukkit.parkour.addons;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.cyvavex.bukkit.parkour.api.Start;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Class for YML manage
 */

public class SimpleYAML {

    private final File file;
    /**
     * True only when the constructor created the file, so an existing empty file leaves it false.
     */
    private boolean newlyCreated = false;
    private FileConfiguration yaml;

    /**
     * Constructor for support class for yaml file.
     *
     * @param plugin   Main class
     * @param fileName Filename
     */

    public SimpleYAML(Start plugin, String fileName) {

        this.file = new File(plugin.getDataFolder(), fileName);

        try {

            if (!file.exists()) {
                if (file.getParentFile() != null) {
                    // mkdirs also creates any subfolders named in fileName, e.g. "lang/en.yml".
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                newlyCreated = true;
            }

            yaml = new YamlConfiguration();
            // A freshly created empty file loads as an empty configuration. If creating the file
            // throws, this assignment never runs and getYaml returns null.
            yaml.load(file);
        } catch (Exception e) {
            plugin.getLogger().severe("An error occured during loading YAML file!");
            plugin.getLogger().log(Level.SEVERE, null, e);
        }
    }

    /**
     * Method for saving yaml file
     */

    public void save() {
        try {
            // Overwrites the file with the in-memory state, so changes made through getYaml
            // persist only after this call.
            yaml.save(file);
        } catch (IOException ex) {
            Logger.getLogger(SimpleYAML.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public FileConfiguration getYaml() {
        return yaml;
    }

    public boolean isNewlyCreated() {
        return newlyCreated;
    }
}
