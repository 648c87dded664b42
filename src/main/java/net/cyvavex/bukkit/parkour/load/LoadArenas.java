/*
 * Makes sure arenas.yml exists in the data folder, adds any keys it lacks from the copy bundled in
 * the jar, then wraps it as Start.arenaConfig. Failures are not thrown; they are recorded by
 * setting problem to true.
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

public class LoadArenas {
    public static Boolean problem = false;
    public static Boolean problemarenas = false;
    public static String filename = null;
    private final Start plugin;

    public LoadArenas(Start plugin) {
        this.plugin = plugin;
    }

    public void loadArenas() {
        try {
            validateYAMLFile();
            Start.arenaConfig = new SimpleYAML(plugin,"arenas.yml");
        } catch (Exception e) {
            problem = true;
        }
    }
    //gets file from /resources folder in jar
    private void validateYAMLFile() throws Exception {
        File file = new File(plugin.getDataFolder(),"arenas.yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.load(file);
        YamlConfiguration fileInJAR = new YamlConfiguration();
        InputStream input = plugin.getResource("arenas.yml");
        // With no bundled copy there are no defaults, so problemarenas and filename are set and
        // the file on disk is deleted, even one that already held arenas.
        if(input == null){
           problemarenas = true;
           filename = "arenas";
           file.delete();
        }
        else {
            File tempFile = null;
            try {
                tempFile = File.createTempFile("arenas",".yml");
                tempFile.deleteOnExit();
                FileUtils.copyInputStreamToFile(input, tempFile);
            } catch (IOException e){
                e.printStackTrace();
            }
            // If createTempFile threw, tempFile is still null here, so requireNonNull throws and
            // loadArenas sets problem.
            fileInJAR.load(Objects.requireNonNull(tempFile));
            // Only paths missing on disk are copied, so user values are kept: bundled a.b and a.c
            // against disk a.b adds only a.c.
            for (String k : fileInJAR.getKeys(true)) {

                if (!yaml.contains(k)) {
                    yaml.set(k, fileInJAR.get(k));
                }
            }
            yaml.save(file);
        }
    }
}
