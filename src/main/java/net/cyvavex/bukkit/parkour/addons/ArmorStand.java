package net.cyvavex.bukkit.parkour.addons;

import java.util.HashMap;
import java.util.Map;

import net.cyvavex.bukkit.parkour.api.Start;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

/**
 * Class for summoning ArmorStand at the start, checkpoint and finish location.
 */

public class ArmorStand {

    public static final Map<Location, org.bukkit.entity.ArmorStand> armors = new HashMap<>();

    /**
     * Method for summoning the title and subtitle ArmorStands
     *
     * @param name     Type of the point: start, checkpoint or finish
     * @param location Location of the point
     * @param number   Number of the checkpoint
     */

    public static void createStand(String name, Location location, Integer number) {

        // The clone is taken before the raise, so the subtitle is placed relative to the raised
        // title: at Y 64.0 the title goes to 64.2 and the subtitle to 63.9.
        Location subtitleLocation = location.clone();
        // This changes the caller's Location and relies on the reset at the end to restore it.
        location.setY(location.getY() + 0.2);
        subtitleLocation.setY(location.getY() - 0.3);
        org.bukkit.entity.ArmorStand fakeArmor = (org.bukkit.entity.ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
        org.bukkit.entity.ArmorStand subtitle = (org.bukkit.entity.ArmorStand) location.getWorld().spawnEntity(subtitleLocation, EntityType.ARMOR_STAND);
        fakeArmor.setGravity(false);
        fakeArmor.setVisible(false);
        fakeArmor.setBasePlate(false);
        fakeArmor.setCustomNameVisible(true);
        // A name other than start, checkpoint or finish leaves both custom names null.
        String standName = null;

        if (name.equalsIgnoreCase("start")) {
            // Every '&' left in the language text is swapped for the colour character before
            // display.
            standName = Start.getLanguage().get("title-game").replace("&", "\u00A7");
        }

        if (name.equalsIgnoreCase("checkpoint")) {
            standName = Start.getLanguage().get("title-point").replace("&", "\u00A7");
        }

        if (name.equalsIgnoreCase("finish")) {
            standName = Start.getLanguage().get("title-game").replace("&", "\u00A7");
        }

        fakeArmor.setCustomName(standName);

        subtitle.setGravity(false);
        subtitle.setVisible(false);
        subtitle.setBasePlate(false);
        subtitle.setCustomNameVisible(true);

        String standSubtitle = null;

        if (name.equalsIgnoreCase("start")) {
            standSubtitle = Start.getLanguage().get("subtitle-start").replace("&", "\u00A7");
        }

        if (name.equalsIgnoreCase("checkpoint")) {
            // The number is only read for checkpoints, where it fills the %number placeholder.
            standSubtitle = Start.getLanguage().get("subtitle-point").replace("%number", String.valueOf(number)).replace("&", "\u00A7");
        }

        if (name.equalsIgnoreCase("finish")) {
            standSubtitle = Start.getLanguage().get("subtitle-finish").replace("&", "\u00A7");
        }

        subtitle.setCustomName(standSubtitle);

        // This restores the caller's Y. The subtitle stand is already spawned, so moving
        // subtitleLocation afterwards does not move it.
        location.setY(location.getY() - 0.2);
        subtitleLocation.setY(location.getY() + 0.3);

    }
}
