package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a world: stone below y 64 and air above, but for the blocks set here.
 */
public class World {
	public final Map<List<Integer>, Material> blocks = new HashMap<List<Integer>, Material>();

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(List.of(x, y, z), y < 64 ? Material.STONE : Material.AIR);
	}

	public void setType(int x, int y, int z, Material type) {
		blocks.put(List.of(x, y, z), type);
	}
}
