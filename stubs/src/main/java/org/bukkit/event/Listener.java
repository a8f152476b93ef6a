package org.bukkit.event;

/**
 * Stand-in: a class whose @EventHandler methods are registered with the plugin manager.
 */
public interface Listener {
}
