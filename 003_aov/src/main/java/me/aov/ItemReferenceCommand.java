/*
 * Stores named copies of items held in a player's main hand and gives them out again by name
 * through one command. The plugin's map of ID to item is the working copy, and the YAML
 * configuration with its file is the stored copy. Changes update both, save the file, then rebuild
 * the map from the configuration through loadItems.
 */
package me.aov;

import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ItemReferenceCommand implements CommandExecutor {
	/**
	 * Shared by the static save, add and load methods, so the constructor must set it before any
	 * of them runs.
	 */
	static ItemReferenceMain plugin;
	
	public ItemReferenceCommand(ItemReferenceMain main) {
		plugin = main;
		// Fills the map from the already loaded configuration, so items defined in earlier runs
		// are available at once.
		loadItems();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(args.length == 1) {
			if(args[0].equalsIgnoreCase("list")) {
				// Lists IDs in the map's iteration order with a trailing separator; for example,
				// IDs a and b give "a, b, ", and with no items an empty message is sent.
				String temp = "";
				for(String s : plugin.getItems().keySet())
					temp += s + ", ";
				sender.sendMessage(temp);
				return true;
			} else if(args[0].equals("help")) {
				sender.sendMessage("/"+label+" define [ID] - Defines item with ID" + "\n" + "/"+label+" delete [ID] - Deletes item with ID" + "\n" + "/"+label+" list - Lists all defined items." + "\n" + "/"+label+" get [ID] {Player} - Gets item of ID");
				return true;
			}
		}
		
		if(args.length == 2) {
			if(args[0].equalsIgnoreCase("define")) {
				// Defining and getting need an inventory, so a non-player sender gets no reply
				// while the command still counts as handled.
				if(!(sender instanceof Player)) {
					return true;
				} 
				if(((Player)sender).getInventory().getItemInMainHand() != null && ((Player)sender).getInventory().getItemInMainHand().getType() != Material.AIR) {
					// IDs are compared exactly, so "Sword" and "sword" are different items.
					if(plugin.getItems().containsKey(args[1])) {
						sender.sendMessage("This ID is already being used!");
					} else {
						addItem(((Player)sender).getInventory().getItemInMainHand(), args[1]);
						sender.sendMessage("Defined " + args[1]);
					}
				} else {
					sender.sendMessage("You need a item in hand!");
				}
				return true;
			} else if(args[0].equalsIgnoreCase("get")) {
				if(!(sender instanceof Player)) {
					return true;
				} 
				if(plugin.getItems().containsKey(args[1])) {
					((Player)sender).getInventory().addItem(plugin.getItems().get(args[1]));
					sender.sendMessage("Item given");
				} else {
					sender.sendMessage("Item with that ID was not found.");
				}
				return true;
			} else if(args[0].equalsIgnoreCase("delete")) {
				// Existence is checked against the configuration, not the map; clearing the key
				// there and removing it from the map before saving keeps saveItems from writing it
				// back.
				if(!(plugin.getCustomItems().contains(args[1]))) {
					sender.sendMessage("Item with that ID does not exist.");
				} else {
					plugin.getCustomItems().set(args[1], null);
					plugin.getItems().remove(args[1]);
					saveItems();
					loadItems();
					sender.sendMessage("Deleted ID \"" + args[1] + "\"");
				}
				return true;
			}
		}
		
		// Three arguments give the item to another online player, so this form also works from the
		// console; the name match ignores case and the last matching player is used.
		if(args.length == 3) {
			Player target = null;
			for(Player pp : plugin.getServer().getOnlinePlayers()) {
				if(args[2].equalsIgnoreCase(pp.getName())) {
					target = pp;
				}
			}
			
			if(target == null) {
				sender.sendMessage("Player not found.");
			} else {
				if(plugin.getItems().containsKey(args[1])) {
					target.getInventory().addItem(plugin.getItems().get(args[1]));
					sender.sendMessage("Item given");
				} else {
					sender.sendMessage("Item with that ID was not found.");
				}
			}
			
			return true;
		}
		
		// Any other argument count or unknown subcommand falls through to the usage text.
		sender.sendMessage("/"+label+" define [ID] - Defines item with ID" + "\n" + "/"+label+" delete [ID] - Deletes item with ID" + "\n" + "/"+label+" list - Lists all defined items." + "\n" + "/"+label+" get [ID] {Player} - Gets item of ID");
		
		return true;
	}
	
	/**
	 * Copies every map entry into the configuration and writes it to disk; keys that are only in
	 * the configuration are left untouched, and a failed write is only printed.
	 */
	public static void saveItems() {
		for(String s : plugin.getItems().keySet())
			plugin.getCustomItems().set(s, plugin.getItems().get(s));
		try {
			plugin.getCustomItems().save(plugin.getCustomItemsF());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void addItem(ItemStack i, String s) {
		if(s == null)
			return;
		plugin.getItems().put(s, i);
		try {
			// This save runs before the new item is copied into the configuration; saveItems below
			// copies it and saves again.
			plugin.getCustomItems().save(plugin.getCustomItemsF());
		} catch (IOException e) {
			e.printStackTrace();
		}
		saveItems();
		// Reloading replaces the map with the items as read back from the configuration.
		loadItems();
	}
	
	public static void loadItems() {
		plugin.getItems().clear();
		// Only top-level keys are read, each expected to hold one serialized item.
		for(String s : plugin.getCustomItems().getKeys(false)) {
			try {
				plugin.getItems().put(s, (ItemStack)plugin.getCustomItems().get(s));
			} catch (ClassCastException e) {
				// entries that are not items are skipped
			}
		}
	}
}
