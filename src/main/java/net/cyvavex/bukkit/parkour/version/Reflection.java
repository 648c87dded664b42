package net.cyvavex.bukkit.parkour.version;

import org.bukkit.Bukkit;

/**
 * Class for reading the server's version.
 */

public class Reflection {

    /**
     * Method for getting the server's version tag
     *
     * @return The last part of the server class's package name, such as v1_12_R1
     */

    public static String getVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
