package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the server's plugin manager: loads plugins from their jars (or class folders),
 * enables them after their soft dependencies, dispatches their commands and calls their event
 * handlers.
 */
public class PluginManager {
	private final Server server;
	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();

	private record Handler(Listener listener, Method method, JavaPlugin plugin) {
	}

	private final List<Handler> handlers = new ArrayList<Handler>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Loads a plugin jar or class folder by its plugin.yml; the plugin's own classes come from it. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					try {
						return c != null ? c : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.loader = loader;
		List<String> softdepend = (List<String>) description.getOrDefault("softdepend", List.of());
		add(plugin, (String) description.get("name"), softdepend);
		for (Object command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet())
			plugin.commands.put(command.toString().toLowerCase(), new Command(command.toString(), plugin));
	}

	public void add(JavaPlugin plugin, String name, List<String> softdepend) {
		plugin.name = name;
		plugin.server = server;
		plugin.dataFolder = new File(server.pluginsFolder, name);
		plugin.softdepend = softdepend;
		plugins.put(name, plugin);
	}

	public void enableAll() {
		for (JavaPlugin plugin : plugins.values())
			enable(plugin);
	}

	private void enable(JavaPlugin plugin) {
		if (plugin.enabled)
			return;
		for (String dependency : plugin.softdepend)
			if (plugins.containsKey(dependency))
				enable(plugins.get(dependency));
		plugin.enabled = true;
		plugin.onEnable();
	}

	/**
	 * Disables plugins in load order here; Bukkit disables them in reverse order.
	 */
	public void disableAll() {
		for (JavaPlugin plugin : plugins.values()) {
			if (plugin.enabled)
				plugin.onDisable();
			plugin.enabled = false;
			handlers.removeIf(h -> h.plugin == plugin);
			server.scheduler.cancelTasks(plugin);
		}
	}

	public boolean isPluginEnabled(String name) {
		return plugins.containsKey(name) && plugins.get(name).enabled;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Takes only public methods, through getMethods; Bukkit also registers the listener
		// class's non-public @EventHandler methods.
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1)
				handlers.add(new Handler(listener, m, plugin));
	}

	/**
	 * Accepts any object whose type matches a handler's parameter; priorities and ignoreCancelled
	 * are not applied, unlike Bukkit.
	 */
	public void callEvent(Object event) {
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (h.method.getParameterTypes()[0].isInstance(event)) {
				try {
					h.method.invoke(h.listener, event);
				} catch (Exception e) {
					server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(), e);
				}
			}
		}
	}

	/** Runs a typed command line (without its slash) as the player's command. */
	public void dispatch(Player player, String line) {
		String[] words = line.split(" ");
		String label = words[0];
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (JavaPlugin plugin : plugins.values()) {
			Command command = plugin.getCommand(label.toLowerCase());
			if (command != null && plugin.enabled) {
				// The boolean result is dropped; Bukkit sends the command's usage text from
				// plugin.yml when onCommand returns false.
				command.executor.onCommand(player, command, label, args);
				return;
			}
		}
		player.sendMessage("Unknown command. Type \"/help\" for help.");
	}
}
