// Stand-in for the Bukkit 1.12 API (see README): only what the plugin calls.
package org.bukkit;

/** The 1.12 sound names that the plugin's config.yml uses. */
public enum Sound {
    BLOCK_NOTE_BASS, ENTITY_PLAYER_LEVELUP
}
