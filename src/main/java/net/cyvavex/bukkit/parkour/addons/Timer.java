package net.cyvavex.bukkit.parkour.addons;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * Class for equipping player with timer.
 */

public class Timer {

    /**
     * Holds elapsed whole minutes as two-digit text for the time-limit check.
     */
    static final Map<Player, String> limit = new HashMap<>();
    private static final Map<Player, Long> millis = new HashMap<>();
    private static final Map<Player, String> times = new HashMap<>();
    public static Boolean problem = false;

    /**
     * Method for starting the clock of the player
     *
     * @param player Input player
     */

    public static void start(Player player) {
        // Calling start again overwrites the earlier start time.
        long start = System.currentTimeMillis();
        millis.put(player, start);
    }

    /**
     * Method to stop the player's time
     *
     * @param player Input player
     */

    public static void stop(Player player) {
        millis.remove(player);
    }

    /**
     * Method to calculate the record time of the player
     *
     * @param player Input player
     * @return Player's record time
     */

    public static long record(Player player) {
        long stop = System.currentTimeMillis();
        // Unboxing throws NullPointerException if start was never called or the entry was already
        // removed.
        long start = millis.get(player);
        long record = stop - start;
        // Formats elapsed time, not a clock time, minutes past 59 too: 125000 ms gives "02:05:000".
        String time = String.format("%02d:%02d:%03d", record / 60000, record / 1000 % 60, record % 1000);
        // Consumes the start time, so this works once per run. The formatted text stays available
        // through getTime.
        millis.remove(player);
        times.put(player, time);
        return record;
    }

    /**
     * Method for counting the player limit
     *
     * @param player Input player
     */

    public static void add(Player player) {
        long stop = System.currentTimeMillis();
        long start = millis.get(player);
        // Whole minutes of the elapsed time, 60 and more too: 125000 ms gives "02".
        String time = String.format("%02d", (stop - start) / 60000);
        // The current time is read again on every call, so the start time stays in millis.
        limit.remove(player);
        limit.put(player, time);
    }

    /**
     * Method to delete player time
     *
     * @param player Input player
     */

    public static void remove(Player player) {
        times.remove(player);
        limit.remove(player);
    }

    /**
     * Method to return player time
     *
     * @param player Input player
     * @return Player's temporary time
     */

    public static String getTime(Player player) {
        return times.get(player);
    }

}
