/*
 * Removes a named arena, both from the in-memory list Start.areny and through Utils.removeArena.
 * An unknown name or a wrong argument count is answered in chat and as a title, and nothing is
 * changed.
 */
package net.cyvavex.bukkit.parkour.commands.arena;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.commands.APICommand;
import net.cyvavex.bukkit.parkour.game.Arena;
import net.cyvavex.bukkit.parkour.utils.Utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ArenaDeleteCommand extends APICommand {

    public ArenaDeleteCommand(Start plugin){
        super(plugin);
    }

    @Override
    public void execute(String[] args, Player player) {
        if(args.length == 2){

            Arena arena = Utils.getArenaByName(args[1]);
            // Returning here keeps a missing arena from reaching the removal calls below.
            if(arena == null){
                player.sendMessage(Start.getLanguage().get("arena-no-name").replace("%arena",args[1]));
                plugin.getTitle().setTimes(5,30,5);
                // The four leading spaces only shift the subtitle text; the chat message above has
                // no padding.
                plugin.getTitle().send(player," ","    " + Start.getLanguage().get("arena-no-name").replace("%arena",args[1]));
                return;
            }
            // The list entry removed here and the arena passed to Utils.removeArena are the same
            // instance, the one found by name above.
            Start.areny.remove(arena);
            Utils.removeArena(arena);
            player.sendMessage(Start.getLanguage().get("command-delete-done").replace("%arena",args[1]));
            plugin.getTitle().setTimes(5,30,5);
            plugin.getTitle().send(player," ","    " + Start.getLanguage().get("command-delete-done").replace("%arena",args[1]));
            return;
        } else {
            // The usage text is a literal with & colour codes, not a language key, so unlike the
            // other replies it is not taken from the language file.
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&eUsage: /speedrun delete &c<arena>"));
            plugin.getTitle().setTimes(5,30,5);
            plugin.getTitle().send(player," ",ChatColor.translateAlternateColorCodes('&',"   &eUsage: /speedrun delete &c<arena>"));

        }
    }

    @Override
    public String getPermission() {
        return String.valueOf(Start.getDefConfig().getYaml().getString("Permissions.permission-delete"));
    }

    @Override
    public int getMinArgs() {
        return 0;
    }
}
