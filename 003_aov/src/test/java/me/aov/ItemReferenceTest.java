/*
 * Drives the /itemreference command through a simulated server: items taken from Alex's hand are
 * saved under an ID in ItemReference/customItems.yml, then handed out, listed and deleted. The
 * tests check the replies, the inventories and the saved file, across a restart as well.
 */
package me.aov;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemReferenceTest {
	@TempDir
	File plugins;
	Server server;
	Player alex;

	@BeforeEach
	void start() throws Exception {
		server = Server.start(plugins, new File("target/classes"));
		alex = server.join("Alex");
	}

	private void define(String id, Material type, int amount) {
		alex.getInventory().hand = new ItemStack(type, amount);
		server.play("Alex /itemreference define " + id);
		// Cleared so that each test's assertions see only the replies to its own commands.
		alex.messages.clear();
	}

	private String itemsFile() throws Exception {
		return Files.readString(new File(plugins, "ItemReference/customItems.yml").toPath());
	}

	private static void assertItems(List<ItemStack> items, Material type, int amount) {
		assertEquals(1, items.size());
		assertEquals(type, items.get(0).getType());
		assertEquals(amount, items.get(0).getAmount());
	}

	@Test
	void defineStoresTheItemInHand() throws Exception {
		// Nothing is in hand yet, so the inventory gives an AIR stack, which define refuses.
		server.play("Alex /itemreference define sword");
		alex.getInventory().hand = new ItemStack(Material.DIAMOND_SWORD, 3);
		server.play("Alex /itemreference define sword");
		server.play("Alex /itemreference define sword");
		assertEquals(List.of("You need a item in hand!", "Defined sword", "This ID is already being used!"), alex.messages);
		assertTrue(itemsFile().contains("sword:"));
	}

	@Test
	void getGivesTheItemToThePlayerOrTheNamedOne() {
		define("sword", Material.DIAMOND_SWORD, 3);
		Player bob = server.join("Bob");
		server.play("Alex /itemreference get sword");
		server.play("Alex /itemreference get axe");
		// Lower-case bob still reaches the player named Bob, while carl is not online.
		server.play("Alex /itemreference get sword bob");
		server.play("Alex /itemreference get sword carl");
		assertItems(alex.getInventory().contents, Material.DIAMOND_SWORD, 3);
		assertItems(bob.getInventory().contents, Material.DIAMOND_SWORD, 3);
		assertEquals(List.of("Item given", "Item with that ID was not found.", "Item given", "Player not found."), alex.messages);
	}

	@Test
	void deleteRemovesTheId() throws Exception {
		define("sword", Material.DIAMOND_SWORD, 1);
		server.play("Alex /itemreference delete sword");
		server.play("Alex /itemreference delete sword");
		server.play("Alex /itemreference get sword");
		assertEquals(List.of("Deleted ID \"sword\"", "Item with that ID does not exist.", "Item with that ID was not found."), alex.messages);
		// delete also takes the ID out of the saved file.
		assertFalse(itemsFile().contains("sword"));
	}

	@Test
	void listHelpAndUnknownForms() {
		define("sword", Material.DIAMOND_SWORD, 1);
		define("apple", Material.APPLE, 5);
		server.play("Alex /itemreference list");
		server.play("Alex /itemreference help");
		server.play("Alex /itemreference what");
		// IDs come in definition order, each followed by a comma and a space, the last one too.
		assertEquals("sword, apple, ", alex.messages.get(0));
		assertTrue(alex.messages.get(1).startsWith("/itemreference define [ID] - Defines item with ID\n"));
		// An unknown subcommand answers with the same help text.
		assertEquals(alex.messages.get(1), alex.messages.get(2));
	}

	@Test
	void itemsSurviveARestart() throws Exception {
		define("apple", Material.APPLE, 5);
		// disableAll and then a fresh start on the same plugins folder, so only what was written
		// to customItems.yml carries over.
		server.pluginManager.disableAll();
		server = Server.start(plugins, new File("target/classes"));
		alex = server.join("Alex");
		server.play("Alex /itemreference list");
		server.play("Alex /itemreference get apple");
		assertEquals(List.of("apple, ", "Item given"), alex.messages);
		assertItems(alex.getInventory().contents, Material.APPLE, 5);
		server.pluginManager.disableAll();
		// Not valid YAML, since the flow sequence is never closed.
		Files.writeString(new File(plugins, "ItemReference/customItems.yml").toPath(), "apple: [");
		server = Server.start(plugins, new File("target/classes"));
		alex = server.join("Alex");
		define("sword", Material.DIAMOND_SWORD, 1);
		// The unreadable file was kept as customItems.yml.broken with its text unchanged, and
		// defining still worked afterwards.
		assertEquals("apple: [", Files.readString(new File(plugins, "ItemReference/customItems.yml.broken").toPath()));
	}
}
