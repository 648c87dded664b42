// Stand-in for the Bukkit 1.12 API (see README): only what the plugin calls.
package org.bukkit.event;

/** The stand-in server keeps the listeners itself, so this list holds nothing. */
public class HandlerList {
}
