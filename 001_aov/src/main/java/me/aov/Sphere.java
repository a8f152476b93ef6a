package me.aov;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Sphere {

	/**
	 * The block locations within radius blocks of the centre's block; when hollow, only those of
	 * the outer shell, less than one block inside the surface.
	 */
	public static List<Location> generateSphere(Location centre, int radius, boolean hollow) {
		List<Location> blocks = new ArrayList<Location>();
		for (int x = -radius; x <= radius; x++) {
			for (int y = -radius; y <= radius; y++) {
				for (int z = -radius; z <= radius; z++) {
					int distance = x * x + y * y + z * z;
					// The test is on squared distances, so no square root is taken. With radius 0,
					// hollow gives no block at all and solid gives only the centre block.
					if (distance <= radius * radius && !(hollow && distance <= (radius - 1) * (radius - 1))) {
						blocks.add(new Location(centre.getWorld(), centre.getBlockX() + x, centre.getBlockY() + y, centre.getBlockZ() + z));
					}
				}
			}
		}
		return blocks;
	}
}
