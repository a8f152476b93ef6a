/*
 * Drives the ghost-block plugin through a simulated server: players join with chosen permissions,
 * type /ghost commands or break the block under them, and the tests read back what each player was
 * sent. Steve stands at block 0,64,0, and the world is stone below y 64 and air from 64 up.
 */
package me.aov;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GhostBlockerTest {
	private static final String NO_PERM = "§cYou do not have permission to do that.";
	/**
	 * JUnit gives each test a new folder, so each run starts with a freshly written config.
	 */
	@TempDir
	File plugins;
	Server server;
	Player steve;

	@BeforeEach
	void start() throws Exception {
		server = Server.start(plugins, new File("target/classes"));
		steve = server.join("Steve", "ghostblocker.ghost", "ghostblocker.toggle", "ghostblocker.reload");
	}

	@Test
	void ghostSendsTheRealBlocksWithinTen() {
		server.world.setType(0, 54, 0, Material.DIAMOND_ORE);
		server.world.setType(1, 74, 0, Material.DIAMOND_ORE);
		server.play("Steve /ghost");
		// 4169 is the number of offsets with x²+y²+z² ≤ 100, the size of a radius-10 sphere from
		// Sphere.generateSphere.
		assertEquals(4169, steve.blockChanges);
		assertEquals(Material.DIAMOND_ORE, steve.sentBlocks.get(List.of(0, 54, 0)));
		// 5,60,-3 lies at squared distance 25+16+9 = 50 and below y 64, so its default stone is
		// sent.
		assertEquals(Material.STONE, steve.sentBlocks.get(List.of(5, 60, -3)));
		assertEquals(Material.AIR, steve.sentBlocks.get(List.of(0, 64, 0)));
		// 1,74,0 lies at squared distance 1+100 = 101, just past the radius, so it is never sent.
		assertFalse(steve.sentBlocks.containsKey(List.of(1, 74, 0)));
	}

	@Test
	void withoutGhostPermissionOnlyNoPerm() {
		Player bob = server.join("Bob", "ghostblocker.toggle");
		server.play("Bob /ghost");
		server.play("Bob /ghost toggle");
		server.breakBlock(bob);
		server.breakBlock(bob);
		server.scheduler.tick(1);
		// Bob holds ghostblocker.toggle yet /ghost toggle is refused too, so toggling also needs
		// ghostblocker.ghost.
		assertEquals(List.of(NO_PERM, NO_PERM), bob.messages);
		assertEquals(0, bob.blockChanges);
		assertTrue(server.bossBars.get(0).players.isEmpty());
	}

	@Test
	void toggleTurnsAutoShowOnAndOff() {
		server.play("Steve /ghost toggle");
		BossBar bar = server.bossBars.get(0);
		assertEquals(List.of(steve), bar.players);
		assertEquals(BarColor.RED, bar.color);
		assertEquals("§c§lGhost blocks are shown automatically", bar.title);
		server.play("Steve /ghost toggle");
		assertEquals(List.of("§aAuto ghost block showing is on.", "§cAuto ghost block showing is off."), steve.messages);
		assertTrue(bar.players.isEmpty());
	}

	@Test
	void everySecondBreakResendsWithinFiveOneTickLater() {
		server.play("Steve /ghost toggle");
		server.breakBlock(steve);
		server.scheduler.tick(1);
		// The first break after toggling sends nothing; only the second one triggers a resend.
		assertEquals(0, steve.blockChanges);
		assertNull(steve.actionBar);
		server.breakBlock(steve);
		assertEquals(0, steve.blockChanges);
		assertEquals("§7Ghost blocks around you were resent", steve.actionBar);
		server.scheduler.tick(1);
		// 515 is the radius-5 sphere count; 0,63,0 reads as air because the resend runs a tick
		// after breakBlock turned the broken block to air.
		assertEquals(515, steve.blockChanges);
		assertEquals(Material.AIR, steve.sentBlocks.get(List.of(0, 63, 0)));
	}

	@Test
	void quitDropsAutoShow() {
		server.play("Steve /ghost toggle");
		server.quit(steve);
		// The new Player has the same name, and so the same name-based UUID, yet auto show is
		// gone.
		steve = server.join("Steve", "ghostblocker.ghost");
		server.breakBlock(steve);
		server.breakBlock(steve);
		server.scheduler.tick(1);
		assertEquals(0, steve.blockChanges);
	}

	@Test
	void reloadReadsTheEditedConfigAndHelpAnswers() throws Exception {
		Path config = new File(plugins, "GhostBlocker/config.yml").toPath();
		Files.writeString(config, Files.readString(config).replace("GhostBlocker config reloaded.", "Reloaded!"));
		Player bob = server.join("Bob", "ghostblocker.ghost");
		server.play("Bob /ghost reload");
		server.play("Steve /ghost reload");
		server.play("Steve /ghost help");
		assertEquals(List.of(NO_PERM), bob.messages);
		assertEquals("§aReloaded!", steve.messages.get(0));
		// One reload line, then five help lines; index 2 is the second help line, the title.
		assertEquals("§f§lGhost Blocker", steve.messages.get(2));
		assertEquals(6, steve.messages.size());
	}

	@Test
	void disableTakesTheBarFromEveryone() {
		server.play("Steve /ghost toggle");
		server.pluginManager.disableAll();
		assertTrue(server.bossBars.get(0).players.isEmpty());
	}
}
