/*
 * Sets a named arena's spawnpoint to the player's current block, centred horizontally, keeping the
 * direction the player faces. It replaces any earlier spawnpoint and writes nothing to the arena
 * config itself. The save subcommand refuses to run while any arena has no spawnpoint.
 */
package net.cyvavex.bukkit.parkour.commands.arena;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.commands.APICommand;
import net.cyvavex.bukkit.parkour.game.Arena;
import net.cyvavex.bukkit.parkour.utils.Utils;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ArenaSetSpawnCommand extends APICommand {

    public ArenaSetSpawnCommand(Start plugin){
        super(plugin);
    }


    @Override
    public void execute(String[] args, Player player) {
        // Exactly two arguments, "setspawn" and the arena name, are accepted; anything else gets
        // the failure message.
        if(args.length == 2){
            Arena arena = Utils.getArenaByName(args[1]);
            if(arena == null){
                player.sendMessage(Start.getLanguage().get("arena-no-name").replace("%arena",args[1]));
                plugin.getTitle().setTimes(5,30,5);
                plugin.getTitle().send(player," ",Start.getLanguage().get("arena-no-name").replace("%arena",args[1]));
                return;
            }
            // x and z are floored, then offset by 0.5 to the block centre, and y is floored: x
            // -3.2 gives block -4 and spawn x -3.5.
            Location loc = new Location(player.getWorld(), player.getLocation().getBlockX() + 0.5, player.getLocation().getBlockY(), player.getLocation().getBlockZ() + 0.5, player.getLocation().getYaw(), player.getLocation().getPitch());
            arena.setSpawnpoint(loc);
            player.sendMessage(Start.getLanguage().get("command-spawn-done").replace("%arena",args[1]));
            plugin.getTitle().setTimes(5,30,5);
            plugin.getTitle().send(player," ",Start.getLanguage().get("command-spawn-done").replace("%arena",args[1]));
        } else {
            player.sendMessage(Start.getLanguage().get("command-spawn-fail"));
            plugin.getTitle().setTimes(5,30,5);
            plugin.getTitle().send(player," ",Start.getLanguage().get("command-spawn-fail"));
        }

    }

    @Override
    public String getPermission() {
        return String.valueOf(Start.getDefConfig().getYaml().getString("Permissions.permission-setspawn"));
    }

    @Override
    public int getMinArgs() {
        return 0;
    }
}
