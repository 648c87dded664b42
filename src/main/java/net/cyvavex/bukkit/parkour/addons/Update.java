/*
 * Runs a repeating check that ends any parkour run that has gone past the configured time limit.
 * Each second it walks every arena's players and refreshes their elapsed whole minutes in
 * Timer.limit through Timer.add. Once that value reaches Settings.max-time, the player is taken
 * out of the arena's lists, the run time is recorded, a ParkourFinishEvent is fired and the timer
 * data is cleared. Every listed player must already have a running clock from Timer.start, because
 * Timer.add unboxes the stored start time.
 */
package net.cyvavex.bukkit.parkour.addons;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.events.ParkourFinishEvent;
import net.cyvavex.bukkit.parkour.game.Arena;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Class for checking the time limit of the game
 */

public class Update {

    /**
     * Method for updating the time limit of the game
     */

    public static void updatelimit() {
        // Delay 0 and period 20 ticks, so the task runs on the main thread at once and then about
        // once a second at normal tick speed.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(Start.main, new Runnable() {
            @Override
            public void run() {

                for (Arena arena : Start.areny) {
                    for (int x = 0; x < arena.getPlayers().size(); ++x) {
                        Player player = arena.getPlayers().get(x);
                        // The minute value is rewritten on every pass, e.g. 125 s of play stores
                        // "02", which is parsed to 2.
                        Timer.add(player);
                        if (Timer.limit.containsKey(player)) {
                            int limit = Integer.parseInt(Timer.limit.get(player));
                            // With max-time 5, the player is stopped on the first pass whose
                            // elapsed time is 300 s or more.
                            if (limit >= Start.getDefConfig().getYaml().getInt("Settings.max-time")) {
                                arena.getPlayers().remove(player);
                                arena.getLast().remove(player);
                                arena.getLastNumber().remove(player);
                                // record must run before Timer.remove. It drops the start time and
                                // stores the formatted time, which stays readable through
                                // Timer.getTime while the finish event is handled, and
                                // Timer.remove clears it afterwards.
                                long record = Timer.record(player);
                                Bukkit.getServer().getPluginManager().callEvent(new ParkourFinishEvent(player, arena, record));
                                Timer.remove(player);
                                player.sendMessage(Start.getLanguage().get("stop").replace("%time", String.valueOf(Start.getDefConfig().getYaml().getInt("Settings.max-time"))));
                            }
                        }
                    }
                }
            }
        }, 0, 20);
    }
}
