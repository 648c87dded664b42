/*
 * Plays whole runs on the arena that BUILD saves and checks what the plugin sends back: sounds,
 * chat lines, teleports, flight changes, console commands and times.yml. All moves go along one
 * row, two blocks per step, so the odd x values between plates touch no plate. wait lines pause
 * the script for the given seconds, which the timing and five-second tests depend on.
 */
package net.cyvavex.bukkit.parkour;

import static net.cyvavex.bukkit.parkour.StandinServer.BUILD;
import static net.cyvavex.bukkit.parkour.StandinServer.count;
import static net.cyvavex.bukkit.parkour.StandinServer.read;
import static net.cyvavex.bukkit.parkour.StandinServer.run;
import static net.cyvavex.bukkit.parkour.StandinServer.walk;
import static net.cyvavex.bukkit.parkour.StandinServer.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Running an arena of BUILD: start x 13, checkpoints x 17 and 21, finish x 25. */
class RunTest {

    /**
     * Alex starts at x 12 so that the step to x 13 is a move onto the start plate.
     */
    static final String START = walk("Alex", 12, 13);

    @TempDir
    Path dir;

    @Test
    void aRunOverEveryCheckpointFinishesAndRecordsTheTime() throws Exception {
        // The moves to x 15, 19 and 23 fall between plates, so only 17 and 21 count as checkpoints
        // and 25 as the finish.
        String out = run(dir, BUILD + "Alex /parkour create bare\n" + START + walk("Alex", 15, 17, 19, 21, 23, 25));
        assertTrue(out.contains("[Alex] Sound: ENTITY_PLAYER_LEVELUP (volume 10.0, pitch 10.0)\n[Alex] Parkour started! Good luck.\n"), out);
        assertTrue(out.contains("[Alex] Checkpoint 1 reached!\n") && out.contains("[Alex] Checkpoint 2 reached!\n"), out);
        // The time has three fields with three digits in the last; the middle field counts
        // seconds, as the 00:01 after a one-second wait in the record test shows.
        Matcher finish = Pattern.compile("\\[Alex] Finished in (00:00:\\d{3})!\n").matcher(out);
        assertTrue(finish.find(), out);
        assertTrue(read(dir, "times.yml").contains("demo:\n    Alex: " + finish.group(1)), read(dir, "times.yml"));
        // A finish also makes the console give the reward and fires the event that FinishWatcher
        // logs.
        assertTrue(out.contains("Console runs: /give Alex diamond 1") && out.contains("[FinishWatcher] ParkourFinishEvent Alex demo "), out);
    }

    @Test
    void aSkippedCheckpointAndAnEarlyFinishFail() throws Exception {
        // The walk touches plate 21 before 17, then the finish, then 17, then the finish again;
        // exactly two skip messages are expected, and checkpoint 1 still counts after them.
        String out = run(dir, BUILD + START + walk("Alex", 19, 21, 23, 25, 23, 17, 19, 25));
        assertEquals(2, count(out, "[Alex] You skipped a checkpoint!"), out);
        assertTrue(out.contains("[Alex] Checkpoint 1 reached!"), out);
        assertFalse(out.contains("Checkpoint 2 reached") || out.contains("Finished"), out);
    }

    @Test
    void aFasterRunIsARecordAndASlowerOneShowsTheOld() throws Exception {
        // One lap goes over both checkpoints to the finish, then back by x 24 and 12 onto the
        // start plate, which starts the next run.
        String lap = walk("Alex", 15, 17, 19, 21, 23, 25, 24, 12, 13);
        // Only the middle lap runs without a one-second wait, so it alone is fast enough to be a
        // new record. The first finish must not be announced as a record, or find would match it
        // and the third finish would show a different old record.
        String out = run(dir, BUILD + START + "wait 1\n" + lap + lap + "wait 1\n" + lap);
        Matcher record = Pattern.compile("\\[Alex] New record: (\\S+)!\n").matcher(out);
        assertTrue(out.contains("[Alex] Finished in 00:01:") && record.find(), out);
        assertTrue(out.contains(". Your record is " + record.group(1) + ".\n"), out);
        assertTrue(read(dir, "times.yml").contains("Alex: " + record.group(1)), read(dir, "times.yml"));
    }

    @Test
    void theStartPlateRestartsARun() throws Exception {
        // After checkpoint 1 at x 17, the step back onto the start plate at 13 restarts the run
        // and clears progress, so the plate at 21 is then a skipped checkpoint.
        String out = run(dir, BUILD + START + walk("Alex", 15, 17, 15, 13, 15, 21));
        assertTrue(out.contains("[Alex] Checkpoint 1 reached!\n") && out.contains("[Alex] Parkour restarted.\n"), out);
        assertTrue(out.contains("[Alex] You skipped a checkpoint!"), out);
    }

