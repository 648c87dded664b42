/*
 * Checks what happens when the plugin starts and stops on the server that StandinServer runs. The
 * tests cover default files copied into the data folder, checks of the YAML and language files,
 * the update check answered according to run's version argument, arenas loaded again from
 * arenas.yml, and repair of a bad sound setting. Files written before run act as existing server
 * files, and calling run twice on one folder acts as a restart.
 */
package net.cyvavex.bukkit.parkour;

import static net.cyvavex.bukkit.parkour.StandinServer.BUILD;
import static net.cyvavex.bukkit.parkour.StandinServer.read;
import static net.cyvavex.bukkit.parkour.StandinServer.run;
import static net.cyvavex.bukkit.parkour.StandinServer.walk;
import static net.cyvavex.bukkit.parkour.StandinServer.write;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start, update check, arenas kept after a restart, sound setting, stop. */
class StartTest {

    @TempDir
    Path dir;

    @Test
    void startCopiesTheFilesTopsUpTheConfigAndRegistersEverything() throws Exception {
        // A config holding only max-time must keep that value while the missing keys are added
        // around it.
        write(dir, "config.yml", "Settings:\n  max-time: 3\n");
        String out = run(dir, "join Alex\nAlex /parkour\n");
        assertTrue(out.contains("No problems found") && out.contains("[LeakParkour] Enabled LeakParkour v2.4"), out);
        assertTrue(out.contains("[Alex] /parkour cancel - leave the parkour"), out);
        String config = read(dir, "config.yml");
        assertTrue(config.contains("max-time: 3") && config.contains("Language: English") && config.contains("permission-save: parkour.save"), config);
        assertTrue(read(dir, "Language/English.yml").contains("subtitle-finish:"));
        // Files.readString throws if the file does not exist, so these two reads check that both
        // files were created.
        read(dir, "times.yml");
        read(dir, "arenas.yml");
    }

    @Test
    void startReportsABrokenTimesFileAndAMissingLanguage() throws Exception {
        // An unclosed flow sequence is invalid YAML; the plugin must report it and skip the
        // success line.
        write(dir, "times.yml", "Times: [not yaml\n");
        String out = run(dir, "");
        assertTrue(out.contains("[Console]  > An error occured during validating YAML files!"), out);
        assertFalse(out.contains("No problems found"), out);

        // Emptying times.yml removes the first problem, so only the unknown language is left to
        // report.
        write(dir, "times.yml", "");
        write(dir, "config.yml", "Language: Klingon\n");
        out = run(dir, "");
        assertTrue(out.contains("[Console]  > Language file Klingon could not be loaded!"), out);
        assertFalse(out.contains("No problems found"), out);
    }

    @Test
    void updateCheckDisablesThePluginOnlyForAnotherVersion() throws Exception {
        // The update answer is 2.5 against the plugin's 2.4, so the plugin disables itself;
        // PluginCommand then runs no executor, and the op's list gets no reply.
        String out = run(dir, "2.5", "join Alex op\nAlex /parkour list\n");
        assertTrue(out.contains("Update is available") && out.contains("Disabled LeakParkour v2.4"), out);
        assertFalse(out.contains("[Alex]"), out);

        // With null, run sets no update property, so no version comes back: there is no update
        // notice and no success line, yet the plugin stays enabled.
        out = run(dir, null, "join Alex op\nAlex /parkour list\n");
        assertFalse(out.contains("Update is available") || out.contains("No problems found"), out);
        assertTrue(out.contains("[Alex] Arenas:"), out);
    }

    @Test
    void savedArenasLoadAfterARestartAndArePlayable() throws Exception {
        // The first run saves demo; the second starts from the same folder and has to rebuild the
        // stands and plates from arenas.yml alone.
        run(dir, BUILD);
        // After a full run Alex adds x 29 and saves again, so the file now lists the first
        // checkpoint, x 17, under key '0'.
        String out = run(dir, "join Alex op\n" + walk("Alex", 12, 13, 15, 17, 19, 21, 23, 25)
                + "Alex move 29 64 10\nAlex /parkour setpoint demo\nAlex /parkour save\n");
        assertTrue(out.contains("Armor stand at world 17.5 63.9 10.5 named: Checkpoint 1"), out);
        assertTrue(out.contains("Armor stand at world 25.5 63.9 10.5 named: Finish"), out);
        assertTrue(out.contains("Armor stand at world 13.5 63.9 10.5 named: Start"), out);
        assertTrue(out.contains("[Alex] Checkpoint 2 reached!") && out.contains("[Alex] Finished in 00:00:"), out);
        assertTrue(read(dir, "arenas.yml").contains("'0':\n      location:\n        world: world\n        x: 17\n"), read(dir, "arenas.yml"));
    }

    @Test
    void anUnknownSoundIsReplacedAndSaved() throws Exception {
        // no_such_sound is not a Sound constant, so the plugin puts note_bass in its place and
        // writes that back to config.yml.
        write(dir, "config.yml", "Settings:\n  sound: no_such_sound\n");
        run(dir, "");
        assertTrue(read(dir, "config.yml").contains("sound: note_bass"));
    }

    @Test
    void stopDisablesThePlugin() throws Exception {
        // stop ends the server before the join line is handled, so Alex never joins and the output
        // ends with the disable and stop lines.
        String out = run(dir, "stop\njoin Alex\n");
        assertTrue(out.endsWith("[LeakParkour] Disabled LeakParkour v2.4\nServer stopped\n"), out);
        assertFalse(out.contains("Alex joined"), out);
    }
}
