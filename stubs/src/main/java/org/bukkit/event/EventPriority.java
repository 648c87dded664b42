// Stand-in for the Bukkit 1.12 API (see README): only what the plugin calls.
package org.bukkit.event;

/** Listeners are called in this order. */
public enum EventPriority {
    NORMAL, HIGHEST
}
