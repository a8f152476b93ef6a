package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for an online player; what the player is sent sits in plain fields.
 */
public class Player implements CommandSender {
	private final String name;
	public Location location;
	public final List<String> permissions;
	public final PlayerInventory inventory;
	public final List<String> messages = new ArrayList<String>();
	public String actionBar;
	/** Block changes sent since the server last counted them, and the last type sent for each block. */
	public int blockChanges;
	public final Map<List<Integer>, Material> sentBlocks = new HashMap<List<Integer>, Material>();

	public Player(String name, Location location, String... permissions) {
		this.name = name;
		this.location = location;
		this.permissions = Arrays.asList(permissions);
		this.inventory = new PlayerInventory(name);
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Only the permissions given at join count here; Bukkit also applies op status and plugin.yml
	 * permission defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Location getLocation() {
		return location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		Server.show(name + " sees: " + message);
	}

	/**
	 * Records the change instead of sending a packet; in both, the world itself is unchanged.
	 */
	public void sendBlockChange(Location loc, Material material, byte data) {
		blockChanges++;
		sentBlocks.put(List.of(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), material);
	}
}
