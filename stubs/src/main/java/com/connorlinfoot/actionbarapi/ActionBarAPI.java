package com.connorlinfoot.actionbarapi;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the ActionBarAPI plugin: the server enables it under the name ActionBarAPI, and
 * sendActionBar puts the text on the player's action bar.
 */
public class ActionBarAPI extends JavaPlugin {
	public static void sendActionBar(Player player, String message) {
		player.actionBar = message;
		Server.show(player.getName() + " action bar: " + message);
	}
}
