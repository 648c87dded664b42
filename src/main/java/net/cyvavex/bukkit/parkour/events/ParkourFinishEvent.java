/*
 * Bukkit event carrying the player, arena and timed record of a completed parkour run; EventMove
 * fires it once the finish checks pass, with the record read from Timer before the timer entry is
 * removed.
 */
package net.cyvavex.bukkit.parkour.events;

import net.cyvavex.bukkit.parkour.game.Arena;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ParkourFinishEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	private Player player;
	private Arena arena;
	private long record;

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public ParkourFinishEvent(Player player, Arena arena, long record) {
		this.player = player;
		this.arena = arena;
		this.record = record;
	}

	public Player getPlayer() {
		return player;
	}

	public Arena getArena() {
		return arena;
	}
	
	public long getRecord() {
		return record;
	}

}
