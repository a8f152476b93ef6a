package org.bukkit;

/**
 * Stand-in for the Bukkit API's chat colours; the translation is handed on to bungee chat.
 */
public final class ChatColor {
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
	}
}
