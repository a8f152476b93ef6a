/*
 * Drives the /btimer command through a simulated server and checks the boss bar it creates: the
 * title with %count% filled in, the colour, the progress, who sees it, and the chat replies to
 * wrong input.
 */
package me.aov;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BossbarTimerTest {
	@TempDir
	File plugins;
	Server server;
	Player alex;

	@BeforeEach
	void start() throws Exception {
		server = Server.start(plugins, new File("target/classes"));
		alex = server.join("Alex");
	}

	@Test
	void countsDownThenRemovesTheBar() {
		server.play("Alex /btimer 10 Wave 9 in %count%");
		BossBar bar = server.bossBars.get(0);
		assertEquals(" Wave 9 in 10", bar.title);
		assertEquals(BarColor.GREEN, bar.color);
		assertEquals(List.of(alex), bar.players);
		// The first step comes within 2 ticks and then one step per 20 ticks; progress is the
		// count over the starting length, 9/10 = 0.9.
		server.scheduler.tick(2);
		assertEquals(" Wave 9 in 9", bar.title);
		assertEquals(0.9, bar.progress, 1e-9);
		server.scheduler.tick(20);
		assertEquals(" Wave 9 in 8", bar.title);
		assertEquals(0.8, bar.progress, 1e-9);
		// 160 more ticks take the count from 8 to 0; the bar stays up at 0 for one more second
		// before its players are removed.
		server.scheduler.tick(160);
		assertEquals(0, bar.progress);
		assertEquals(List.of(alex), bar.players);
		server.scheduler.tick(20);
		assertTrue(bar.players.isEmpty());
		server.play("Alex /btimer 2 %count%s");
		// A one-word title comes out without the leading space that the multi-word title above
		// has.
		assertEquals("2s", server.bossBars.get(1).title);
		assertEquals(List.of(alex), server.bossBars.get(1).players);
	}

	@Test
	void stopAndDisableEndTheTimer() {
		server.play("Alex /btimer 5 first");
		server.play("Alex /btimer stop");
		server.scheduler.tick(100);
		assertTrue(server.bossBars.get(0).players.isEmpty());
		// After stop, no tick moves the bar, so progress stays at 1.
		assertEquals(1, server.bossBars.get(0).progress);
		server.play("Alex /btimer 5 second");
		server.pluginManager.disableAll();
		assertTrue(server.bossBars.get(1).players.isEmpty());
	}

	@Test
	void colorSetsTheNextTimersColor() {
		server.play("Alex /btimer color pink");
		server.play("Alex /btimer color orange");
		server.play("Alex /btimer 5 t");
		assertEquals(BarColor.PINK, server.bossBars.get(0).color);
		// orange is not a BarColor, so it is refused and the earlier pink carries over to the next
		// timer; the valid colour gets no reply.
		assertEquals(List.of("§7§lThat is not a valid color!"), alex.messages);
	}

	@Test
	void answersColorsUsageAndWrongStarts() {
		server.play("Alex /btimer colors");
		server.play("Alex /btimer");
		server.play("Alex /btimer what");
		server.play("Alex /btimer x title");
		server.play("Alex /btimer 5 t");
		server.play("Alex /btimer 5 u");
		assertTrue(alex.messages.get(0).startsWith("§7§lPossible Colors: §f§lblue"));
		assertTrue(alex.messages.get(2).contains("/btimer <Length> + <Title>"));
		assertTrue(alex.messages.get(5).contains("/btimer <Length> + <Title>"));
		// Bare /btimer and /btimer what each send three lines, so the replies to a non-number
		// length and to a second timer land at 7 and 8.
		assertEquals(List.of("§7§lThe correct format is /btimer <Length> <Title>.", "§7§lA timer is already running!"), alex.messages.subList(7, 9));
		assertEquals(1, server.bossBars.size());
	}

	@Test
	void joinerDuringTheCountdownSeesTheBar() {
		server.play("Alex /btimer 5 t");
		Player bob = server.join("Bob");
		assertEquals(List.of(alex, bob), server.bossBars.get(0).players);
	}
}
