package org.bukkit.boss;

/**
 * Stand-in for the boss bar styles.
 */
public enum BarStyle {
	SOLID
}
