/*
 * Gives a plugin its name, server, data folder, commands and a lazily loaded YAML config whose
 * defaults come from the bundled config.yml; getConfig and saveResource read loader and
 * dataFolder, so these fields are set first.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for the base class of a plugin: its name, server, data folder under plugins/, its
 * commands and its config.yml, read and written as YAML with the bundled config.yml as defaults.
 * The plugin manager fills the fields when it loads the plugin.
 */
public abstract class JavaPlugin implements CommandExecutor {
	public String name;
	public Server server;
	public File dataFolder;
	public URLClassLoader loader;
	public List<String> softdepend;
	public boolean enabled;
	public final Map<String, Command> commands = new HashMap<String, Command>();
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = new YamlConfiguration();
		File file = new File(dataFolder, "config.yml");
		URL defaults = loader.findResource("config.yml");
		try {
			if (file.exists())
				config.load(file);
			if (defaults != null)
				try (InputStream in = defaults.openStream()) {
					config.defaults = FileConfiguration.read(in);
				}
		} catch (Exception e) {
			getLogger().severe("Cannot load " + file + ": " + e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().severe("Could not save config to " + dataFolder + ": " + e);
		}
	}

	public void saveDefaultConfig() {
		if (!new File(dataFolder, "config.yml").exists())
			saveResource("config.yml", false);
	}

	/** Copies a file bundled in the plugin's jar to its data folder. */
	public void saveResource(String resourcePath, boolean replace) {
		File out = new File(dataFolder, resourcePath);
		URL resource = loader.findResource(resourcePath);
		if (resource == null)
			throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
		// An existing file with replace false is skipped silently in this stub, whereas Bukkit
		// logs a warning that the file already exists.
		if (out.exists() && !replace)
			return;
		out.getParentFile().mkdirs();
		try (InputStream in = resource.openStream()) {
			Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			getLogger().severe("Could not save " + out + ": " + e);
		}
	}
}
