package net.cyvavex.bukkit.parkour.language;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.cyvavex.bukkit.parkour.api.Start;

import org.apache.commons.io.FileUtils;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads the message strings of one language file, with & colour codes translated into chat
 * colours.
 */
public class LanguageHelper {
    /**
     * TRUE if there is a problem
     */
    public final static Boolean problemlanguage = false;

    /**
     * TRUE if there is a problem
     */
    public static Boolean problem = false;

    /**
     * If we have a problem, this value is
     * not equals to null.
     */
    public static String filename = null;

    private final Map<String, String> strings = new HashMap<>();
    private final Start plugin;

    /**
     * LanguageHelper Constructor
     * @param plugin Main of your plugin class
     * @param language Your language file name
     */
    public LanguageHelper(Start plugin, String language) {
        this.plugin = plugin;
        try {
            YamlConfiguration file = validateYAMLFile("Language/"+language);
            // A null result from validateYAMLFile throws here, either through the assert or
            // through getKeys below, and ends in the catch.
            assert file != null;
            // getKeys(true) gives full dotted paths. Only string values are kept, so sections and
            // other types are skipped.
            for (String id : file.getKeys(true))
                if (file.get(id) instanceof String)
                    strings.put(id, ChatColor.translateAlternateColorCodes('&', (String) file.get(id)));
        } catch (Exception e) {
            // Errors set the static problem flag and filename instead of propagating. The map then
            // stays empty, so every get returns the fallback text.
            problem = true;
            filename = language;
        }
    }

    /**
     *
     * @param id String ID in file
     * @return Get String
     */
    public String get(String id) {
        // An unknown id returns "Undefined string" rather than null, so callers can call replace
        // on the result directly.
        return strings.containsKey(id) ? strings.get(id): "Undefined string";
    }

    private YamlConfiguration validateYAMLFile(String fileName) throws Exception {
        File file = new File(plugin.getDataFolder(), fileName+".yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.load(file);
        YamlConfiguration fileInJAR = new YamlConfiguration();
        InputStream input = plugin.getResource(fileName+".yml");
        // If the jar bundles no file of this name, the data-folder copy is deleted and null is
        // returned.
        if(input == null){
            file.delete();
            return null;
        }
        File tempFile = null;

        try {
            // The bundled resource is copied to a temp file so that YamlConfiguration can load it
            // from a File.
            tempFile = File.createTempFile(fileName, ".yml");
            tempFile.deleteOnExit();
            FileUtils.copyInputStreamToFile(input, tempFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        fileInJAR.load(Objects.requireNonNull(tempFile));

        // Add keys missing from the data folder copy using the bundled defaults
        for (String k : fileInJAR.getKeys(true)) {
            if (!yaml.contains(k)) {
                yaml.set(k, fileInJAR.get(k));
            }
        }
        // Saving writes the merged keys back, so the data-folder file gains new default keys and
        // keeps values already edited there.
        yaml.save(file);
        return yaml;
    }
}
