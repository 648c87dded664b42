/*
 * Plugin entry point that wires the other classes together through static state. onEnable stores
 * the instance and fresh arena lists, then runs the loaders in a fixed order, starting each one
 * only while the plugin is still enabled. It then starts the time-limit task, checks for an
 * update, applies protect, prints a console report built from the static problem flags of each
 * loader, and repairs an invalid sound setting. Other classes such as Update and ArmorStand reach
 * the configs, language helper and instance through the static fields and getters.
 */
package net.cyvavex.bukkit.parkour.api;

import java.util.ArrayList;
import java.util.List;

import net.cyvavex.bukkit.parkour.addons.CheckUpdate;
import net.cyvavex.bukkit.parkour.addons.SimpleYAML;
import net.cyvavex.bukkit.parkour.addons.Update;
import net.cyvavex.bukkit.parkour.game.Arena;
import net.cyvavex.bukkit.parkour.language.LanguageHelper;
import net.cyvavex.bukkit.parkour.load.LoadArenas;
import net.cyvavex.bukkit.parkour.load.LoadCommands;
import net.cyvavex.bukkit.parkour.load.LoadConfig;
import net.cyvavex.bukkit.parkour.load.LoadEvents;
import net.cyvavex.bukkit.parkour.load.LoadFileArenas;
import net.cyvavex.bukkit.parkour.load.LoadTimes;
import net.cyvavex.bukkit.parkour.nms.NMSTitle;
import net.cyvavex.bukkit.parkour.version.Reflection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main Class
 */

public class Start extends JavaPlugin {

    /**
     * Static so the addon classes can read these configs without holding a plugin reference.
     */
    public static SimpleYAML defConfig;
    public static SimpleYAML timesConfig;
    public static SimpleYAML arenaConfig;
    /**
     * Iterated every second by Update's task and replaced with an empty list on each enable.
     */
    public static ArrayList<Arena> areny;
    private static SimpleYAML sqlConfig;
    /**
     * Assigned first in onEnable because Update.updatelimit passes it to the scheduler as the
     * owning plugin.
     */
    public static Start main;
    private static LanguageHelper languageHelper;
    private static ConsoleCommandSender consoleSender;

    public static SimpleYAML getDefConfig() {
        return defConfig;
    }

    public static SimpleYAML getTimesConfig() {
        return timesConfig;
    }

    public static LanguageHelper getLanguage() {
        return languageHelper;
    }

    /**
     * Built with this instance at construction time but used only from onEnable.
     */
    private final LoadConfig loadConfig = new LoadConfig(this);
    private final LoadTimes loadTimes = new LoadTimes(this);
    private final LoadEvents loadEvents = new LoadEvents(this);
    private final LoadCommands loadCommands = new LoadCommands(this);
    private final LoadArenas loadArenas = new LoadArenas(this);
    private final LoadFileArenas loadFileArenas = new LoadFileArenas();
    private final NMSTitle title = new NMSTitle();
    private List<Arena> arenas;

    public static SimpleYAML getArenaConfig() {
        return arenaConfig;
    }

    public void onEnable() {
        main = this;
        areny = new ArrayList<>();
        arenas = new ArrayList<>();
        consoleSender = getServer().getConsoleSender();

        // Each step re-checks enablement, so a step that disables the plugin skips every later
        // loader. The order also matters because languageHelper reads getDefConfig(), which an
        // earlier step must have set.
        if (Bukkit.getServer().getPluginManager().isPluginEnabled(this)) {
            loadConfig.loadConfig();
        }

        if (Bukkit.getServer().getPluginManager().isPluginEnabled(this)) {
            loadTimes.loadTimes();
        }

        if (Bukkit.getServer().getPluginManager().isPluginEnabled(this)) {
            loadEvents.loadEvents();
        }

        if (Bukkit.getServer().getPluginManager().isPluginEnabled(this)) {
            languageHelper();
        }

        if (Bukkit.getServer().getPluginManager().isPluginEnabled(this)) {
            loadCommands.loadCommands();
        }

        if (Bukkit.getServer().getPluginManager().isPluginEnabled(this)) {
            loadArenas.loadArenas();
        }

        if (Bukkit.getServer().getPluginManager().isPluginEnabled(this)) {
            loadFileArenas.loadArenasFromFile();
        }

        // This step and the ones after it run even if a loader disabled the plugin.
        Update.updatelimit();

        CheckUpdate.isUpdateAvailable();

        // Must follow isUpdateAvailable, which is where SECURITY gets filled.
        protect();

        problemDetector();

        fixSound();

        getLogger().info("Enabled " + getDescription().getName() + " v" + getDescription().getVersion());
    }

