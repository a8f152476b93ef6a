/*
 * Plugin entry point: at enable it loads the config and registers the event listeners. Depending
 * on the config and on whether ActionBarAPI is enabled, it also sets up the shared boss bar and
 * action bar helpers. The /ghost command resends the real block at each location in a sphere
 * around the player, and its toggle subcommand adds or removes the player's UUID in a shared list
 * that the listener checks on block breaks. Messages are read from the config at each use, so a
 * reload changes them, while the BossBar and ActionBar flags are fixed at enable.
 */
package me.aov;

import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class GhostBlockerMain extends JavaPlugin {
	
	/**
	 * Shared static list of players with auto-show on; getList returns this same list, so the
	 * listener reads and edits it directly.
	 */
	static ArrayList<UUID> autoShowPlayers = new ArrayList<UUID>();
	static boolean BossBar=false;
	static boolean ActionBar=false;
	
	@Override
	public void onEnable() {
		registerConfig();
		getServer().getPluginManager().registerEvents(new Listeners(this), this);
		if(getConfig().getBoolean("BossBar")){
			BossBar=true;
		}
		// The action bar needs both the ActionBarAPI plugin enabled and the config flag; the
		// constructor call stores this plugin for ActionBar's static method.
		if(getServer().getPluginManager().isPluginEnabled("ActionBarAPI") && getConfig().getBoolean("ActionBar")){
			ActionBar=true;
			new ActionBar(this);
		}else{
			getServer().getLogger().log(Level.INFO, "ActionBarAPI is not enabled or is set to false in the config.");
			getServer().getLogger().log(Level.INFO, "Disabling ActionBar functionality.");
		}
		if(BossBar){
			new BossBars(this);
		}

	}
	
	@Override
	public void onDisable() {
		if(BossBar){
			BossBars.clearBossBar();
		}
		autoShowPlayers.clear();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		
    	 // Only players lacking ghostblocker.ghost are refused here; a non-player sender passes
    	 // but matches no branch below, since each one requires a Player.
    	 if ((sender instanceof Player) && !(((Player) sender).hasPermission("ghostblocker.ghost")))
         {
             sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("No-Perm")));
             return true;
         }
		 
		 
		 if (cmd.getName().equalsIgnoreCase("ghost") && (sender instanceof Player) && (args.length == 0))
         {
			 
			 final Player p = (Player)sender;
			 int radius=10;
			 
			 
			 for (Location l : Sphere.generateSphere(p.getLocation(), radius, false))
			 {
		            final Block b = l.getBlock();
		            // Sends the server's current block back to the client, replacing whatever the
		            // client showed at that spot.
		            p.sendBlockChange(l, b.getType(), b.getData());
		     }
			 return true;
         }
		 if (cmd.getName().equalsIgnoreCase("ghost") && (sender instanceof Player) && (args.length != 0) && args[0].equalsIgnoreCase("toggle"))
         {
			 Player p = (Player) sender;
			 if (!p.hasPermission("ghostblocker.toggle"))
             {
             }else{
				 // A UUID already in the list is removed and the boss bar taken away; otherwise it
				 // is added and the bar given.
				 if(autoShowPlayers.contains(p.getUniqueId())){
					 autoShowPlayers.remove(p.getUniqueId());
					 p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Auto-Off")));
					 if(BossBar){
						 BossBars.takeBossBar(p);
					 }
				 }else{
					 autoShowPlayers.add(p.getUniqueId());
					 p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Auto-On")));
					 if(BossBar){
						 BossBars.giveBossBar(p);
					 }
				 }
             }
			 return true;
         }
		 if (cmd.getName().equalsIgnoreCase("ghost") && (sender instanceof Player) && (args.length != 0) && args[0].equalsIgnoreCase("reload"))
         {
           Player p = (Player) sender;
           if (!p.hasPermission("ghostblocker.reload"))
           {
             p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("No-Perm")));
           }else{
        	 reload();
             p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Reload-Message")));
           }
         }else if (cmd.getName().equalsIgnoreCase("ghost") && (sender instanceof Player) && (args.length != 0) && args[0].equalsIgnoreCase("help"))
         {
           Player p = (Player) sender;
           p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m-----------------------------------------"));
           p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&f&lGhost Blocker"));
           p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&l/Ghost - Shows the ghost blocks around you"));
           p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&l/Ghost Toggle - Automatically shows the ghost               blocks around you"));
           p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8&m-----------------------------------------"));
           return true;
         }
        return true;
	}
	
	
	
	public ArrayList<UUID> getList(){
		return autoShowPlayers;
	}
    private void registerConfig() {
    	// Copies missing default keys into the loaded config; saveDefaultConfig writes config.yml
    	// only if it does not already exist.
    	getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        getLogger();
    }

    public void reload() {
        reloadConfig();
        saveConfig();
    }
}
