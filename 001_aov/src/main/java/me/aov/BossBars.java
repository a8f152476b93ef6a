/*
 * Holds one shared boss bar, built from the config when the constructor that takes the plugin
 * runs, and adds players to it, removes them, or empties it. Every static method uses that single
 * bar, so the constructor must run before any of them.
 */
package me.aov;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class BossBars
{
    static GhostBlockerMain plugin;
    static BossBar bb;
    
    BossBars() {
    }
    
    BossBars(final GhostBlockerMain pl) {
        BossBars.plugin = pl;
        BarColor bossbarcolor = BarColor.WHITE;
        // Keeps WHITE unless BossBar-Color is present and names a BarColor constant; for example,
        // a value of RED picks BarColor.RED.
        for (final BarColor color : BarColor.values()) {
            if (BossBars.plugin.getConfig().contains("BossBar-Color") && color != null && color.equals(BarColor.valueOf(BossBars.plugin.getConfig().getString("BossBar-Color")))) {
                bossbarcolor = color;
            }
        }
        BossBars.bb = Bukkit.createBossBar(ChatColor.translateAlternateColorCodes('&', BossBars.plugin.getConfig().getString("BossBar-Title")), bossbarcolor, BarStyle.SOLID, BarFlag.DARKEN_SKY);
    }
    
    public static void giveBossBar(final Player p) {
        BossBars.bb.addPlayer(p);
        BossBars.bb.setVisible(true);
    }
    
    public static void takeBossBar(final Player p) {
        BossBars.bb.removePlayer(p);
    }
    
    public static void clearBossBar() {
        BossBars.bb.removeAll();
    }
}
