package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import com.connorlinfoot.actionbarapi.ActionBarAPI;

/**
 * Stand-in for a Minecraft server: one world, the online players, the plugins and the scheduler.
 * main loads the plugin jars named on the command line and the ActionBarAPI stand-in, then plays
 * the lines read from standard input (see README) and prints what each player would see.
 */
public class Server {
	public final File pluginsFolder;
	public final World world = new World();
	public final List<Player> players = new ArrayList<Player>();
	public final List<BossBar> bossBars = new ArrayList<BossBar>();
	public final PluginManager pluginManager;
	public final BukkitScheduler scheduler = new BukkitScheduler();

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		Bukkit.server = this;
		pluginManager = new PluginManager(this);
	}

	/** Prints one thing a player would see. */
	public static void show(String line) {
		System.out.println(line);
	}

	public List<Player> getOnlinePlayers() {
		// The live, modifiable list is returned here, unlike Bukkit, which gives a read-only view.
		return players;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Logger getLogger() {
		return Logger.getLogger("Server");
	}

	public Player getPlayer(String name) {
		for (Player p : players)
			if (p.getName().equalsIgnoreCase(name))
				return p;
		// An absent name throws in this stub, unlike Bukkit, which gives null and also matches a
		// name by its start.
		throw new IllegalArgumentException("no player " + name);
	}

	public Player join(String name, String... permissions) {
		Player p = new Player(name, new Location(world, 0.5, 64, 0.5), permissions);
		players.add(p);
		pluginManager.callEvent(new PlayerJoinEvent(p));
		return p;
	}

	public void quit(Player p) {
		pluginManager.callEvent(new PlayerQuitEvent(p));
		players.remove(p);
	}

	/** Breaks the block under the player, as the player digging it would. */
	public void breakBlock(Player p) {
		Location l = p.getLocation();
		int x = l.getBlockX(), y = l.getBlockY() - 1, z = l.getBlockZ();
		pluginManager.callEvent(new BlockBreakEvent(new Block(world, x, y, z), p));
		world.setType(x, y, z, Material.AIR);
	}

	/** Runs one input line of main. */
	public void play(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].equals("join"))
			join(w[1], Arrays.copyOfRange(w, 2, w.length));
		else if (w[0].equals("quit"))
			quit(getPlayer(w[1]));
		else if (w[0].equals("hold"))
			getPlayer(w[1]).getInventory().hand = new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1);
		else if (w[0].equals("break"))
			breakBlock(getPlayer(w[1]));
		else if (w[0].equals("tick"))
			scheduler.tick(Integer.parseInt(w[1]));
		else if (w.length > 1 && w[1].startsWith("/"))
			pluginManager.dispatch(getPlayer(w[0]), line.trim().substring(w[0].length()).trim().substring(1));
		else
			show("unknown input: " + line);
	}

	/** Starts a server with the ActionBarAPI stand-in and the given plugin jars, all enabled. */
	public static Server start(File pluginsFolder, File... jars) throws Exception {
		Server server = new Server(pluginsFolder);
		server.pluginManager.add(new ActionBarAPI(), "ActionBarAPI", List.of());
		for (File jar : jars)
			server.pluginManager.load(jar);
		server.pluginManager.enableAll();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start(new File("plugins"), Arrays.stream(args).map(File::new).toArray(File[]::new));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.isBlank())
				continue;
			try {
				server.play(line);
			} catch (Exception e) {
				show("error: " + e);
			}
			String changes = "block changes sent:";
			for (Player p : server.players) {
				changes += " " + p.getName() + " " + p.blockChanges;
				p.blockChanges = 0;
			}
			show(changes);
		}
		server.pluginManager.disableAll();
	}
}
