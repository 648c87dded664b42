/*
 * Routes the parkour command from players to subcommand objects. The constructor maps alias arrays
 * to APICommand instances. onCommand matches the first argument against every alias, ignoring
 * case, then checks that subcommand's permission and minimum argument count. It calls execute with
 * the full argument array, so subcommands read their own parameters from index 1. With no
 * arguments it prints a help list filtered by the permission nodes read from the default config.
 * Senders that are not players get no response.
 */
package net.cyvavex.bukkit.parkour.commands;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;
import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.commands.arena.ArenaCancelCommand;
import net.cyvavex.bukkit.parkour.commands.arena.ArenaCheckpointCommand;
import net.cyvavex.bukkit.parkour.commands.arena.ArenaCreateCommand;
import net.cyvavex.bukkit.parkour.commands.arena.ArenaDeleteCommand;
import net.cyvavex.bukkit.parkour.commands.arena.ArenaListCommand;
import net.cyvavex.bukkit.parkour.commands.arena.ArenaResetCommand;
import net.cyvavex.bukkit.parkour.commands.arena.ArenaSaveCommand;
import net.cyvavex.bukkit.parkour.commands.arena.ArenaSetPointCommand;
import net.cyvavex.bukkit.parkour.commands.arena.ArenaSetSpawnCommand;
import net.cyvavex.bukkit.parkour.commands.arena.ArenaSetStartCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandArena implements CommandExecutor {

    /**
     * Array keys hash and compare by identity, so an entry can only be found again with the same
     * array reference. onCommand gets that reference from keySet before calling get.
     */
    private final Map<String[], APICommand> commands = new HashMap<>();

    /**
     * Each subcommand here is registered under a single one-word alias; another alias for an
     * existing command belongs in the same array.
     */
    public CommandArena(Start plugin) {
        commands.put(new String[] {"reset"}, new ArenaResetCommand(plugin));
        commands.put(new String[] {"checkpoint"}, new ArenaCheckpointCommand(plugin));
        commands.put(new String[] {"cancel"}, new ArenaCancelCommand(plugin));
        commands.put(new String[] {"create"}, new ArenaCreateCommand(plugin));
        commands.put(new String[] {"setspawn"}, new ArenaSetSpawnCommand(plugin));
        commands.put(new String[] {"setstart"}, new ArenaSetStartCommand(plugin));
        commands.put(new String[] {"setpoint"}, new ArenaSetPointCommand(plugin));
        commands.put(new String[] {"delete"}, new ArenaDeleteCommand(plugin));
        commands.put(new String[] {"save"}, new ArenaSaveCommand(plugin));
        commands.put(new String[] {"list"}, new ArenaListCommand(plugin));
    }

    /**
     * Always returns true, so Bukkit never prints the command's registered usage text, and an
     * unknown subcommand gets no reply at all.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player){
            Player player = (Player) sender;
            if(args.length >= 1){
                String subCommand = args[0];
                boolean subCommandExecutorFound = false;
                // The scan does not stop at the first match, so an alias listed in two arrays
                // would run both executors.
                for(String[] aliases : commands.keySet()){
                    for(String alias : aliases){
                        if(alias.equalsIgnoreCase(subCommand)){
                            APICommand executor = commands.get(aliases);
                            boolean shouldExecute = true;
                            // An empty permission string lets anyone run the subcommand; reset,
                            // checkpoint and cancel return one.
                            if(!executor.getPermission().isEmpty()){
                                shouldExecute = player.hasPermission(executor.getPermission());
                                // The denial message is sent only to non-operators, so an operator
                                // without the node is refused silently.
                                if(!sender.isOp())
                                    if(!player.hasPermission(executor.getPermission()))
                                        player.sendMessage(Start.getLanguage().get("permissions"));

                            }
                            if(shouldExecute) {
                                // args[0] is the subcommand word itself, hence the minus one:
                                // "create foo" has length 2 and counts as one argument. With too
                                // few arguments nothing runs and nothing is sent.
                                if (args.length - 1 >= executor.getMinArgs()) {
                                    executor.execute(args, player);
                                }
                            }
                            subCommandExecutorFound = true;
                        }
                    }
                }
                if(!subCommandExecutorFound) return true;
            }else {
                // getString yields null for a missing key, and String.valueOf turns that into the
                // literal node "null", which is what hasPermission then tests.
                if (player.hasPermission(String.valueOf(Start.getDefConfig().
                        getYaml().getString("Permissions.permission-list"))))
                    player.sendMessage(ChatColor.YELLOW + "/parkour list");
                if (player.hasPermission(String.valueOf(Start.getDefConfig().
                        getYaml().getString("Permissions.permission-delete"))))
                    player.sendMessage(ChatColor.YELLOW + "/parkour delete <name>");
                if (player.hasPermission(String.valueOf(Start.getDefConfig().
                        getYaml().getString("Permissions.permission-create"))))
                    player.sendMessage(ChatColor.YELLOW + "/parkour create <name>");
                if (player.hasPermission(String.valueOf(Start.getDefConfig().
                        getYaml().getString("Permissions.permission-setspawn"))))
                    player.sendMessage(ChatColor.YELLOW + "/parkour setspawn <name>");
                if (player.hasPermission(String.valueOf(Start.getDefConfig().
                        getYaml().getString("Permissions.permission-setstart"))))
                    player.sendMessage(ChatColor.YELLOW + "/parkour setstart <name>");
                if (player.hasPermission(String.valueOf(Start.getDefConfig().
                        getYaml().getString("Permissions.permission-setpoint"))))
                    player.sendMessage(ChatColor.YELLOW + "/parkour setpoint <name>");
                if (player.hasPermission(String.valueOf(Start.getDefConfig().
                        getYaml().getString("Permissions.permission-save"))))
                    player.sendMessage(ChatColor.YELLOW + "/parkour save");
                // Sends a blank line after the admin entries when the player holds any of the five
                // editing nodes; holding only list or delete does not trigger it.
                if ((player.hasPermission(String.valueOf(Start.getDefConfig()
                        .getYaml().getString("Permissions.permission-save"))))
                        || player.hasPermission(String.valueOf(Start.getDefConfig().
                        getYaml().getString("Permissions.permission-create")))
                        || player.hasPermission(String.valueOf(Start.getDefConfig().
                        getYaml().getString("Permissions.permission-setspawn")))
                        || player.hasPermission(String.valueOf(Start.getDefConfig().
                        getYaml().getString("Permissions.permission-setpoint")))
                        || player.hasPermission(String.valueOf(Start.getDefConfig().
                        getYaml().getString("Permissions.permission-setstart"))))
                    player.sendMessage(ChatColor.YELLOW + "");
                // These three language lines go to every player whatever their permissions.
                player.sendMessage(Start.getLanguage().get("command-parkour-line1"));
                player.sendMessage(Start.getLanguage().get("command-parkour-line2"));
                player.sendMessage(Start.getLanguage().get("command-parkour-line3"));
            }
        }
        return true;
    }
}
