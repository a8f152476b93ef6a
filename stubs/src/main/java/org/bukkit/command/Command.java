package org.bukkit.command;

/**
 * Stand-in for a command that a plugin's plugin.yml declares; the plugin's own onCommand runs it
 * until an executor is set.
 */
public class Command {
	private final String name;
	public CommandExecutor executor;

	public Command(String name, CommandExecutor owner) {
		this.name = name;
		this.executor = owner;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
