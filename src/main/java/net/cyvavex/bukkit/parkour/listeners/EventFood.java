/*
 * Casts the event entity to Player and cancels the food level change when that player is in any
 * arena's player list, so hunger stays fixed during a run.
 */
package net.cyvavex.bukkit.parkour.listeners;

import java.util.Iterator;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.game.Arena;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class EventFood implements Listener {

	@EventHandler
	public void onFood(FoodLevelChangeEvent event) {
		Player p = (Player) event.getEntity();
		Iterator<Arena> arenas = Start.areny.iterator();
		Arena arena;
		while (arenas.hasNext()) {
			arena = arenas.next();
			if (arena.getPlayers().contains(p))
				event.setCancelled(true);
		}
	}
}
