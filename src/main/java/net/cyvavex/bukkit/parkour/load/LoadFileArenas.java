/*
 * Rebuilds every arena named by a top-level key of the arena config. For each one it reads the
 * spawnpoint, start and numbered checkpoints and centres each on its block. It fills the arena's
 * point, end and number collections, refreshes nearby armor-stand labels and adds the arena to
 * Start.areny unlocked. It reads Start.getArenaConfig(), so LoadArenas must have set that config
 * first.
 */
package net.cyvavex.bukkit.parkour.load;

import java.util.Iterator;
import java.util.Set;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.game.Arena;
import net.cyvavex.bukkit.parkour.utils.Checkpoint;
import net.cyvavex.bukkit.parkour.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

public class LoadFileArenas {

    public static final Boolean problem = false;

    public void loadArenasFromFile() {
        Set<String> arenaNames = Start.getArenaConfig().getYaml().getKeys(false);
        // A null or empty key set loads no arenas.
        if (!(arenaNames == null) && !(arenaNames.isEmpty()))
        {
            Iterator<String> iterator = arenaNames.iterator();
            // Walks the arena names one by one and ends when the iterator is exhausted.
            while (true)
            {
                if (iterator.hasNext())
                {
                    String name = iterator.next();
                    Arena arena = new Arena(name);
                    // Parts are read from name.spawnpoint.world, x, y, z, yaw and pitch; yaw and
                    // pitch are read as doubles and narrowed to float.
                    if (Start.getArenaConfig().getYaml().contains(name + ".spawnpoint"))
                    {
                        arena.setSpawnpoint(new Location(Bukkit.getWorld(Start.getArenaConfig().getYaml().getString(name + ".spawnpoint.world")), Start.getArenaConfig().getYaml().getDouble(name + ".spawnpoint.x"), Start.getArenaConfig().getYaml().getDouble(name + ".spawnpoint.y"), Start.getArenaConfig().getYaml().getDouble(name + ".spawnpoint.z"), (float) Start.getArenaConfig().getYaml().getDouble(name + ".spawnpoint.yaw"), (float) Start.getArenaConfig().getYaml().getDouble(name + ".spawnpoint.pitch")));
                    }
                    // Snaps x and z to the block centre through getBlockX, which floors: x 10.3
                    // becomes 10.5 and x -3.2 becomes -3.5, while y is left as read.
                    arena.getSpawnpoint().setX(arena.getSpawnpoint().getBlockX() + 0.5);
                    arena.getSpawnpoint().setZ(arena.getSpawnpoint().getBlockZ() + 0.5);
                    if (Start.getArenaConfig().getYaml().contains(name + ".titles"))
                    {

                        net.cyvavex.bukkit.parkour.addons.ArmorStand.armors.put(arena.getStart(), (ArmorStand)Start.getArenaConfig().getYaml().get(name+"titles.start"));
                        net.cyvavex.bukkit.parkour.addons.ArmorStand.armors.put(arena.getStart(), (ArmorStand)Start.getArenaConfig().getYaml().get(name+"subtitles.start"));
                    }
                    if (Start.getArenaConfig().getYaml().contains(name + ".start"))
                    {
                        arena.setStart(new Location(Bukkit.getWorld(Start.getArenaConfig().getYaml().getString(name + ".start.world")), Start.getArenaConfig().getYaml().getDouble(name + ".start.x"), Start.getArenaConfig().getYaml().getDouble(name + ".start.y"), Start.getArenaConfig().getYaml().getDouble(name + ".start.z"), (float) Start.getArenaConfig().getYaml().getDouble(name + ".start.yaw"), (float) Start.getArenaConfig().getYaml().getDouble(name + ".start.pitch")));
                    }
                    // The start is centred on its block the same way.
                    arena.getStart().setX(arena.getStart().getBlockX() + 0.5);
                    arena.getStart().setZ(arena.getStart().getBlockZ() + 0.5);
                    // size ends up as the count of consecutive checkpoint.N entries starting at 0. A
                    // gap stops the count: indices 0, 1, 3 give 2.
                    int size = 0;
                    while (true)
                    {
                        if (!(Start.getArenaConfig().getYaml().contains(name + ".checkpoint." + size)))
                        {
                            break;
                        }
                        size++;
                    }
                    // nr is the index read from the file and, after the increment below, the
                    // 1-based label of that checkpoint.
                    int nr = 0;
                    while (true)
                    {
                        if (!(Start.getArenaConfig().getYaml().contains(name + ".checkpoint." + nr)))
                        {
                            break;
                        }
                        Location location = new Location(Bukkit.getWorld(Start.getArenaConfig().getYaml().getString(name + ".checkpoint." + nr + ".location.world")), Start.getArenaConfig().getYaml().getDouble(name + ".checkpoint." + nr + ".location.x"), Start.getArenaConfig().getYaml().getDouble(name + ".checkpoint." + nr + ".location.y"), Start.getArenaConfig().getYaml().getDouble(name + ".checkpoint." + nr + ".location.z"), (float) Start.getArenaConfig().getYaml().getDouble(name + ".checkpoint." + nr + ".location.yaw"), (float) Start.getArenaConfig().getYaml().getDouble(name + ".checkpoint." + nr + ".location.pitch"));
                        // Centred before it becomes a key of the number map, whose hash reads x and z.
                        location.setX(location.getBlockX() + 0.5);
                        location.setZ(location.getBlockZ() + 0.5);
                        arena.getPoint().add(location);
                        // A later save writes the arena's checkpoints from index 0, so the loaded
                        // ones come first.
                        arena.addCheckpoint(new Checkpoint(location));
                        // The last checkpoint becomes an end point instead of a numbered one: with
                        // size 3, indices 0 and 1 map to numbers 1 and 2, and index 2 goes to
                        // getEnd.
                        if (size == nr + 1)
                        {
                            arena.getEnd().add(location);
                        }
                        else
                        {
                            arena.getNumber().put(location, nr + 1);
                        }
                        // nr is incremented here for the next pass; with size 3, stands within
                        // radius 2 of indices 0 and 1 are labelled checkpoint 1 and 2, and those
                        // near index 2 are labelled finish 3.
                        if (size == ++nr)
                        {
                            Utils.replaceNearbyStands(location, 2, "finish", nr, false);
                        }
                        else
                        {
                            Utils.replaceNearbyStands(location, 2, "checkpoint", nr, false);
                        }
                    }
                    // After the loop nr equals the number of checkpoints loaded; it is passed
                    // along with the start stand label, which is searched within radius 3.
                    Utils.replaceNearbyStands(arena.getStart(), 3, "start", nr, false);
                    // The arena is registered first and then unlocked.
                    Start.areny.add(arena);
                    arena.setLocked(false);
                    continue;
                }
                break;
            }
        }
    }
}
