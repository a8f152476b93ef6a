/*
 * Sends the configured ActionBar-Message, with & color codes translated, to a player's action bar;
 * the constructor that takes the plugin must run first to set the shared static plugin.
 */
package me.aov;

import com.connorlinfoot.actionbarapi.ActionBarAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ActionBar {
	private static GhostBlockerMain plugin;

	public ActionBar(){

	}

	public ActionBar(GhostBlockerMain pl){
		plugin=pl;
	}

	public static void sendActionBar(Player p){
		ActionBarAPI.sendActionBar(p, ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("ActionBar-Message")));
	}
}
