/*
 * Checks every arena, then writes each one's spawn, start and checkpoints into the arena config
 * and saves that config to disk. Writing also rebuilds runtime state: the last checkpoint becomes
 * the arena's end and earlier ones get 1-based numbers. Stands are placed through
 * Utils.replaceNearbyStands, and each arena is then unlocked.
 */
package net.cyvavex.bukkit.parkour.commands.arena;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.commands.APICommand;
import net.cyvavex.bukkit.parkour.game.Arena;
import net.cyvavex.bukkit.parkour.utils.Checkpoint;
import net.cyvavex.bukkit.parkour.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class ArenaSaveCommand extends APICommand {

    public ArenaSaveCommand(Start plugin){
        super(plugin);
    }

    @Override
    public void execute(String[] args, Player player) {

        // Every arena is checked before anything is written, so a single arena without a
        // spawnpoint or start aborts the whole save. The message names that arena and the missing
        // part.
        for(Arena arena : Start.areny){
            if(arena.getSpawnpoint() == null){
                player.sendMessage(Start.getLanguage().get("command-save-error").replace("%problem","Spawnpoint").replace("%arena",arena.getName()));
                return;
            } else if(arena.getStart() == null){
                player.sendMessage(Start.getLanguage().get("command-save-error").replace("%problem","Start").replace("%arena",arena.getName()));
                return;
            }

        }
        // The YAML is filled first and only then saved to disk; the confirmation comes after both.
        saveArenasToFile();
        Start.getArenaConfig().save();
        player.sendMessage(Start.getLanguage().get("command-save-done"));
        plugin.getTitle().setTimes(5,30,5);
        plugin.getTitle().send(player," ",Start.getLanguage().get("command-save-done"));

    }

    private void saveArenasToFile(){
        for(Arena arena : Start.areny) {

            String name = arena.getName();
            // Only block coordinates are stored, so the half-block centring from setspawn is
            // dropped: x 10.5 is written as 10. Yaw and pitch keep their fractions.
            Start.getArenaConfig().getYaml().set(name+".spawnpoint.world", arena.getSpawnpoint().getWorld().getName());
            Start.getArenaConfig().getYaml().set(name+".spawnpoint.x", arena.getSpawnpoint().getBlockX());
            Start.getArenaConfig().getYaml().set(name+".spawnpoint.y", arena.getSpawnpoint().getBlockY());
            Start.getArenaConfig().getYaml().set(name+".spawnpoint.z", arena.getSpawnpoint().getBlockZ());
            Start.getArenaConfig().getYaml().set(name+".spawnpoint.yaw", arena.getSpawnpoint().getYaw());
            Start.getArenaConfig().getYaml().set(name+".spawnpoint.pitch", arena.getSpawnpoint().getPitch());

            Start.getArenaConfig().getYaml().set(name+".start.world", arena.getStart().getWorld().getName());
            Start.getArenaConfig().getYaml().set(name+".start.x", arena.getStart().getBlockX());
            Start.getArenaConfig().getYaml().set(name+".start.y", arena.getStart().getBlockY());
            Start.getArenaConfig().getYaml().set(name+".start.z", arena.getStart().getBlockZ());
            Start.getArenaConfig().getYaml().set(name+".start.yaw", arena.getStart().getYaw());
            Start.getArenaConfig().getYaml().set(name+".start.pitch", arena.getStart().getPitch());

            // Checkpoints are written under indexes 0, 1, 2 and so on, in list order.
            int total = arena.getCheckpoints().size();
            int counter = 0;
            // Clearing the end list first keeps repeated saves from collecting stale finish
            // locations.
            arena.getEnd().clear();
            for(Checkpoint ch : arena.getCheckpoints()){

                Start.getArenaConfig().getYaml().set(name+".checkpoint."+counter+".location.world", ch.location().getWorld().getName());
                Start.getArenaConfig().getYaml().set(name+".checkpoint."+counter+".location.x", ch.location().getBlockX());
                Start.getArenaConfig().getYaml().set(name+".checkpoint."+counter+".location.y", ch.location().getBlockY());
                Start.getArenaConfig().getYaml().set(name+".checkpoint."+counter+".location.z", ch.location().getBlockZ());
                Start.getArenaConfig().getYaml().set(name+".checkpoint."+counter+".location.yaw", ch.location().getYaw());
                Start.getArenaConfig().getYaml().set(name+".checkpoint."+counter+".location.pitch", ch.location().getPitch());

                // Only after the block values have been written are x and z moved to the block
                // centre; block 10 becomes 10.5.
                ch.location().setX(ch.location().getBlockX() + 0.5);
                ch.location().setZ(ch.location().getBlockZ() + 0.5);

                // Trace for three checkpoints: counters 0 and 1 map to numbers 1 and 2 and get
                // checkpoint stands. Counter 2 equals total minus one, so it becomes the finish
                // and gets a gold plate. A single checkpoint is the finish, and with none there is
                // no end.
                if(total == counter + 1){
                    arena.getEnd().add(ch.location());
                } else {
                    arena.getNumber().put(ch.location(), counter + 1);
                }
                if(total == counter + 1){
                    // counter is incremented inside this call, after the number map above used
                    // counter + 1, so both steps see the same 1-based number.
                    Utils.replaceNearbyStands(ch.location(), 2, "finish", ++counter,false);
                    ch.location().getBlock().setType(Material.GOLD_PLATE);
                }else{
                    Utils.replaceNearbyStands(ch.location(), 2, "checkpoint", ++counter,false);
                }
            }

            // The start gets a stand numbered 0, apart from the checkpoint numbering.
            Utils.replaceNearbyStands(arena.getStart(), 3, "start", 0,false);

            arena.setLocked(false);
        }

    }

    @Override
    public String getPermission() {
        return String.valueOf(Start.getDefConfig().getYaml().getString("Permissions.permission-save"));
    }

    @Override
    public int getMinArgs() {
        return 0;
    }
}
