/*
 * Handles the set-start arena command for a player. With exactly one argument after the
 * subcommand, it looks the arena up by name and stores a start location centred on the player's
 * current block. It then places an iron pressure plate there and reports success in chat and as a
 * title subtitle. A wrong argument count or an unknown arena is reported the same two ways, using
 * the matching language string.
 */
package net.cyvavex.bukkit.parkour.commands.arena;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.commands.APICommand;
import net.cyvavex.bukkit.parkour.game.Arena;
import net.cyvavex.bukkit.parkour.language.LanguageIds;
import net.cyvavex.bukkit.parkour.utils.Utils;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Sets the start plate of an arena to the player's current block.
 */
public class ArenaSetStartCommand extends APICommand {
    public ArenaSetStartCommand(Start plugin) {
        super(plugin);
    }

    @Override
    public void execute(String[] args, Player player) {
        // getMinArgs returns 0, so the count is checked here: only a length of 2 passes, and
        // args[1] is used as the arena name.
        if(args.length == 2) {
            Arena arena = Utils.getArenaByName(args[1]);
            if(arena == null) {
                player.sendMessage(Start.getLanguage().get(LanguageIds.ARENA_NOT_FOUND).replace("%arena", args[1]));
                plugin.getTitle().setTimes(5, 30, 5);
                plugin.getTitle().send(player, " ", Start.getLanguage().get(LanguageIds.ARENA_NOT_FOUND).replace("%arena", args[1]));
                return;
            }
            // The +0.5 on X and Z centres the start on the block, e.g. block (10, 64, -3) gives
            // (10.5, 64, -2.5); yaw and pitch are kept so a teleport to the start faces the same
            // way.
            Location loc = new Location(player.getWorld(), player.getLocation().getBlockX() + 0.5, player.getLocation().getBlockY(), player.getLocation().getBlockZ() + 0.5, player.getLocation().getYaw(), player.getLocation().getPitch());
            arena.setStart(loc);
            loc.getBlock().setType(Material.IRON_PLATE);
            player.sendMessage(Start.getLanguage().get(LanguageIds.SETSTART_SUCCESS).replace("%arena", args[1]));
            plugin.getTitle().setTimes(5, 30, 5);
            plugin.getTitle().send(player, " ", Start.getLanguage().get(LanguageIds.SETSTART_SUCCESS).replace("%arena", args[1]));
        } else {
            player.sendMessage(Start.getLanguage().get(LanguageIds.SETSTART_FAILURE));
            plugin.getTitle().setTimes(5, 30, 5);
            plugin.getTitle().send(player, " ", Start.getLanguage().get(LanguageIds.SETSTART_FAILURE));
        }
    }

    @Override
    public String getPermission() {
        // A missing permission key makes getString return null, which String.valueOf turns into
        // the text "null".
        return String.valueOf(Start.getDefConfig().getYaml().getString("Permissions.permission-setstart"));
    }

    @Override
    public int getMinArgs() {
        return 0;
    }
}