    @Test
    void resetSendsToTheSpawnpointAndClearsProgress() throws Exception {
        // The first reset, before any run, is refused. Exactly two spawnpoint teleports mean that
        // the later reset and the checkpoint command after it both land on the spawnpoint, so
        // reset keeps the run but drops checkpoint 1.
        String out = run(dir, BUILD + "Alex /parkour reset\n" + START + walk("Alex", 15, 17) + "Alex /parkour reset\nAlex /parkour checkpoint\n");
        assertTrue(out.contains("[Alex] You are not in a parkour."), out);
        assertEquals(2, count(out, "[Alex] Teleported to world 10.5 64.0 10.5"), out);
    }

    @Test
    void checkpointSendsToTheLastCheckpointOrTheSpawnpoint() throws Exception {
        // Before the run the command is refused; right after the start, with no checkpoint yet, it
        // falls back to the spawnpoint; after x 17 it goes to that plate's centre.
        String out = run(dir, BUILD + "Alex /parkour checkpoint\n" + START + "Alex /parkour checkpoint\n" + walk("Alex", 15, 17)
                + "Alex /parkour checkpoint\n");
        assertTrue(out.contains("[Alex] You are not in a parkour."), out);
        assertTrue(out.contains("[Alex] Teleported to world 10.5 64.0 10.5\n"), out);
        assertTrue(out.contains("[Alex] Teleported to world 17.5 64.0 10.5\n"), out);
    }

    @Test
    void cancelLeavesTheRunAndGivesFlightBack() throws Exception {
        // Cancel gives back the flight granted before the run, plays the levelup sound at pitch 5
        // instead of the start's 10, and ends the run, so the later step onto x 17 counts for
        // nothing.
        String out = run(dir, BUILD + "Alex /parkour cancel\nAlex fly\n" + START + "Alex /parkour cancel\n" + walk("Alex", 15, 17));
        assertTrue(out.contains("[Alex] You are not in a parkour."), out);
        assertTrue(out.contains("[Alex] Allowed to fly: true\n[Alex] Sound: ENTITY_PLAYER_LEVELUP (volume 10.0, pitch 5.0)\n[Alex] Parkour cancelled."), out);
        assertFalse(out.contains("Checkpoint 1 reached"), out);
    }

    @Test
    void aFallSendsToTheSpawnpointAndTheRunGoesOn() throws Exception {
        // y -3 counts as a fall: Alex is sent to the spawnpoint but stays in the run, since the
        // next step onto x 17 is still checkpoint 1.
        String out = run(dir, BUILD + START + "Alex move 15 -3 10\n" + walk("Alex", 15, 17));
        assertTrue(out.contains("[Alex] Teleported to world 10.5 64.0 10.5\n[Alex] Checkpoint 1 reached!"), out);
    }

    @Test
    void flightIsTakenForARunAndFlyingEndsIt() throws Exception {
        // In the first run, a flying player is set on the start plate's centre and loses flight,
        // then gets it back at the finish before the reward command. In the second run, flying
        // ends the run, so checkpoint 1 is reached only once.
        String out = run(dir, BUILD + "Alex fly\n" + START + walk("Alex", 15, 17, 19, 21, 23, 25) + START + "Alex fly\n" + walk("Alex", 15, 17));
        assertTrue(out.contains("[Alex] Teleported to world 13.5 64.0 10.5\n[Alex] Allowed to fly: false\n"), out);
        assertTrue(out.contains("[Alex] Allowed to fly: true\nConsole runs:"), out);
        assertTrue(out.contains("[Alex] Flying is not allowed in a parkour."), out);
        assertEquals(1, count(out, "Checkpoint 1 reached"), out);
    }

    @Test
    void aRunPastTheTimeLimitEnds() throws Exception {
        // max-time 0 means a run may last no time at all, so after the one-second wait the run is
        // over, the finish event still fires, and x 17 no longer counts.
        write(dir, "config.yml", "Settings:\n  max-time: 0\n");
        String out = run(dir, BUILD + START + "wait 1\n" + walk("Alex", 15, 17));
        assertTrue(out.contains("[FinishWatcher] ParkourFinishEvent Alex demo"), out);
        assertTrue(out.contains("[Alex] Time is up! A run may take 0 minutes."), out);
        assertFalse(out.contains("Checkpoint 1 reached"), out);
    }

    @Test
    void hungerStopsOnlyInARun() throws Exception {
        // Bob never starts a run, so only Alex's food change is cancelled.
        String out = run(dir, BUILD + "join Bob\n" + START + "Alex hunger\nBob hunger\n");
        assertTrue(out.contains("[Alex] (food level change cancelled)") && out.contains("[Bob] (food level changed)"), out);
    }

    @Test
    void aFinishWarnsAPlayerNotInARunOncePerFiveSeconds() throws Exception {
        // Bob steps onto the finish, off, and on again within five seconds for one warning, and
        // after the 5.5-second wait a new step warns him again, making two. Alex, who has just
        // finished, steps back onto the finish without a warning.
        String out = run(dir, BUILD + "join Bob\n" + walk("Bob", 25, 24, 25) + START + walk("Alex", 15, 17, 19, 21, 23, 25, 24, 25)
                + "wait 5.5\n" + walk("Bob", 24, 25));
        assertEquals(2, count(out, "[Bob] Reach every checkpoint from the start plate first."), out);
        assertFalse(out.contains("[Alex] Reach every checkpoint"), out);
    }
}
