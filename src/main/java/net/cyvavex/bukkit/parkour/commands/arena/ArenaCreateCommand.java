/*
 * Registers a new arena under a name the player gives, rejecting any name Utils.getArenaByName
 * already finds. The arena is only added to the in-memory list Start.areny here; it reaches the
 * arena config when the save subcommand writes it. Every outcome is reported both as a chat
 * message and as a title subtitle.
 */
package net.cyvavex.bukkit.parkour.commands.arena;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.commands.APICommand;
import net.cyvavex.bukkit.parkour.game.Arena;
import net.cyvavex.bukkit.parkour.utils.Utils;

import org.bukkit.entity.Player;

public class ArenaCreateCommand extends APICommand {

    public ArenaCreateCommand(Start plugin){
        super(plugin);
    }

    @Override
    public void execute(String[] args, Player player) {

        // Exactly two arguments are required, the word "create" and the name. "create a b" falls
        // through to the failure message, so names cannot contain spaces.
        if(args.length == 2){

            if(Utils.getArenaByName(args[1]) == null){
                Arena arena = new Arena(args[1]);
                Start.areny.add(arena);
                player.sendMessage(Start.getLanguage().get("command-create-done").replace("%arena",args[1]));
                // Title timings are set again before each send; every title sent in this package
                // uses 5, 30, 5.
                plugin.getTitle().setTimes(5,30,5);
                plugin.getTitle().send(player, " ",Start.getLanguage().get("command-create-done").replace("%arena",args[1]));
            } else {
                player.sendMessage(Start.getLanguage().get("command-create-exist").replace("%arena",args[1]));
                plugin.getTitle().setTimes(5,30,5);
                plugin.getTitle().send(player," ",Start.getLanguage().get("command-create-exist").replace("%arena",args[1]));
            }

        } else {
            player.sendMessage(Start.getLanguage().get("command-create-fail"));
            plugin.getTitle().setTimes(5,30,5);
            plugin.getTitle().send(player," ",Start.getLanguage().get("command-create-fail"));
        }

    }

    @Override
    public String getPermission() {
        return String.valueOf(Start.getDefConfig().getYaml().getString("Permissions.permission-create"));
    }

    @Override
    public int getMinArgs() {
        return 0;
    }
}
