/*
 * Logs each ParkourFinishEvent on one line with the player name, the arena name and the record,
 * and RunTest searches the server output for that line.
 */
package net.cyvavex.bukkit.parkour;

import net.cyvavex.bukkit.parkour.events.ParkourFinishEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Another plugin, loaded beside LeakParkour in the tests, that logs each ParkourFinishEvent.
 */
public class FinishWatcher extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        // The plugin registers itself as its own listener.
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onFinish(ParkourFinishEvent event) {
        getLogger().info("ParkourFinishEvent " + event.getPlayer().getName() + " " + event.getArena().getName() + " " + event.getRecord());
    }
}
