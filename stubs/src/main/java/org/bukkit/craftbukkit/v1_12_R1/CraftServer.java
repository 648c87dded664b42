// Stand-in for a Bukkit 1.12 server (see README): loads the plugin jars named on its command line,
// with one world, and plays the players from a console script read from standard input.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * The server, its plugin manager, scheduler and console in one. Run it in the folder that holds
 * plugins/, with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; -Dstandin.update.version=V also
 * starts the update API stand-in on that port, answering every request with V.
 */
public class CraftServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, CraftPlayer> players = new HashMap<>();
    private final CraftWorld world = new CraftWorld("world");
    private long tick;

    private record RegisteredListener(Plugin plugin, Listener listener, Method method, EventHandler handler) {
    }

    private static final class Task {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long next;

        private Task(Plugin plugin, Runnable runnable, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            // A period below 1 repeats every tick here; CraftBukkit treats 0 as 1 but runs a
            // negative period only once.
            this.period = Math.max(1, period);
        }
    }

    public static void main(String[] args) throws Exception {
        String updateVersion = System.getProperty("standin.update.version");
        if (updateVersion != null) {
            startUpdateApi(Integer.getInteger("http.proxyPort"), updateVersion);
        }
        CraftServer server = new CraftServer();
        Bukkit.setServer(server);
        for (String jar : args) {
            server.load(new File(jar));
        }
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            server.run(line.trim());
        }
        for (JavaPlugin plugin : server.plugins.values()) {
            server.disablePlugin(plugin);
        }
        System.out.println("Server stopped");
        // Plugins may leave threads sleeping; a stopped server ends them.
        System.exit(0);
    }

    /** The update API stand-in: answers every request, on loopback, with the given version. */
    private static void startUpdateApi(int port, String version) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

    private void load(File jar) throws Exception {
        // As on a server, a plugin's own classes come first, then those of the plugins loaded before it.
        List<JavaPlugin> before = new ArrayList<>(plugins.values());
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, CraftServer.class.getClassLoader()) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                try {
                    return super.findClass(name);
                } catch (ClassNotFoundException notOwn) {
                    // Only plugins loaded earlier, in command-line order, are searched; Bukkit
                    // orders loading by the depend and softdepend entries of plugin.yml instead.
                    for (JavaPlugin earlier : before) {
                        try {
                            return earlier.getClass().getClassLoader().loadClass(name);
                        } catch (ClassNotFoundException notThere) {
                            // the next plugin may hold it
                        }
                    }
                    throw notOwn;
                }
            }
        };
        Map<?, ?> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")), String.valueOf(yml.get("version")), String.valueOf(yml.get("main")));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        Map<String, PluginCommand> own = new HashMap<>();
        if (yml.get("commands") instanceof Map<?, ?> declared) {
            for (Object name : declared.keySet()) {
                own.put(name.toString().toLowerCase(), new PluginCommand(plugin));
            }
        }
        commands.putAll(own);
        plugin.init(this, description, new File("plugins", description.getName()), own);
        plugins.put(description.getName(), plugin);
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            e.printStackTrace(System.out);
            disablePlugin(plugin);
        }
    }

    private void run(String line) throws Exception {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] words = line.split("\\s+");
        if (words[0].equals("wait")) {
            for (long end = tick + Math.round(Double.parseDouble(words[1]) * 20); tick < end; tick++) {
                runTasks();
                Thread.sleep(50);
            }
            return;
        }
        if (words[0].equals("join")) {
            CraftPlayer player = new CraftPlayer(words[1], words.length > 2 && words[2].equals("op"), new Location(world, 0.5, 64, 0.5, 0, 0));
            players.put(player.getName(), player);
            System.out.println(player.getName() + " joined");
            return;
        }
        CraftPlayer player = players.get(words[0]);
        if (player == null || words.length < 2) {
            System.out.println("Unknown console line: " + line);
        } else if (words[1].startsWith("/")) {
            dispatchCommand(player, line.substring(line.indexOf('/') + 1));
        } else if (words[1].equals("move")) {
            // The location changes before the event and stays even if a listener cancels it; on a
            // real server a cancelled move sends the player back.
            player.location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0, 0);
            callEvent(new PlayerMoveEvent(player));
        } else if (words[1].equals("fly") || words[1].equals("land")) {
            player.allowFlight |= words[1].equals("fly");
            player.flying = words[1].equals("fly");
        } else if (words[1].equals("hunger")) {
            FoodLevelChangeEvent event = new FoodLevelChangeEvent(player);
            callEvent(event);
            player.sendMessage(event.isCancelled() ? "(food level change cancelled)" : "(food level changed)");
        } else if (words[1].equals("quit")) {
            callEvent(new PlayerQuitEvent(player));
            players.remove(player.getName());
            System.out.println(player.getName() + " left");
        } else {
            System.out.println("Unknown console line: " + line);
        }
    }

    private void runTasks() {
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next <= tick && task.plugin.isEnabled()) {
                task.next = tick + task.period;
                try {
                    task.runnable.run();
                } catch (Throwable e) {
                    e.printStackTrace(System.out);
                }
            }
        }
    }

    private static String at(Location location) {
        return String.format(Locale.ROOT, "%s %.1f %.1f %.1f", location.getWorld().getName(), location.getX(), location.getY(), location.getZ());
    }

    // Server

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public World getWorld(String name) {
        // Only the one world named world exists here; any other name gives null.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (sender == this) {
            System.out.println("Console runs: /" + commandLine);
        }
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            e.printStackTrace(System.out);
            return true;
        }
    }

    // PluginManager

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public handler methods register here; Bukkit also registers the listener class's
        // own non-public ones.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1) {
                listeners.add(new RegisteredListener(plugin, listener, method, handler));
            }
        }
        listeners.sort(Comparator.comparing(registered -> registered.handler().priority()));
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Listeners and tasks stay registered and are only skipped while the plugin is disabled;
        // Bukkit unregisters the listeners and cancels the tasks.
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        }
    }

    @Override
    public void callEvent(Event event) {
        for (RegisteredListener registered : new ArrayList<>(listeners)) {
            if (!registered.plugin().isEnabled() || !registered.method().getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (registered.handler().ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) {
                continue;
            }
            try {
                registered.method().invoke(registered.listener(), event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace(System.out);
            } catch (IllegalAccessException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    // BukkitScheduler

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, tick + delay, period));
        return tasks.size();
    }

    // ConsoleCommandSender

    @Override
    public void sendMessage(String message) {
        System.out.println("[Console] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    private static final class CraftWorld implements World {
        private final String name;
        private final Map<String, Material> blocks = new HashMap<>();
        private final List<Entity> entities = new ArrayList<>();

        private CraftWorld(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public List<Entity> getEntities() {
            return new ArrayList<>(entities);
        }

        @Override
        public Entity spawnEntity(Location location, EntityType type) {
            // Any other type throws here, where Bukkit spawns it.
            if (type != EntityType.ARMOR_STAND) {
                throw new IllegalArgumentException("This world spawns armor stands only");
            }
            CraftArmorStand stand = new CraftArmorStand(location.clone());
            entities.add(stand);
            return stand;
        }

        @Override
        public Block getBlockAt(Location location) {
            String key = location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ();
            return new Block() {
                @Override
                public Material getType() {
                    // Every block starts as AIR here, since this world has no terrain.
                    return blocks.getOrDefault(key, Material.AIR);
                }

                @Override
                public void setType(Material type) {
                    blocks.put(key, type);
                    System.out.println("Block " + name + " " + key + " is now " + type);
                }
            };
        }
    }

    /** An entity of the world: here only armor stands spawn, so its messages name them. */
    private abstract static class CraftEntity implements Entity {
        protected Location location;
        private final EntityType type;
        private String customName;

        private CraftEntity(Location location, EntityType type) {
            this.location = location;
            this.type = type;
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public EntityType getType() {
            return type;
        }

        @Override
        public String getName() {
            return customName == null ? "Armor Stand" : customName;
        }

        @Override
        public void setCustomName(String name) {
            customName = name;
            System.out.println("Armor stand at " + at(location) + " named: " + ChatColor.stripColor(name));
        }

        @Override
        public void remove() {
            ((CraftWorld) location.getWorld()).entities.remove(this);
            System.out.println("Armor stand removed at " + at(location) + ": " + ChatColor.stripColor(getName()));
        }

        @Override
        public void sendMessage(String message) {
        }

        @Override
        public boolean isOp() {
            return false;
        }

        @Override
        public boolean hasPermission(String name) {
            return isOp();
        }

        @Override
        public void setCustomNameVisible(boolean flag) {
        }

        @Override
        public void setGravity(boolean gravity) {
        }
    }

    private static final class CraftArmorStand extends CraftEntity implements ArmorStand {
        private CraftArmorStand(Location location) {
            super(location, EntityType.ARMOR_STAND);
        }

        @Override
        public void setVisible(boolean visible) {
        }

        @Override
        public void setBasePlate(boolean basePlate) {
        }
    }

    private static final class CraftPlayer extends CraftEntity implements Player {
        private final String name;
        private final boolean op;
        /**
         * A new random UUID on each join; a real server gives a returning player the same UUID.
         */
        private final UUID uniqueId = UUID.randomUUID();
        private boolean allowFlight;
        private boolean flying;

        private CraftPlayer(String name, boolean op, Location location) {
            super(location, EntityType.PLAYER);
            this.name = name;
            this.op = op;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isOp() {
            return op;
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + ChatColor.stripColor(message));
        }

        @Override
        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            System.out.println("[" + name + "] Title: " + ChatColor.stripColor(title) + " | " + ChatColor.stripColor(subtitle) + " (" + fadeIn + "/" + stay + "/" + fadeOut + " ticks)");
        }

        @Override
        public void playSound(Location where, Sound sound, float volume, float pitch) {
            System.out.println("[" + name + "] Sound: " + sound + " (volume " + volume + ", pitch " + pitch + ")");
        }

        @Override
        public boolean teleport(Location to) {
            // Unlike CraftBukkit, no PlayerTeleportEvent is fired, so listeners can neither see
            // nor cancel the teleport.
            location = to.clone();
            System.out.println("[" + name + "] Teleported to " + at(location));
            return true;
        }

        @Override
        public UUID getUniqueId() {
            return uniqueId;
        }

        @Override
        public World getWorld() {
            return location.getWorld();
        }

        @Override
        public boolean getAllowFlight() {
            return allowFlight;
        }

        @Override
        public void setAllowFlight(boolean flight) {
            allowFlight = flight;
            flying &= flight;
            System.out.println("[" + name + "] Allowed to fly: " + flight);
        }

        @Override
        public boolean isFlying() {
            return flying;
        }

        @Override
        public void setFlying(boolean value) {
            // Flying without allowed flight is silently refused here; CraftBukkit throws
            // IllegalArgumentException.
            flying = value && allowFlight;
        }

    }
}
