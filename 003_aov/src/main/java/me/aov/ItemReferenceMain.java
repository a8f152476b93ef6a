/*
 * Plugin entry point that, on enable, prepares the item map, the default config and the
 * customItems.yml store, then registers the command handler, which reaches all of them through the
 * getters. The order matters, because the handler's constructor loads items from the configuration
 * into the map, so both must exist first.
 */
package me.aov;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemReferenceMain extends JavaPlugin {
	private File customItemsF;
	private FileConfiguration customItems;
	private HashMap<String, ItemStack> items;
	
	@Override
	public void onEnable() {
		items = new HashMap<String, ItemStack>();
		registerConfig();
		createFiles();
		getCommand("itemreference").setExecutor(new ItemReferenceCommand(this));
	}
	
	@Override
	public void onDisable() {
		
	}
	
	private void registerConfig() {
		// Copies bundled default values into the live configuration; config.yml is written only
		// when absent.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		getLogger();
	}
	
	public HashMap<String, ItemStack> getItems() {
		return items;
	}
	 
    public void createFiles() {
        customItemsF = new File(getDataFolder(), "customItems.yml");
        // On a first run the bundled customItems.yml is copied into the data folder; an existing
        // file is not replaced.
        if (!customItemsF.exists()) {
            customItemsF.getParentFile().mkdirs();
            saveResource("customItems.yml", false);
        }
        // If loading fails, this configuration stays empty, so no items are defined.
        customItems = new YamlConfiguration();
        try {
            customItems.load(customItemsF);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
            // A malformed file is kept aside, so that saving the empty configuration does not
            // overwrite the items in it.
            customItemsF.renameTo(new File(getDataFolder(), "customItems.yml.broken"));
        }
    }
    public File getCustomItemsF() {
    	return customItemsF;
    }
    
    public FileConfiguration getCustomItems() {
    	return customItems;
    }
}
