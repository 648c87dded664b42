/*
 * Base type for parkour subcommands. CommandArena checks getPermission before calling execute, and
 * an empty permission string skips that check; it also checks getMinArgs.
 */
package net.cyvavex.bukkit.parkour.commands;

import net.cyvavex.bukkit.parkour.api.Start;

import org.bukkit.entity.Player;

public abstract class APICommand {

    protected final Start plugin;

    protected APICommand(Start plugin){
        this.plugin = plugin;
    }

    public abstract void execute(String[] args, Player player);
    public abstract String getPermission();
    public abstract int getMinArgs();

}
