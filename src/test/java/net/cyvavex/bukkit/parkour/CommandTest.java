/*
 * Drives the server that StandinServer starts with console scripts and checks the chat lines,
 * block changes, armor stands and YAML files that each /parkour admin command produces. Each
 * script is built from join, move and command lines, where Alex joins with op and Bob without, and
 * that decides whether the admin subcommands answer or refuse. Every test gets its own empty
 * folder, so files are read back only within the test that wrote them.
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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The admin commands of /parkour. */
class CommandTest {

    /**
     * JUnit gives each test a new empty folder; run uses it as the server's working directory, and
     * read and write reach plugins/LeakParkour inside it.
     */
    @TempDir
    Path dir;

    @Test
    void helpShowsTheUsageLinesThePlayerMayUse() throws Exception {
        // Both players send a bare /parkour: the op Alex gets the admin lines, then a blank line,
        // then the player lines, while Bob gets only the three player lines.
        String out = run(dir, "join Alex op\njoin Bob\nAlex /parkour\nBob /parkour\n");
        assertTrue(out.contains("[Alex] /parkour list\n[Alex] /parkour delete <name>\n[Alex] /parkour create <name>\n"), out);
        assertTrue(out.contains("[Alex] /parkour save\n[Alex] \n[Alex] /parkour reset - back to the spawnpoint\n"), out);
        // Alex's cancel line is followed directly by Bob's reset line, so none of the admin lines
        // reach Bob.
        assertTrue(out.contains("[Alex] /parkour cancel - leave the parkour\n[Bob] /parkour reset - back to the spawnpoint\n[Bob] /parkour checkpoint - back to the last checkpoint\n"
                + "[Bob] /parkour cancel - leave the parkour\n"), out);
    }

    @Test
    void aPlayerWithoutPermissionIsRefused() throws Exception {
        // Both admin subcommands must be refused with the same message, so the message is counted
        // rather than just searched for.
        String out = run(dir, "join Bob\nBob /parkour create demo\nBob /parkour list\n");
        assertEquals(2, count(out, "[Bob] You do not have permission to do that."), out);
        // Neither the create confirmation nor the list header may appear, so the refusal comes
        // before the command does anything.
        assertFalse(out.contains("created") || out.contains("Arenas:"), out);
    }

    @Test
    void createTellsANewATakenAndAMissingName() throws Exception {
        // DEMO after demo is reported as taken, so arena names are matched without regard to case;
        // a create with no name gets the usage line.
        String out = run(dir, "join Alex op\nAlex /parkour create demo\nAlex /parkour create DEMO\nAlex /parkour create\n");
        // The confirmation is also sent as a title with nothing before the bar, using the 5/30/5
        // tick timing.
        assertTrue(out.contains("[Alex] Arena demo created.\n[Alex] Title:   | Arena demo created. (5/30/5 ticks)"), out);
        assertTrue(out.contains("[Alex] Arena DEMO already exists."), out);
        assertTrue(out.contains("[Alex] Usage: /parkour create <name>"), out);
    }

    @Test
    void setSpawnTellsASetAnUnknownAndAMissingArena() throws Exception {
        String out = run(dir, "join Alex op\nAlex /parkour create demo\nAlex /parkour setspawn demo\nAlex /parkour setspawn nope\n"
                + "Alex /parkour setspawn\n");
        assertTrue(out.contains("[Alex] Spawnpoint of demo set."), out);
        assertTrue(out.contains("[Alex] Arena nope does not exist."), out);
        assertTrue(out.contains("[Alex] Usage: /parkour setspawn <name>"), out);
    }

    @Test
    void setStartPlacesAnIronPlate() throws Exception {
        // Alex stands at 13.7 64 10.2 but the plate lands on block 13 64 10, so the location is
        // floored to its block before the plate is placed.
        String out = run(dir, "join Alex op\nAlex /parkour create demo\nAlex move 13.7 64 10.2\nAlex /parkour setstart demo\n");
        assertTrue(out.contains("Block world 13 64 10 is now IRON_PLATE\n[Alex] Start of demo set."), out);
    }

    @Test
    void setPointPlacesAnIronPlateAndIgnoresARepeat() throws Exception {
        // setpoint is sent twice from x 17 without moving, so both calls give the same location.
        String out = run(dir, "join Alex op\nAlex /parkour create demo\nAlex /parkour setspawn demo\nAlex move 13 64 10\n"
                + "Alex /parkour setstart demo\nAlex move 17 64 10\nAlex /parkour setpoint demo\nAlex /parkour setpoint demo\nAlex /parkour save\n");
        assertTrue(out.contains("Block world 17 64 10 is now IRON_PLATE\n[Alex] Checkpoint of demo added."), out);
        // Point keys start at '0'; finding '0' but no '1' shows the repeated point was not stored.
        assertTrue(read(dir, "arenas.yml").contains("'0':") && !read(dir, "arenas.yml").contains("'1':"), read(dir, "arenas.yml"));
    }

