/*
 * Binds the parkour command to a CommandArena executor; if the plugin declares no such command,
 * getCommand returns null and the resulting exception sets problem to true.
 */
package net.cyvavex.bukkit.parkour.load;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.commands.CommandArena;

public class LoadCommands {

    public static Boolean problem = false;
    private final Start plugin;

    public LoadCommands(Start plugin) {
        this.plugin = plugin;
    }

    public void loadCommands(){
        try{
            plugin.getCommand("parkour").setExecutor(new CommandArena(plugin));
        }catch (Exception e){
            problem = true;
        }
    }
}
