package net.cyvavex.bukkit.parkour.utils;

import org.bukkit.Location;

/**
 * One checkpoint of an arena. Two checkpoints at the same location are equal, so Arena.addCheckpoint
 * ignores a repeat.
 *
 * @param location Location of the checkpoint's plate
 */
public record Checkpoint(Location location) {
}
