package me.venom.crates.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.venom.crates.Main;
import me.venom.crates.objects.crates.DataFileSaver;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Splits a single crates.yml into one DataFileSaver per top-level crate, registers each with
 * CIUtils, then deletes crates.yml. A crates.yml that can't be loaded is left as it is.
 */
public class OneToFileConverter 
{
	private File file;
	private YamlConfiguration config;
	private Plugin plugin;
	
	public OneToFileConverter(Plugin plugin) 
	{
		file = new File(plugin.getDataFolder(), "crates.yml");
		
		// With no crates.yml, nothing happens and plugin stays null.
		if(file.exists())
		{
			config = YamlConfiguration.loadConfiguration(file);
			
			this.plugin = plugin;
			
			if(load())
				convert();
		}
	}
	
	public boolean load()
	{
		try
		{
			config.load(file);
			return true;
		}
		catch(IOException | InvalidConfigurationException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	public void convert()
	{
		// Flattened paths are kept per crate with the name stripped, so for crate "vote",
		// "vote.key.name" becomes "key.name".
		Map<String, Object> values = config.getValues(true);
		
		for(String crate : config.getConfigurationSection("").getKeys(false))
		{
			Map<String, Object> crateValues = new HashMap<String, Object>();
			
			for(Map.Entry<String, Object> entry : values.entrySet())
			{
				if(entry.getKey().startsWith(crate + "."))
					crateValues.put(entry.getKey().substring(crate.length() + 1), entry.getValue());
			}
			
			// The file is written in the old layout, then read back through the constructor that
			// brings it to the current one.
			new DataFileSaver(plugin, crate, crateValues);
			DataFileSaver dfs = new DataFileSaver(plugin, crate);
			
			Main.getCIUtils().addCrate(dfs.getCrate());
		}
		
		// Deletion only happens after every crate is converted, so an exception earlier leaves the
		// file in place.
		file.delete();
	}
}