    @Test
    void saveWritesTheArenaAndNamesItsStands() throws Exception {
        // The language file exists before start, so the title over the start plate comes from this
        // title-game text rather than the default.
        write(dir, "Language/English.yml", "title-game: 'Parkour & Run'\n");
        // BUILD saves demo, Alex starts it, and during the run a point at x 29 is added and saved,
        // so the plate at x 25 is no longer the finish and is reached as checkpoint 3.
        String out = run(dir, BUILD + walk("Alex", 12, 13) + "Alex move 29 64 10\nAlex /parkour setpoint demo\nAlex /parkour save\n"
                + walk("Alex", 13, 15, 17, 19, 21, 23, 25) + "Alex /parkour checkpoint\n");
        String arenas = read(dir, "arenas.yml");
        // Stored coordinates are the whole block numbers that were stood on, so the spawnpoint set
        // from 10 64 10 is saved as x: 10.
        assertTrue(arenas.contains("demo:\n  spawnpoint:\n    world: world\n    x: 10\n") && arenas.contains("'2':"), arenas);
        // Each plate gets two stands at the block centre, x + 0.5 and z + 0.5: a title at y 64.2
        // above a label at 63.9. The test expects the '&' to come out as the section sign even
        // though a space follows it, which ChatColor.translateAlternateColorCodes alone would
        // leave unchanged.
        assertTrue(out.contains("Armor stand at world 13.5 64.2 10.5 named: Parkour \u00A7 Run\nArmor stand at world 13.5 63.9 10.5 named: Start"), out);
        // Checkpoint labels count from 1 in plate order, so the plate at x 17 is Checkpoint 1.
        assertTrue(out.contains("Armor stand at world 17.5 64.2 10.5 named: Checkpoint\nArmor stand at world 17.5 63.9 10.5 named: Checkpoint 1"), out);
        // On save, the last point of BUILD, x 25, becomes the finish and gets a gold plate instead
        // of iron.
        assertTrue(out.contains("Armor stand at world 25.5 63.9 10.5 named: Finish\nBlock world 25 64 10 is now GOLD_PLATE"), out);
        assertTrue(out.contains("[Alex] Arenas saved.") && out.contains("[Alex] Parkour started! Good luck."), out);
        // /parkour checkpoint teleports to the centre of the last plate reached, at its y of 64.0.
        assertTrue(out.contains("[Alex] Checkpoint 3 reached!") && out.contains("[Alex] Teleported to world 25.5 64.0 10.5\n"), out);
    }

    @Test
    void saveNamesAnArenaWithoutSpawnOrStart() throws Exception {
        // Neither save may succeed: the first lacks both spawnpoint and start, and the second,
        // after setspawn, still lacks the start.
        String out = run(dir, "join Alex op\nAlex /parkour create bare\nAlex /parkour save\nAlex /parkour setspawn bare\nAlex /parkour save\n");
        assertTrue(out.contains("[Alex] Spawnpoint of arena bare is not set."), out);
        assertTrue(out.contains("[Alex] Start of arena bare is not set."), out);
        assertFalse(out.contains("Arenas saved."), out);
    }

    @Test
    void listShowsTheArenasOrTheEmptyMessage() throws Exception {
        String out = run(dir, "join Alex op\nAlex /parkour list\nAlex /parkour create demo\nAlex /parkour list\n");
        // The header is sent even when there is nothing to list, followed by the empty message.
        assertTrue(out.contains("[Alex] Arenas:\n[Alex] There are no arenas.\n"), out);
        assertTrue(out.contains("[Alex] Arenas:\n[Alex] - demo\n"), out);
    }

    @Test
    void deleteRemovesTheArenaItsEntryAndItsStands() throws Exception {
        // BUILD leaves demo with four plates, while bare has none, so deleting bare removes no
        // stands.
        String out = run(dir, BUILD + "Alex /parkour create bare\nAlex /parkour delete bare\nAlex /parkour delete nope\nAlex /parkour delete\n"
                + "Alex /parkour delete demo\nAlex /parkour list\n");
        assertTrue(out.contains("[Alex] Arena nope does not exist.") && out.contains("[Alex] Usage: /speedrun delete <arena>"), out);
        assertTrue(out.contains("[Alex] Arena bare deleted.\n") && out.contains("[Alex] Arena demo deleted.\n") && out.contains("[Alex] There are no arenas."), out);
        // Four plates with two stands each give the eight removals, all of them from demo.
        assertEquals(8, count(out, "Armor stand removed at"), out);
        // demo must also be gone from arenas.yml, so delete rewrites the file as well.
        assertFalse(read(dir, "arenas.yml").contains("demo"));
    }
}
