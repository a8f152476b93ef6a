package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;

/**
 * Stand-in for a player's inventory: the main hand (an AIR stack when empty) and the items added.
 */
public class PlayerInventory {
	private final String owner;
	public ItemStack hand;
	public final List<ItemStack> contents = new ArrayList<ItemStack>();

	public PlayerInventory(String owner) {
		this.owner = owner;
	}

	public ItemStack getItemInMainHand() {
		return hand == null ? new ItemStack(Material.AIR, 0) : hand;
	}

	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			// Appended unmerged, unlike Bukkit, which stacks them.
			contents.add(item);
			Server.show(owner + " receives " + item);
		}
	}
}
