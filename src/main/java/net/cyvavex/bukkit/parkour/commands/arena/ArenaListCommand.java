/*
 * Prints a header line, then one "- name" line per arena in the order of Start.areny. When the
 * list is empty it sends the empty-list message both in chat and as a title. The header is sent in
 * either case.
 */
package net.cyvavex.bukkit.parkour.commands.arena;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.commands.APICommand;
import net.cyvavex.bukkit.parkour.game.Arena;

import org.bukkit.entity.Player;

public class ArenaListCommand extends APICommand {

    public ArenaListCommand(Start plugin) {
        super(plugin);
    }

    @Override
    public void execute(String[] args, Player player) {
        player.sendMessage(Start.getLanguage().get("command-list-line"));
        if (Start.areny.size() > 0) {
            // Names are sent raw, without language formatting or colour.
            for (int i = 0; i < Start.areny.size(); i++) {
                Arena arena = Start.areny.get(i);
                String msg = "- " + arena.getName();
                player.sendMessage(msg);
            }
        } else {
            player.sendMessage(Start.getLanguage().get("command-list-empty"));
            plugin.getTitle().setTimes(5, 30, 5);
            plugin.getTitle().send(player, " ", Start.getLanguage().get("command-list-empty"));
        }
    }

    @Override
    public String getPermission() {
        return String.valueOf(Start.getDefConfig().getYaml().getString("Permissions.permission-list"));
    }

    @Override
    public int getMinArgs() {
        return 0;
    }
}
