/*
 * Makes sure times.yml exists in the data folder, adds any keys it lacks from the copy bundled in
 * the jar, then wraps it as Start.timesConfig. Failures set problem to true rather than being
 * thrown.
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

public class LoadTimes {
    public static Boolean problem = false;
    public static Boolean problemtimes = false;
    public static String filename = null;
    private final Start plugin;

    public LoadTimes(Start plugin) {
        this.plugin = plugin;
    }

    public void loadTimes() {
        try {
            validateYAMLFile();
            Start.timesConfig = new SimpleYAML(plugin,"times.yml");
        } catch (Exception e) {
            problem = true;
        }
    }
    //gets file from /resources folder in jar
    private void validateYAMLFile() throws Exception {

        File file = new File(plugin.getDataFolder(),"times.yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.load(file);
        YamlConfiguration fileInJAR = new YamlConfiguration();
        InputStream input = plugin.getResource("times.yml");
        // With no bundled copy, problemtimes and filename are set and the file on disk is deleted,
        // even one that already held times.
        if(input == null){
            problemtimes = true;
            filename = "times";
            file.delete();
        }
        else {
            File tempFile = null;
            try {
                tempFile = File.createTempFile("times",".yml");
                tempFile.deleteOnExit();
                FileUtils.copyInputStreamToFile(input, tempFile);
            } catch (IOException e){
                e.printStackTrace();
            }
            // A null tempFile means the temp copy could not be created; requireNonNull then throws
            // and loadTimes sets problem.
            fileInJAR.load(Objects.requireNonNull(tempFile));
            // getKeys(true) lists sections as well as leaves; a section already on disk counts as
            // present, so it is not overwritten and only its missing children are added.
            for (String k : fileInJAR.getKeys(true)) {

                if (!yaml.contains(k)) {
                    yaml.set(k, fileInJAR.get(k));
                }
            }
            yaml.save(file);
        }
    }
}
