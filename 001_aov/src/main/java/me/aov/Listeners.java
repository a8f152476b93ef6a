/*
 * Reacts to block breaks by players with auto-show on by resending the real blocks in a radius-5
 * sphere around them, and drops a player from the auto-show list when they quit.
 */
package me.aov;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Listeners implements Listener {

	GhostBlockerMain plugin;
	Listeners(){
		
	}
	
	Listeners(GhostBlockerMain pl){
		plugin = pl;
	}
	/**
	 * Static, so one counter is shared by all players: two breaks by toggled players take it to 1,
	 * then 2, which triggers a resend and resets it to 0.
	 */
	private static int count=0;
	
	@EventHandler
    public void onBreak(BlockBreakEvent e){
			
			if(plugin.getList().contains(e.getPlayer().getUniqueId())){
				int radius=5;
				count++;
				if(count%2==0){
					 // Delayed one tick, so the resend runs after this handler returns.
					 Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
						    @Override
						    public void run(){
						    	for (Location l : Sphere.generateSphere(e.getPlayer().getLocation(), radius, false))
					        	{
							            final Block b = l.getBlock();
							            e.getPlayer().sendBlockChange(l, b.getType(), b.getData());
							    }
						    }
						    
						},1L);
					count=0;
					if(plugin.ActionBar){
						ActionBar.sendActionBar(e.getPlayer());
					}
					
				}
				
				
			}
		}
	@EventHandler
	public void onLeave(PlayerQuitEvent e){
		if(plugin.getList().contains(e.getPlayer().getUniqueId())){
			plugin.getList().remove(e.getPlayer().getUniqueId());
		}
	}
		
	

}
