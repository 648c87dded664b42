package net.cyvavex.bukkit.parkour.nms;

import org.bukkit.entity.Player;

/**
 * Class for sending titles to the player.
 */

public class NMSTitle {

    private int fadeIn;
    private int stay;
    private int fadeOut;

    /**
     * Method for setting the times of the next titles
     *
     * @param fadeIn  Ticks of fading in
     * @param stay    Ticks of staying
     * @param fadeOut Ticks of fading out
     */

    public void setTimes(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    /**
     * Method for showing the title and subtitle to the player
     *
     * @param player   Input player
     * @param title    Title
     * @param subtitle Subtitle
     */

    public void send(Player player, String title, String subtitle) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