    public void onDisable() {
        getLogger().info("Disabled " + getDescription().getName() + " v" + getDescription().getVersion());
    }

    private void protect(){
        // Two entries mean the version differed and the other plugin stayed enabled, so this
        // plugin disables itself. Otherwise SECURITY is emptied, which leaves it empty for a later
        // enable.
        if(CheckUpdate.SECURITY.size() == 2){
            Bukkit.getPluginManager().disablePlugin(this);
        }
        else{
            CheckUpdate.SECURITY.clear();
        }
    }

    private void languageHelper() {
        // The "main" key of the plugin's default config wins when present, and the Language value
        // from defConfig is the fallback. If Language is missing, String.valueOf turns it into the
        // text "null".
        languageHelper = new LanguageHelper(this, getConfig().getString("main", String.valueOf(getDefConfig().getYaml().getString("Language"))));
    }

    public SimpleYAML getSqlConfig() {
        return sqlConfig;
    }

    public NMSTitle getTitle() {
        return title;
    }

    private void fixSound() {
        try {
            // The call only tests whether the stored name matches a Sound constant. A missing key
            // throws NullPointerException from toUpperCase, and an unknown name throws
            // IllegalArgumentException.
            Sound.valueOf(getDefConfig().getYaml().getString("Settings.sound").toUpperCase());
        } catch (NullPointerException | IllegalArgumentException e) {
            // Server version v1_9_R1 gets block_note_bass and every other version gets note_bass,
            // and the replacement is saved to disk at once.
            if (Reflection.getVersion().equalsIgnoreCase("v1_9_R1")) {
                getDefConfig().getYaml().set("Settings.sound", "block_note_bass");
                getDefConfig().save();
            } else {
                getDefConfig().getYaml().set("Settings.sound", "note_bass");
                getDefConfig().save();
            }
        }
    }

    private void problemDetector() {
        // Each flag that is set prints its own red line, so several problems can appear together.
        if (LoadArenas.problemarenas.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + " > File " + LoadArenas.filename + " does not exists in JAR file! Ignored!");
        }

        if (LoadArenas.problem.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + "  > An error occured during validating YAML files!");
        }

        if (LoadCommands.problem.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + " > Problem while loading commands!");
        }

        if (LoadConfig.problemconfig.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + " > File " + LoadConfig.filename + " does not exists in JAR file! Ignored!");
        }

        if (LoadConfig.problem.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + " > An error occured during validating YAML files!");
        }

        if (LoadTimes.problemtimes.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + " > File " + LoadTimes.filename + " does not exists in JAR file! Ignored!");
        }

        if (LoadTimes.problem.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + " > An error occured during validating YAML files!");
        }

        if (LoadEvents.problem.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + " > Problem while loading events!");
        }

        if (LoadFileArenas.problem.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + " > Content from arenas.yml file is incorrect!");
        }

        if (LanguageHelper.problem.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + " > Language file " + LanguageHelper.filename + " could not be loaded!");
        }

        if (LanguageHelper.problemlanguage.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + " > File " + LanguageHelper.filename + " does not exists in JAR file! Ignored!");
        }

        if (CheckUpdate.problem.equals(true)) {
            consoleSender.sendMessage(ChatColor.RED + " > Update is available, new version: " + CheckUpdate.version + "!" + ChatColor.RESET);
        }

        // The green line appears only when all twelve listed flags are false. A failed update
        // request prints no message of its own but still suppresses this line.
        if (LoadFileArenas.problem.equals(false) && LoadEvents.problem.equals(false) && LoadConfig.problem.equals(false) && LoadConfig.problemconfig.equals(false) && LoadCommands.problem.equals(false) && LoadArenas.problem.equals(false) && LoadArenas.problemarenas.equals(false) && LoadTimes.problem.equals(false) && LoadTimes.problemtimes.equals(false) && LanguageHelper.problem.equals(false) && CheckUpdate.problem.equals(false) && CheckUpdate.problemconnection.equals(false)) {
            consoleSender.sendMessage(ChatColor.GREEN + " >  No problems found. :)" + ChatColor.RESET);
        }
    }
}
