/*
 * Drives parkour runs from player movement. Each move resolves the arena the player is running, or
 * whose start block they stand on. It then starts, resets, advances or finishes the run depending
 * on whether the player's block matches the start, a numbered checkpoint or an end plate. Static
 * lists act as one-shot gates so standing on a plate does not retrigger it, and a five-second
 * cooldown limits repeated warnings. Run state lives in the Arena's maps, and timing lives in
 * Timer.
 */
package net.cyvavex.bukkit.parkour.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.cyvavex.bukkit.parkour.addons.Timer;
import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.events.ParkourFinishEvent;
import net.cyvavex.bukkit.parkour.game.Arena;
import net.cyvavex.bukkit.parkour.language.LanguageIds;
import net.cyvavex.bukkit.parkour.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class EventMove implements Listener {

  /**
   * Players already handled on an iron plate; cleared once their block is no longer an iron plate,
   * which re-arms the start, checkpoint and end checks.
   */
  private static final List<Player> plate = new ArrayList<>();
  /**
   * Same gate for gold plates, so the near-finish warning fires once per visit.
   */
  private static final List<Player> plategold = new ArrayList<>();
  /**
   * Synchronized because cooldown threads remove UUIDs from it five seconds after a warning.
   */
  private static final List<UUID> justWarned = Collections.synchronizedList(new ArrayList<>());
  private static final Map<Arena, Integer> checkpointCount = new HashMap<>();

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onMove(PlayerMoveEvent event) {
    final Player player = event.getPlayer();
    Location loc = player.getLocation();
    if (!player.getLocation().getBlock().getType().equals(Material.GOLD_PLATE)) {
      plategold.remove(player);
    }
    if (!player.getLocation().getBlock().getType().equals(Material.IRON_PLATE)) {
      plate.remove(player);
    }

    Arena a = null;
    // Without a current arena, the player's block is matched against each arena's start block and
    // world name; if several match, the last in the list wins.
    if (Utils.getArenaByPlayer(player) == null) {
      for (Arena arena : Start.areny) {
        // An arena without a start is skipped, and the arenas after it in the list are still
        // checked.
        if (arena.getStart() == null) continue;
        if (arena.getStart().getBlockX() == loc.getBlockX() && arena.getStart().getBlockY() == loc.getBlockY() && arena.getStart().getBlockZ() == loc.getBlockZ() && Objects.equals(arena.getStart().getWorld().getName(), loc.getWorld().getName())) {
          a = Utils.getArenaByName(arena.getName());
        }
      }
    } else {
      a = Utils.getArenaByPlayer(player);
    }
    if (a == null) {
      // No arena found: a player near a finish whom Utils.hasJustFinished does not report is told
      // once, then the UUID stays in justWarned for five seconds.
      if (Utils.isNearFinish(player.getLocation(), 1)) {
        if (!Utils.hasJustFinished(player) && !justWarned.contains(player.getUniqueId())) {
          player.sendMessage(Start.getLanguage().get(LanguageIds.FINISH_FAILURE));
          justWarned.add(player.getUniqueId());
          // Allow the warning again after five seconds
          ExecutorService thread = Executors.newSingleThreadExecutor();
          thread.execute(new Runnable() {
            @Override
            public void run() {
              try {
                TimeUnit.SECONDS.sleep(5);
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
              justWarned.remove(player.getUniqueId());
            }
          });
          thread.shutdown();
        }
      }
      return;
    }

    if (a.getStart() == null) return;
    if (a.getCheckpoints() == null) return;
    if (a.getSpawnpoint() == null) return;

    if (!a.getLocked()) {
      if (Utils.isNearFinish(player.getLocation(), 1)) {
        if (!a.getPlayers().contains(player)) {
          // A player near a finish who is not in this arena's run is warned once, until their
          // block is no longer a gold plate.
          if (!plategold.contains(player)) {
            plategold.add(player);
            player.sendMessage(Start.getLanguage().get(LanguageIds.FINISH_FAILURE));
          }
        }
      }
      // All run logic below, including the void and flying checks, is skipped while the player is
      // held in the iron-plate gate.
      if (!plate.contains(player)) {
        if (a.getPlayers().contains(player)) {

          Location point = player.getLocation();
          point.setX(point.getBlockX());
          point.setZ(point.getBlockZ());
          point.setY(point.getBlockY());

          // Plates numbered 1, 2 and 3 give a count of 3; no checkpoints give 0, so the end
          // accepts a player straight from the start.
          int entryValue = 0;
          for (Map.Entry<Location, Integer> entry : a.getNumber().entrySet()) {
            if (entry.getValue() > entryValue) {
              entryValue = entry.getValue();
            }
          }
          checkpointCount.put(a, entryValue);


          for (Map.Entry<Location, Integer> entry : a.getNumber().entrySet()) {
            if(entry.getKey().getBlockX() == point.getBlockX() && entry.getKey().getBlockZ() == point.getBlockZ() && entry.getKey().getBlockY() == point.getBlockY() && Objects.equals(entry.getKey().getWorld().getName(), point.getWorld().getName())) {
              // Relies on the 0 stored at run start. With last 2, plate 3 is taken; plate 5 (5 - 2
              // = 3) is refused with a warning; plates 1 or 2 pass silently.
              if ((a.getLastNumber().get(player) == null || entry.getValue() > a.getLastNumber().get(player)) && (entry.getValue() - (a.getLastCheckpoint().get(player.getUniqueId())) == 1)) {
                player.sendMessage(Start.getLanguage().get(LanguageIds.CHECKPOINT).replace("%number", entry.getValue().toString()));
                a.getLast().remove(player);
                a.getLastNumber().remove(player);
                a.getLast().put(player, entry.getKey());
                a.getLastNumber().put(player, entry.getValue());
                a.getLastCheckpoint().put(player.getUniqueId(), entry.getValue());
                Utils.sendSound(player, 10, 10);
              } else if (entry.getValue() - (a.getLastCheckpoint().get(player.getUniqueId())) > 1) {
                player.sendMessage(Start.getLanguage().get(LanguageIds.CHECKPOINT_FAILURE));
              }
              // Any checkpoint plate closes the gate, taken or not, and only the first matching
              // location is handled.
              plate.add(player);
              break;
            }
          }
          for (Location entry : a.getEnd()) {
            if(entry.getBlockX() == point.getBlockX() && entry.getBlockZ() == point.getBlockZ() && entry.getBlockY() == point.getBlockY() && Objects.equals(entry.getWorld().getName(), point.getWorld().getName())) {
              // Finishing needs the last checkpoint to equal the count, e.g. 3 of 3.
              if (Objects.equals(checkpointCount.get(a), a.getLastCheckpoint().get(player.getUniqueId()))) {
                a.getPlayers().remove(player);
                a.getLast().remove(player);
                a.getLastNumber().remove(player);
                // The record is read before the event fires and before Timer.remove, so listeners
                // and Utils.record get the time.
                long record = Timer.record(player);
                Bukkit.getServer().getPluginManager().callEvent(new ParkourFinishEvent(player, a, record));
                Utils.record(player, a);
                Timer.remove(player);
                // Marking the gold gate stops the near-finish warning from firing right after
                // finishing on the plate.
                plategold.add(player);
                if (a.getAllowFlight().contains(player.getUniqueId())) player.setAllowFlight(true);
                // Reward.enable defaults to true; %player in the configured command is replaced
                // with the player's name, and the command runs as the console.
                if (Start.getDefConfig().getYaml().getBoolean("Reward.enable", true)) {
                  Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), Start.getDefConfig().getYaml().getString("Reward.command").replace("%player", player.getName()));
                }
                Utils.sendSound(player, 10, 10);
                break;
              } else if(!justWarned.contains(player.getUniqueId())){
                player.sendMessage(Start.getLanguage().get(LanguageIds.CHECKPOINT_FAILURE));
                justWarned.add(player.getUniqueId());
                ExecutorService thread = Executors.newSingleThreadExecutor();
                thread.execute(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      TimeUnit.SECONDS.sleep(5);
                    } catch (InterruptedException e) {
                      e.printStackTrace();
                    }
                    justWarned.remove(player.getUniqueId());
                  }
                });
                thread.shutdown();
              }
            }
          }
        }
        if (!a.getPlayers().contains(player)) {
          // X and Z come from the stored start, but Y is read from the arena config key
          // "<name>.start.y", so both must agree for the start to trigger.
          if (player.getLocation().getBlockX() == a.getStart().getBlockX() && player.getLocation().getBlockY() == Start.getArenaConfig().getYaml().getInt(a.getName() + ".start.y") && player.getLocation().getBlockZ() == a.getStart().getBlockZ() && Objects.equals(player.getLocation().getWorld().getName(), a.getStart().getWorld().getName())) {
            a.addPlayer(player);
            plate.add(player);
            // A flying player is set down and teleported to the start; flight is switched off and
            // the UUID saved so the finish can give it back.
            if (player.getAllowFlight()) {
              if (player.isFlying()) {
                player.setFlying(false);
                player.teleport(a.getStart());
              }
              player.setAllowFlight(false);
              a.getAllowFlight().add(player.getUniqueId());
            }
            a.getLastCheckpoint().put(player.getUniqueId(), 0);
            Timer.start(player);
            Utils.sendSound(player, 10, 10);
            player.sendMessage(Start.getLanguage().get(LanguageIds.START));
          }
        } else if (player.getLocation().getBlockX() == a.getStart().getBlockX() && player.getLocation().getBlockY() == Start.getArenaConfig().getYaml().getInt(a.getName() + ".start.y") && player.getLocation().getBlockZ() == a.getStart().getBlockZ() && Objects.equals(player.getLocation().getWorld().getName(), a.getStart().getWorld().getName())) {
          plate.add(player);
          a.getLast().remove(player);
          a.getLastNumber().remove(player);
          a.getLastCheckpoint().put(player.getUniqueId(), 0);
          Timer.start(player);
          Utils.sendSound(player, 10, 10);
          player.sendMessage(Start.getLanguage().get(LanguageIds.RESET_SUCCESS));
        }
        // Falling below y 0 returns the player to the spawnpoint without ending the run.
        if (loc.getY() < 0) {
          player.teleport(a.getSpawnpoint());
        }
        // Flying during a run ends it: the player leaves the arena's lists and Timer.stop is
        // called.
        if (player.isFlying()) {
          a.getPlayers().remove(player);
          a.getLast().remove(player);
          a.getLastNumber().remove(player);
          Timer.stop(player);
          Utils.sendSound(player, 10, 5);
          player.sendMessage(Start.getLanguage().get(LanguageIds.NO_FLYING));
        }
      }
    }
  }
}
