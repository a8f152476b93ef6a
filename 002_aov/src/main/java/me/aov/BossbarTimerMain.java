/*
 * Registers the btimer command and join listener on enable, and stops any running timer on
 * disable.
 */
package me.aov;

import org.bukkit.plugin.java.JavaPlugin;

public class BossbarTimerMain extends JavaPlugin {
	public void onEnable(){
		getCommand("btimer").setExecutor(new TimerCommand(this));
		getServer().getPluginManager().registerEvents(new bListener(this), this);
	}
	public void onDisable(){
		TimerCommand.stopBossBar();
	}
}
