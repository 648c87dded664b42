/*
 * Static helpers that tie arenas, armor stands, player progress and the times file together for a
 * parkour plugin. Arena lookups scan the shared Start.areny list, and the removal, reset, cancel
 * and teleport helpers read and edit the per-arena maps of players, last locations and checkpoint
 * numbers. The stand helpers find armor stands by block distance in the world of a given location.
 * record compares a finish time with the stored best, saves it through Start.getTimesConfig(),
 * then marks the player as just finished for ten seconds on a background thread.
 */
package net.cyvavex.bukkit.parkour.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.cyvavex.bukkit.parkour.addons.ArmorStand;
import net.cyvavex.bukkit.parkour.addons.Timer;
import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.game.Arena;
import net.cyvavex.bukkit.parkour.version.Reflection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class Utils {
	
    // Players who finished within the last 10 seconds
	private static List<UUID> justFinished = Collections.synchronizedList(new ArrayList<UUID>());
    
    /**
     * Case-insensitive linear scan that returns the first arena whose name matches, or null when
     * none does.
     */
    public static Arena getArenaByName(String name) {
        for (int i = 0; i < Start.areny.size(); i++) {
            if (Start.areny.get(i).getName().equalsIgnoreCase(name)) {
                return Start.areny.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the first arena whose player list holds this player, or null when the player is in
     * none.
     */
    public static Arena getArenaByPlayer(Player player) {
        for (Arena arena : Start.areny) {
            if (arena.getPlayers().contains(player)) {
                return arena;
            }
        }
        return null;
    }

    public static void removeArena(final Arena arena) {
    	// Checkpoints are stored under consecutive keys 0, 1, 2 and so on, so the loop stops at
    	// the first missing number; a gap after checkpoint 1 would leave checkpoint 3's stands in
    	// place.
    	for(int nr = 0; Start.getArenaConfig().getYaml().contains(arena.getName() + ".checkpoint." + nr); nr++) {
    		// The location is rebuilt from the saved world, coordinates, yaw and pitch, because
    		// only the config holds the checkpoint positions.
    		final Location location = new Location(Bukkit.getWorld(Start.getArenaConfig().getYaml().getString(arena.getName() + ".checkpoint." + nr + ".location.world")), Start.getArenaConfig().getYaml().getDouble(arena.getName() + ".checkpoint." + nr + ".location.x"), Start.getArenaConfig().getYaml().getDouble(arena.getName() + ".checkpoint." + nr + ".location.y"), Start.getArenaConfig().getYaml().getDouble(arena.getName() + ".checkpoint." + nr + ".location.z"), (float)Start.getArenaConfig().getYaml().getDouble(arena.getName() + ".checkpoint." + nr + ".location.yaw"), (float)Start.getArenaConfig().getYaml().getDouble(arena.getName() + ".checkpoint." + nr + ".location.pitch"));
    		replaceNearbyStands(location, 2, "checkpoint", nr, true);
    	}

    	// An arena created without a start has no start stands.
    	if (arena.getStart() != null) replaceNearbyStands(arena.getStart(), 2, "start", 0, true);

        // Setting the arena's top-level key to null drops its whole section, so this must come
        // after the loop above, which still reads the checkpoint keys.
        Start.getArenaConfig().getYaml().set(arena.getName(), null);
        Start.getArenaConfig().save();
        Start.areny.remove(arena);
    }
    
    // Returns true when notCenter lies outside the range around center
    private static boolean isOutsideRange(Location center, Location notCenter, int range) {
        int x = center.getBlockX();
        int y = center.getBlockY();
        int z = center.getBlockZ();

        int x1 = notCenter.getBlockX();
        int y1 = notCenter.getBlockY();
        int z1 = notCenter.getBlockZ();

        // Range is measured in whole blocks and uses strict bounds, with one extra block allowed
        // vertically; for range 2 around block (10, 64, 10), x and z must be 9 to 11 and y must be
        // 62 to 66 for the point to count as inside.
        return !(x1 < x + range && y1 < y + range + 1 && z1 < z + range && x1 > x - range && y1 > y - range - 1 && z1 > z - range);
    }

    public static boolean isNearFinish(Location where, int range) {
        // Every entity in the world is scanned, so the cost grows with the world's entity count
        // rather than with the range.
        for(Entity entity : where.getWorld().getEntities()) {
            if (!isOutsideRange(where, entity.getLocation(), range)) {
                if(entity.getType().equals(EntityType.ARMOR_STAND)) {
                    String name = entity.getName();
                    // A stand counts as the finish marker when its name, without color codes,
                    // matches the language's finish subtitle once '&' characters are removed and
                    // color codes are stripped; the comparison ignores case.
                    if(ChatColor.stripColor(name).equalsIgnoreCase(ChatColor.stripColor(Start.getLanguage().get("subtitle-finish").replace("&", "")))) {
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * Removes every armor stand within range, whatever its name, so plain armor stands placed
     * nearby are removed too.
     */
    public static void removeNearbyEntities(Location where, int range) {
        for(Entity entity : where.getWorld().getEntities()) {
            if (!isOutsideRange(where, entity.getLocation(), range)) {
                if(entity.getType().equals(EntityType.ARMOR_STAND)) {
                    entity.remove();
                }
            }
        }
    }
    
    /**
     * Clears all armor stands in range first, then, when remove is false, spawns a fresh stand of
     * the given type; only checkpoint stands use nr, and an unknown type leaves the area with no
     * stands.
     */
    public static void replaceNearbyStands(Location where, int range, String type, Integer nr, Boolean remove) {
            for(Entity entity : where.getWorld().getEntities()) {
                if (!isOutsideRange(where, entity.getLocation(), range)) {
                    if(entity.getType().equals(EntityType.ARMOR_STAND)) {
                        entity.remove();
                    }
                }
        }
            
                if(remove == false) {
                    if(type.equalsIgnoreCase("checkpoint")) {
                    ArmorStand.createStand("checkpoint", where, nr);
                } else if(type.equalsIgnoreCase("finish")) {
                    ArmorStand.createStand("finish", where, 0);
                } else if(type.equalsIgnoreCase("start")) {
                    ArmorStand.createStand("start", where, 0);
                }
            }
    }
    

    /**
     * Takes the player fully out of the arena by dropping them from the player list, the
     * last-location and last-number maps, and the checkpoint map, then stops their timer.
     */
    public static void cancel(Player player, Arena arena) {
    	try {
    	    if (!arena.getPlayers().contains(player)) {
    	        player.sendMessage(Start.getLanguage().get("reset-fail"));
    	        return;
    	    }

    	    arena.getPlayers().remove(player);
    	    arena.getLast().remove(player);
    	    arena.getLastNumber().remove(player);
    	    arena.getLastCheckpoint().remove(player.getUniqueId());

    	    Timer.stop(player);
    	    
    	    // Players recorded in getAllowFlight get flight turned back on when they leave.
    	    if (arena.getAllowFlight().contains(player.getUniqueId())) {
    	        player.setAllowFlight(true);
    	    }

    	    sendSound(player, 10, 5);
    	    player.sendMessage(Start.getLanguage().get("cancel"));
    	    
    	} catch(Exception exception) {
    		player.sendMessage("[SECURITY] Problem with reset player parkour! Check console for more informations!");
    		System.out.println("[SECURITY] Problem with reset player parkour!");
    		System.out.println(exception);
    	}
    }
    
    /**
     * Unlike cancel, the player stays in the arena and the timer is not stopped; only the saved
     * progress is cleared and the checkpoint number goes back to 0.
     */
    public static void reset(Player player, Arena arena) {
    	try {
    	    if (!arena.getPlayers().contains(player)) {
    	        player.sendMessage(Start.getLanguage().get("reset-fail"));
    	        return;
    	    }

    		player.teleport(arena.getSpawnpoint());
    		arena.getLast().remove(player);
    		arena.getLastNumber().remove(player);
    		arena.getLastCheckpoint().put(player.getUniqueId(), 0);
    	} catch(Exception exception) {
    		player.sendMessage("[SECURITY] Problem with reset player parkour! Check console for more informations!");
    		System.out.println("[SECURITY] Problem with reset player parkour!");
    		System.out.println(exception);
    	}
    }
    
    @SuppressWarnings("deprecation")
	public static void sendSound(Player player, float volume, float pitch) {
    	// Servers whose Reflection.getVersion() string is one of the listed 1.9 to 1.12 revisions
    	// use the Settings.newsound name, and all others use Settings.oldsound; Sound.valueOf
    	// throws IllegalArgumentException if the configured name is not a constant of the running
    	// server.
    	if(Reflection.getVersion().equalsIgnoreCase("v1_9_R1") || Reflection.getVersion().equalsIgnoreCase("v1_9_R2") || Reflection.getVersion().equalsIgnoreCase("v1_9_R3") || Reflection.getVersion().equalsIgnoreCase("v1_10_R1") || Reflection.getVersion().equalsIgnoreCase("v1_10_R2") || Reflection.getVersion().equalsIgnoreCase("v1_11_R1") || Reflection.getVersion().equalsIgnoreCase("v1_11_R2") || Reflection.getVersion().equalsIgnoreCase("v1_12_R1") || Reflection.getVersion().equalsIgnoreCase("v1_12_R2")) {
        	Sound sound = Sound.valueOf(Start.getDefConfig().getYaml().getString("Settings.newsound").toUpperCase());
        	player.playSound(player.getLocation(), sound, volume, pitch);
        } else {
        	Sound sound = Sound.valueOf(Start.getDefConfig().getYaml().getString("Settings.oldsound").toUpperCase());
        	player.playSound(player.getLocation(), sound, volume, pitch);
        }
    }
    
    public static void record(final Player player, Arena arena) {
            // With no stored time, the first run is saved as the best time.
            if (Start.getTimesConfig().getYaml().get("Times." + arena.getName() + "." + player.getName()) == null) {
                player.sendMessage(Start.getLanguage().get("finish-new").replace("%time", Timer.getTime(player)));
                Start.getTimesConfig().getYaml().set("Times." + arena.getName() + "." + player.getName(), Timer.getTime(player));
                Start.getTimesConfig().save();
                Timer.remove(player);
            } else {
                // Times are compared as integers after removing the colons, so "01:23" becomes 123
                // and beats a stored "02:05", which becomes 205; a string that does not parse as a
                // number throws NumberFormatException.
                final String newTime = Timer.getTime(player).replace(":", "");
                final String oldTime = Start.getTimesConfig().getYaml().getString("Times." + arena.getName() + "." + player.getName()).replace(":", "");
                int rnew = Integer.parseInt(newTime);
                if (rnew < Integer.parseInt(oldTime)) {
                    player.sendMessage(Start.getLanguage().get("finish-record").replace("%time", Timer.getTime(player)));
                    Start.getTimesConfig().getYaml().set("Times." + arena.getName() + "." + player.getName(), Timer.getTime(player));
                    Start.getTimesConfig().save();
                } else {
                	final String old = Start.getTimesConfig().getYaml().getString("Times." + arena.getName() + "." + player.getName());
                	// When the new run is not faster, the message shows both the new time and the
                	// stored best time.
                	player.sendMessage(Start.getLanguage().get("finish-old").replace("%time", Timer.getTime(player)).replace("%old", old));
            }
            
            }

            justFinished.add(player.getUniqueId());
            // Each finish gets its own single-thread executor, and the sleep runs off the calling
            // thread, so the caller is not blocked for the ten seconds.
            ExecutorService thread = Executors.newSingleThreadExecutor();
            thread.execute(new Runnable() {
            	@Override
            	public void run() {
            		try {
            			TimeUnit.SECONDS.sleep(10);
            		} catch (InterruptedException e) {
            			e.printStackTrace();
            		}
            		
            		// A repeat finish within ten seconds adds a second copy of the UUID, and the
            		// earlier task's removal takes out only one copy, so the player stays marked
            		// until the last task ends.
            		Utils.justFinished.remove(player.getUniqueId());
            	}
            });
            
            // shutdown lets the queued task finish but accepts no new work, which lets the
            // executor's thread end after the task.
            thread.shutdown();
    }
    
    /**
     * True for ten seconds after record runs for this player.
     */
    public static boolean hasJustFinished(Player player) {
    	return justFinished.contains(player.getUniqueId());
    }
    
    /**
     * Sends a player in the arena to their last saved location, or to the arena spawnpoint if none
     * is stored; players not in the arena are not moved.
     */
    public static void teleport(Player player, Arena arena) {
            if (arena.getPlayers().contains(player)) {
                if (!arena.getLast().containsKey(player)) {
                    player.teleport(arena.getSpawnpoint());
                } else {
                    player.teleport(arena.getLast().get(player));
                }
            }
    }
}
