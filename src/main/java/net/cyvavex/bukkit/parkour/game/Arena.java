/*
 * Holds one parkour arena's layout and per-player run progress in memory. The getters hand out the
 * live collections, so listeners such as EventMove read and change them directly; the class itself
 * only adds players and checkpoints.
 */
package net.cyvavex.bukkit.parkour.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.cyvavex.bukkit.parkour.utils.Checkpoint;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class Arena {
	private final String name;
	private final List<Player> players = new ArrayList<>();
	private final List<Checkpoint> checkpoints = new ArrayList<>();
	/**
	 * Maps each checkpoint plate location to its number; EventMove takes the highest value as the
	 * count needed to finish.
	 */
	private final Map<Location, Integer> number = new HashMap<>();
	private final Map<Player, Location> last = new HashMap<>();
	private final Map<Player, Integer> lastnumber = new HashMap<>();
	/**
	 * Last reached checkpoint number per player UUID, set to 0 when a run starts; the next
	 * checkpoint must be exactly one higher.
	 */
	private final Map<UUID, Integer> lastCheckpoint = new HashMap<>();
	/**
	 * UUIDs of players whose flight was switched off on entering, so it can be turned back on at
	 * the finish.
	 */
	private final List<UUID> allowFlight = new ArrayList<>();
	private final List<Location> end = new ArrayList<>();
	private final List<Location> point = new ArrayList<>();
	private Location spawnpoint = null;
	private Location start = null;
	/**
	 * Starts locked; EventMove does nothing for a locked arena.
	 */
	private Boolean locked = true;

	public Arena(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addPlayer(Player player) {
		this.players.add(player);
	}

	public List<Player> getPlayers() {
		return players;
	}

	public int getPlayersSize() {
		return players.size();
	}

	public Location getStart() {
		return start;
	}

	public void setStart(Location start) {
		this.start = start;
	}

	public Location getSpawnpoint() {
		return spawnpoint;
	}

	public void setSpawnpoint(Location point) {
		this.spawnpoint = point;
	}

	public void addCheckpoint(Checkpoint check) {
		if (!checkpoints.contains(check)) {
			checkpoints.add(check);
		}
	}

	public List<Checkpoint> getCheckpoints() {
		return checkpoints;
	}

	public Map<Location, Integer> getNumber() {
		return number;
	}

	public Map<Player, Integer> getLastNumber() {
		return lastnumber;
	}

	public Map<Player, Location> getLast() {
		return last;
	}

	public List<Location> getEnd() {
		return end;
	}

	public Map<UUID, Integer> getLastCheckpoint() {
		return lastCheckpoint;
	}

	public Boolean getLocked() {
		return locked;
	}

	public void setLocked(Boolean lock) {
		this.locked = lock;
	}

	public List<Location> getPoint() {
		return point;
	}

	public List<UUID> getAllowFlight() {
		return allowFlight;
	}
}
