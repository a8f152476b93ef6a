/*
 * Handles the btimer command: help, the color list, the next bar's color, or a boss-bar countdown
 * shown to online players. Static fields hold timer state shared by the command, the repeating
 * task, the join listener and plugin disable. startBossBar sets them and calls startTimer, whose
 * task shrinks the bar and rewrites the title count each second until it calls stopBossBar.
 */
package me.aov;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TimerCommand implements CommandExecutor {

	private static BossbarTimerMain plugin;
	private static BossBar b;
	
	/**
	 * True from startBossBar until stopBossBar; it blocks a second timer and gates adding joining
	 * players.
	 */
	private static boolean running = false;
	/**
	 * Seconds the timer began with, used as the divisor for the progress fraction.
	 */
	private static int startLength = 0;
	
	public static boolean isRunning(){
		return running;
	}
	public static void setRunning(boolean running) {
		TimerCommand.running = running;
	}
	
	private static int length = 0;
	/**
	 * Index of the first %count% in the title, or -1 when there is none, which turns off title
	 * updates.
	 */
	private static int location = -1;
	/**
	 * Character width of the number currently shown at location.
	 */
	private static int digits = 0;
	
	/**
	 * Kept across stops, so a chosen color applies to every later timer.
	 */
	private static BarColor color = BarColor.GREEN;

	
	public TimerCommand(BossbarTimerMain p){
		plugin = p;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(args.length==1){
			if(args[0].equalsIgnoreCase("stop"))
				stopBossBar();
			else if(args[0].equalsIgnoreCase("colors"))
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&7&lPossible Colors: &f&lblue&7,&f&l green&7,&f&l pink&7,&f&l purple&7,&f&l red&7,&f&l white&7,&f&l yellow."));
			else{
				sender.sendMessage(ChatColor.UNDERLINE+ "                                                              \n");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&7&l\n                      BossbarTimer          \n"
						+ "&a&l/"+label+" Stop &7&l- To Stop the Timer\n"
						+ "&a&l/"+label+" <Length> + <Title> &7&l- To Start a Timer\n"
						+ "&a&l/"+label+" color <Color> &7&l - Changes the color of the next timer.\n"
						+ "&a&l/"+label+" colors &7&l- Lists all the posible colors")
						);
				sender.sendMessage(ChatColor.UNDERLINE + "\n                                                              \n");
			}
		}else if(args.length == 2){
			// The name is upper-cased and matched to a BarColor constant, so 'red' selects RED; an
			// unknown name leaves the color unchanged.
			if(args[0].equalsIgnoreCase("color")){
				try{
				
					color = BarColor.valueOf(args[1].toUpperCase());
				
				}catch(IllegalArgumentException e){
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&7&lThat is not a valid color!"));
				}
			}else{
			try{
				// Here args[0] is the length in seconds and args[1] a one-word title.
				if(!running)
					startBossBar(args[1], Integer.parseInt(args[0]));
				else
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&7&lA timer is already running!"));
			}catch(NumberFormatException e){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&7&lThe correct format is /"+label+" <Length> <Title>."));
			}
			}
		}else if(args.length > 2){
			// Each word gets a leading space, so the joined title starts with a space.
			String title = "";
			for(int i = 1; i < args.length; i++){
				title+= " " + args[i];
			}
			try{
				if(!running)
					startBossBar(title, Integer.parseInt(args[0]));
				else
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&7&lA timer is already running!"));
			}catch(NumberFormatException e){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&7&lThe correct format is /"+label+" <Length> <Title>."));
			}
			}else{
				sender.sendMessage(ChatColor.UNDERLINE+ "                                                              \n");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&7&l\n                      BossbarTimer          \n"
						+ "&a&l/"+label+" Stop &7&l- To Stop the Timer\n"
						+ "&a&l/"+label+" <Length> + <Title> &7&l- To Start a Timer.\n"
						+ "&a&l/"+label+" color <Color> &7&l - Changes the color of the next timer.\n"
						+ "&a&l/"+label+" colors &7&l- Lists all the posible colors"
						));
				sender.sendMessage(ChatColor.UNDERLINE + "\n                                                              \n");
			
		}
		// Returns true on every path, so the server never shows its own usage text.
		return true;	
	}
	
	public void startBossBar(String title, int length){
		b = Bukkit.createBossBar(ChatColor.translateAlternateColorCodes('&',title), color, BarStyle.SOLID);
		for(Player play: plugin.getServer().getOnlinePlayers())
			b.addPlayer(play);
		// Every %count% is replaced, but only the first one's position is tracked for later
		// updates.
		if(title.indexOf("%count%")!=-1){
			location = title.indexOf("%count%");
			b.setTitle(b.getTitle().replaceAll("%count%", length+""));
			// number of digits currently shown in the title
			digits = String.valueOf(length).length();
		}
		running = true;
		this.length = length;
		startLength = length;
		startTimer();

	}
	
	public static void stopBossBar(){
		if(b!=null){
			b.removeAll();
		}
		running = false;
		location = -1;
		// Cancels every task this plugin scheduled, including the countdown.
		Bukkit.getScheduler().cancelTasks(plugin);
		startLength = 0;
		length = 0;
	}
	/**
	 * Requires an existing bar; the listener checks isRunning first.
	 */
	public static void addToBossBar(Player p){
		b.addPlayer(p);
	}
	public static BossBar getB() {
		return b;
	}
	public static void setB(BossBar b) {
		TimerCommand.b = b;
	}
	public void startTimer(){
		// Runs on the main thread after 2 ticks, then every 20 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){
			public void run(){
			// Same as length > 0. A 3 second timer shows progress 2/3, 1/3, then 0, and stops on
			// the fourth run; a zero or negative start stops on the first run.
			if(length!=0&&length>-1){
				length--;
			double percent = (double)length/startLength;
			b.setProgress(percent);
			if(location>-1 && length>0){
				String t = b.getTitle();
				// Digit count of the new value: log10(9) is about 0.95, giving 1, and log10(10)
				// gives 2.
				int newLen = (int)(Math.log10(length)+1);
				// when the count loses a digit, the old number in the title is one character longer
				if(newLen == digits-1){
					digits = newLen;
					// Skips digits+1 characters at the placeholder spot so the whole old number is
					// replaced, e.g. "100" becomes "99".
					b.setTitle(t.substring(0, location)+length+t.substring(location+digits+1));
				}else{
					// The width is unchanged, so exactly digits characters are overwritten, e.g.
					// 57 becomes 56.
					digits = newLen;
					b.setTitle(t.substring(0, location)+length+t.substring(location+digits));
				}
			}
			}else{
				stopBossBar();
			}
		}
		},2,20);
	}

}
