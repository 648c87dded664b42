/*
 * Records the player's current position as the next checkpoint of a named arena and marks it with
 * an iron pressure plate. The save subcommand later numbers checkpoints in list order and turns
 * the last one into the finish.
 */
package net.cyvavex.bukkit.parkour.commands.arena;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.commands.APICommand;
import net.cyvavex.bukkit.parkour.game.Arena;
import net.cyvavex.bukkit.parkour.utils.Checkpoint;
import net.cyvavex.bukkit.parkour.utils.Utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class ArenaSetPointCommand extends APICommand {

    public ArenaSetPointCommand(Start plugin){
        super(plugin);
    }

    @Override
    public void execute(String[] args, Player player) {

        // Exactly "setpoint <name>" is accepted; any other argument count gets the failure
        // message.
        if(args.length == 2){

            Arena arena = Utils.getArenaByName(args[1]);
            if(arena == null){
                player.sendMessage(Start.getLanguage().get("arena-no-name").replace("%arena",args[1]));
                plugin.getTitle().setTimes(5,30,5);
                plugin.getTitle().send(player," ","    " + Start.getLanguage().get("arena-no-name").replace("%arena",args[1]));
                return;
            }
            // getLocation returns a fresh Location, so changing it below does not move the player.
            Location checkpoint = player.getLocation();
            // Coordinates are floored to the block because getBlockX floors rather than truncates:
            // x 10.7 becomes 10 and x -3.2 becomes -4.
            checkpoint.setX(checkpoint.getBlockX());
            checkpoint.setZ(checkpoint.getBlockZ());
            checkpoint.setY(checkpoint.getBlockY());
            checkpoint.setYaw(player.getLocation().getYaw());
            checkpoint.setPitch(player.getLocation().getPitch());
            Checkpoint chkp = new Checkpoint(checkpoint);
            arena.addCheckpoint(chkp);
            // The plate goes on the block the player stands in, replacing whatever was there.
            checkpoint.getBlock().setType(Material.IRON_PLATE);
            player.sendMessage(Start.getLanguage().get("command-setpoint-done").replace("%arena",args[1]));
            plugin.getTitle().setTimes(5,30,5);
            plugin.getTitle().send(player," ","    " +Start.getLanguage().get("command-setpoint-done").replace("%arena",args[1]));


        } else {
            player.sendMessage(Start.getLanguage().get("command-setpoint-fail"));
            plugin.getTitle().setTimes(5,30,5);
            plugin.getTitle().send(player," ",Start.getLanguage().get("command-setpoint-fail"));

        }
    }

    @Override
    public String getPermission() {
        return String.valueOf(Start.getDefConfig().getYaml().getString("Permissions.permission-setpoint"));
    }

    @Override
    public int getMinArgs() {
        return 0;
    }
}
