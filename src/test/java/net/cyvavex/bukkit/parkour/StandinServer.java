package net.cyvavex.bukkit.parkour;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;

/**
 * Runs the stand-in server in its own JVM, in a folder of the test's, as the README does: its class
 * path holds the stand-in jar alone, and it loads LeakParkour from target/classes and the
 * FinishWatcher plugin from a folder of its own, feeding it a console script.
 */
final class StandinServer {

    /** Creates arena demo: spawnpoint x 10, start x 13, checkpoints x 17 and 21, finish x 25. */
    static final String BUILD = "join Alex op\nAlex move 10 64 10\nAlex /parkour create demo\nAlex /parkour setspawn demo\n"
            + "Alex move 13 64 10\nAlex /parkour setstart demo\nAlex move 17 64 10\nAlex /parkour setpoint demo\n"
            + "Alex move 21 64 10\nAlex /parkour setpoint demo\nAlex move 25 64 10\nAlex /parkour setpoint demo\nAlex /parkour save\n";

    private StandinServer() {
    }

    /** Move lines for the player along x at y 64, z 10. */
    static String walk(String player, int... xs) {
        StringBuilder lines = new StringBuilder();
        for (int x : xs) {
            lines.append(player).append(" move ").append(x).append(" 64 10\n");
        }
        return lines.toString();
    }

    /** Writes a file of the plugin's data folder before a start. */
    static void write(Path dir, String name, String text) throws IOException {
        Path file = dir.resolve("plugins/LeakParkour").resolve(name);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    static String read(Path dir, String name) throws IOException {
        return Files.readString(dir.resolve("plugins/LeakParkour").resolve(name));
    }

    static String run(Path dir, String script) throws Exception {
        return run(dir, "2.4", script);
    }

    /** Runs the script; updateVersion is what the update API stand-in answers, null for no answer. */
    static String run(Path dir, String updateVersion, String script) throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Path watcher = Path.of("target/test-classes/watcher/net/cyvavex/bukkit/parkour/FinishWatcher.class");
        Files.createDirectories(watcher.getParent());
        Files.copy(Path.of("target/test-classes/net/cyvavex/bukkit/parkour/FinishWatcher.class"), watcher, StandardCopyOption.REPLACE_EXISTING);
        String standin = Path.of(Bukkit.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + port, "-Dfile.encoding=UTF-8", "-cp", standin));
        if (updateVersion != null) {
            command.add("-Dstandin.update.version=" + updateVersion);
        }
        command.addAll(List.of("org.bukkit.craftbukkit.v1_12_R1.CraftServer", new File("target/classes").getAbsolutePath(),
                new File("target/test-classes/watcher").getAbsolutePath()));
        Process server = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        try (OutputStream console = server.getOutputStream()) {
            console.write(script.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(server.waitFor(60, TimeUnit.SECONDS), out);
        assertTrue(out.endsWith("Server stopped\n"), out);
        assertFalse(out.contains("Exception") || out.contains("Undefined string"), out);
        return out;
    }

    static int count(String out, String text) {
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }
}
