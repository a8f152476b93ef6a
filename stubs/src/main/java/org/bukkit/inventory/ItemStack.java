package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * Stand-in for a stack of items; the YAML stand-in saves and loads it as a bean through its
 * getters and setters.
 */
public class ItemStack {
	private Material type;
	private int amount;

	public ItemStack() {
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return amount + " " + type;
	}
}
