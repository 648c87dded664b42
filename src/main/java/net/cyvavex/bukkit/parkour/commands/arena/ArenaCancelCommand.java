/*
 * Cancels the caller's current parkour run. It looks up the arena the player is in via
 * Utils.getArenaByPlayer and passes both to Utils.cancel. A player in no arena gets the
 * "reset-fail" message instead. It needs no permission node and no arguments.
 */
package net.cyvavex.bukkit.parkour.commands.arena;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.commands.APICommand;
import net.cyvavex.bukkit.parkour.game.Arena;
import net.cyvavex.bukkit.parkour.utils.Utils;

import org.bukkit.entity.Player;

public class ArenaCancelCommand extends APICommand {

    public ArenaCancelCommand(Start plugin) {
        super(plugin);
    }

    @Override
    public void execute(String[] args, Player player) {
                Arena arena = Utils.getArenaByPlayer(player);
                if (arena != null) {
                    Utils.cancel(player, arena);
                } else {
                    player.sendMessage(Start.getLanguage().get("reset-fail"));
                }
            }

    @Override
    public String getPermission() {
        return "";
    }

    @Override
    public int getMinArgs() {
        return 0;
    }
}
