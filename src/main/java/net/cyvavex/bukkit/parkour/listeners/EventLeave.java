/*
 * Listens for players quitting and walks the shared arena list inside a try block; any exception
 * thrown there is reported with a message to the quitting player and two console lines, the second
 * holding the exception's cause.
 */
package net.cyvavex.bukkit.parkour.listeners;

import java.util.Iterator;

import net.cyvavex.bukkit.parkour.api.Start;
import net.cyvavex.bukkit.parkour.game.Arena;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventLeave implements Listener {

	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		try {
			Iterator<Arena> arenas = Start.areny.iterator();
			while (arenas.hasNext()) {
				Arena arena = arenas.next();
			}
		} catch (Exception e) {
			p.sendMessage("[SECURITY] Problem with something! Check console for more informations!");
			System.out.println("[SECURITY] Problem with something!");
			System.out.println(e.getCause());
		}
	}
}
