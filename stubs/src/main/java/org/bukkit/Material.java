package org.bukkit;

/**
 * Stand-in for the block and item types: a few of them.
 */
public enum Material {
	AIR, STONE, DIRT, GRASS_BLOCK, COBBLESTONE, DIAMOND_ORE, DIAMOND, DIAMOND_SWORD, APPLE
}
