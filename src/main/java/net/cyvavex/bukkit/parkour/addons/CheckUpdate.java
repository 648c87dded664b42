/*
 * Asks a remote web API for the latest version string of a resource and compares it with the
 * built-in version, recording the outcome in static flags that Start reads after enabling. When
 * the reply differs, pluginstart fills SECURITY and tries to disable the plugin named
 * "LeakParkour". Start.protect then reads SECURITY: with two entries it disables its own plugin,
 * otherwise it clears the list. Any exception during the request only sets problemconnection.
 */
package net.cyvavex.bukkit.parkour.addons;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Class for checking updates.
 */

public class CheckUpdate {

    /**
     * Compared as text: String.valueOf gives "2.4", so the reply must match those exact
     * characters, and "2.40" counts as different.
     */
    public static final double version = 2.4;
    /**
     * Holds "1" after a version mismatch and also "2" when the named plugin stayed enabled after
     * disablePlugin.
     */
    public static final List<String> SECURITY = new ArrayList<>();
    public static Boolean problem = false;
    /**
     * Set when the request throws, and also when the reply is empty.
     */
    public static Boolean problemconnection = false;

    /**
     * Method for checking updates
     */

    public static void isUpdateAvailable() {
        String adress = "http://www.spigotmc.org/api/general.php";
        Double ver = CheckUpdate.version;
        String resourceId = "12852";
        String apiKey = "YOUR_API_KEY";
        // Form-encoded body sent as the POST payload.
        String request = "key=" + apiKey + "&resource=" + resourceId;

        try {

            HttpURLConnection apiConnection = (HttpURLConnection) new URL(adress).openConnection();
            // setDoOutput must come before getOutputStream, which otherwise throws, and
            // setRequestMethod must come before the connection opens.
            apiConnection.setDoOutput(true);
            apiConnection.setRequestMethod("POST");
            apiConnection.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));

            String content;
            String vers;

            content = new BufferedReader(new InputStreamReader(apiConnection.getInputStream())).readLine();
            vers = String.valueOf(ver);

            // An empty reply makes readLine return null, so equals throws and the catch sets
            // problemconnection instead of problem.
            if (!content.equals(vers)) {
                problem = true;
                pluginstart();
            }
        } catch (Exception e) {
            problemconnection = true;
        }
    }

    /**
     * Method used for simple security purposes
     */

    private static void pluginstart(){
        SECURITY.add("1");
        Plugin security = Bukkit.getPluginManager().getPlugin("LeakParkour");

        Bukkit.getPluginManager().disablePlugin(security);
        // A second "2" marker means disablePlugin left the plugin running, and Start.protect
        // reacts to that two-entry state.
        if(Bukkit.getPluginManager().getPlugin("LeakParkour").isEnabled()){
            SECURITY.add("2");
        }
    }

}
