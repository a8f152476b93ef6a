package org.bukkit.configuration;

/**
 * Stand-in: thrown when a configuration file is not valid YAML.
 */
public class InvalidConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
