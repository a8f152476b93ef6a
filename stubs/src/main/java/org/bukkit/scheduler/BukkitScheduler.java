package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the server's scheduler: tasks run as the server ticks.
 */
public class BukkitScheduler {
	private static class Task {
		JavaPlugin plugin;
		Runnable run;
		long due, period;
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long now;

	/**
	 * Returns no task id, unlike Bukkit, which returns an int id.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable run, long delay) {
		scheduleSyncRepeatingTask(plugin, run, delay, -1);
	}

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
		Task t = new Task();
		t.plugin = plugin;
		t.run = run;
		t.due = now + Math.max(delay, 1);
		t.period = period;
		tasks.add(t);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	/** Runs the given number of server ticks, each running the tasks then due. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (Task t : new ArrayList<Task>(tasks)) {
				if (t.due > now || !tasks.contains(t))
					continue;
				if (t.period > 0)
					t.due = now + t.period;
				else
					tasks.remove(t);
				t.run.run();
			}
		}
	}
}
