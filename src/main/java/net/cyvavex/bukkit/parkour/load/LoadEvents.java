/*
 * Registers the move, food and leave listeners with the server's plugin manager under this plugin.
 * An exception sets problem to true, and listeners registered before the failing one stay
 * registered.
 */
package net.cyvavex.bukkit.parkour.load;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.listeners.EventFood;
import net.cyvavex.bukkit.parkour.listeners.EventLeave;
import net.cyvavex.bukkit.parkour.listeners.EventMove;

import org.bukkit.Bukkit;

public class LoadEvents {
    public static Boolean problem = false;
    private final Start plugin;

    public LoadEvents(Start plugin) {
        this.plugin = plugin;
    }

    public void loadEvents(){
        try {
            Bukkit.getServer().getPluginManager().registerEvents(new EventMove(), plugin);
            Bukkit.getServer().getPluginManager().registerEvents(new EventFood(), plugin);
            Bukkit.getServer().getPluginManager().registerEvents(new EventLeave(), plugin);
        }catch(Exception e){
            problem = true;
        }
    }
}
