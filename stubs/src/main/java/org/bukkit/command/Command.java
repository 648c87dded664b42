// Stand-in for the Bukkit 1.12 API (see README): only what the plugin calls.
package org.bukkit.command;

public abstract class Command {
}
