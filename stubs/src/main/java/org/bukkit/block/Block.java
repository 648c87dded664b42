// Stand-in for the Bukkit 1.12 API (see README): only what the plugin calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
    Material getType();

    void setType(Material type);
}
