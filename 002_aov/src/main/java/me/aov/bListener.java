/*
 * Adds each joining player to the countdown's boss bar while a timer runs, so late joiners see it
 * too.
 */
package me.aov;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class bListener implements Listener {

	private static BossbarTimerMain plugin;
	
	public bListener(BossbarTimerMain p){
		plugin = p;
		
	}
	
	@EventHandler
	public void join(PlayerJoinEvent e){
		if(TimerCommand.isRunning())
			TimerCommand.addToBossBar(e.getPlayer());
	}
}
