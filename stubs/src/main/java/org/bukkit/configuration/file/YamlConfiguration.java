package org.bukkit.configuration.file;

/**
 * Stand-in for a configuration kept in a YAML file; FileConfiguration does the work.
 */
public class YamlConfiguration extends FileConfiguration {
}
