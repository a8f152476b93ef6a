package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * Stand-in for a boss bar: each change prints the bar as its players see it.
 */
public class BossBar {
	public String title;
	public final BarColor color;
	public double progress = 1;
	public boolean visible = true;
	public final List<Player> players = new ArrayList<Player>();

	public BossBar(String title, BarColor color) {
		this.title = title;
		this.color = color;
	}

	private void show() {
		Server.show(String.format("boss bar \"%s\" %.2f %s%s seen by %s", title, progress, color, visible ? "" : " hidden", players));
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		show();
	}

	/**
	 * No range check here; Bukkit rejects progress outside 0 to 1.
	 */
	public void setProgress(double progress) {
		this.progress = progress;
		show();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		show();
	}

	public void addPlayer(Player player) {
		if (!players.contains(player))
			players.add(player);
		show();
	}

	public void removePlayer(Player player) {
		players.remove(player);
		show();
	}

	public void removeAll() {
		players.clear();
		show();
	}
}
