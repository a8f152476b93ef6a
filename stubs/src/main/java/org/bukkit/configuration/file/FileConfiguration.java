package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.representer.Representer;

/**
 * Stand-in for a configuration file: top-level keys and their values, read and written as YAML
 * through SnakeYAML. A value not set falls back to the defaults; an ItemStack is kept under its
 * own tag so that it loads back as an ItemStack. options() gives the configuration itself.
 */
public abstract class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	public Map<String, Object> defaults = new LinkedHashMap<String, Object>();

	private static Yaml yaml() {
		LoaderOptions loading = new LoaderOptions();
		loading.setTagInspector(tag -> tag.getClassName().equals(ItemStack.class.getName()));
		DumperOptions dumping = new DumperOptions();
		dumping.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(new Constructor(loading), new Representer(dumping), dumping, loading);
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> read(InputStream in) throws InvalidConfigurationException {
		try {
			Object map = yaml().load(in);
			return map == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) map;
		} catch (RuntimeException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	/** With true, every default not set is set. */
	public FileConfiguration copyDefaults(boolean copy) {
		if (copy)
			defaults.forEach(values::putIfAbsent);
		return this;
	}

	public Object get(String path) {
		// A dotted path is one top-level key here, while Bukkit reads it as nested sections.
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/** Sets a top-level key; null removes it. */
	public void set(String path, Object value) {
		if (value == null)
			values.remove(path);
		else
			values.put(path, value);
	}

	public Set<String> getKeys(boolean deep) {
		// deep is ignored, so nested keys never appear, unlike Bukkit with true.
		return new LinkedHashSet<String>(values.keySet());
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), yaml().dump(values), StandardCharsets.UTF_8);
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (InputStream in = new FileInputStream(file)) {
			Map<String, Object> read = read(in);
			values.clear();
			values.putAll(read);
		}
	}
}
