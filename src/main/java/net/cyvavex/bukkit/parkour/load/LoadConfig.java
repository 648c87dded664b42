/*
 * Makes sure config.yml exists in the data folder and adds any keys it lacks from the bundled
 * copy. It then reloads the plugin's own configuration from that file and wraps the file as
 * Start.defConfig. Failures set problem to true instead of being thrown.
 */
package net.cyvavex.bukkit.parkour.load;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import net.cyvavex.bukkit.parkour.addons.SimpleYAML;
import net.cyvavex.bukkit.parkour.api.Start;

import org.apache.commons.io.FileUtils;
import org.bukkit.configuration.file.YamlConfiguration;

public class LoadConfig {

    public static Boolean problem = false;
    public static Boolean problemconfig = false;
    public static String filename = null;
    private final Start plugin;

    public LoadConfig(Start plugin) {
        this.plugin = plugin;
    }

    public void loadConfig() {
        try {
            validateYAMLFile();
            // Runs after the merge so the plugin configuration sees the added defaults.
            plugin.getConfig().load(new File(plugin.getDataFolder(),"config.yml"));
            Start.defConfig = new SimpleYAML(plugin,"config.yml");
        }catch(Exception e){
            problem = true;
        }
    }
    //gets file from /resources folder in jar
    private void validateYAMLFile() throws Exception {

        File file = new File(plugin.getDataFolder(),"config.yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.load(file);
        YamlConfiguration fileInJAR = new YamlConfiguration();
        InputStream input = plugin.getResource("config.yml");
        // With no bundled copy, problemconfig and filename are set and the file is deleted; once
        // it is gone, the load in loadConfig throws and problem is set as well.
        if(input == null){
            problemconfig = true;
            filename = "config";
            file.delete();
        }
        else {
            File tempFile = null;
            try {
                tempFile = File.createTempFile("config",".yml");
                tempFile.deleteOnExit();
                FileUtils.copyInputStreamToFile(input, tempFile);
            } catch (IOException e){
                e.printStackTrace();
            }
            fileInJAR.load(Objects.requireNonNull(tempFile));
            for (String k : fileInJAR.getKeys(true)) {

                // Only paths missing on disk are copied, so user values are kept.
                if (!yaml.contains(k)) {
                    yaml.set(k, fileInJAR.get(k));
                }
            }
            yaml.save(file);
        }
    }
}
