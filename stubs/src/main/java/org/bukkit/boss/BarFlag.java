package org.bukkit.boss;

/**
 * Stand-in for the boss bar flags.
 */
public enum BarFlag {
	DARKEN_SKY
}
