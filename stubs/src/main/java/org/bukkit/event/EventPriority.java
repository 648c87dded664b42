// Stand-in for the Bukkit 1.12 API (see README): only what the plugin calls.
package org.bukkit.event;

/** Listeners are called from LOWEST to MONITOR. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
