/*
 * Reads global-settings.yml once, when the object is built, and answers getters from that
 * in-memory copy, so later edits to the file aren't seen until setup runs again. A missing file is
 * first created with defaults and saved, then read back.
 */
package me.venom.crates.utils;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps global-settings.yml, which holds three boolean switches and the update address.
 */
public class GlobalUtils
{
	protected YamlConfiguration config;
	protected File file = new File(Bukkit.getPluginManager().getPlugin("Crates").getDataFolder(), "global-settings.yml");

	public GlobalUtils()
	{
		setup();
	}
	
	public void setup()
	{
		// On first run, creates the file and writes the defaults: chanceGUI false, check-updates
		// true, metrics true, update-url empty.
		if(!file.exists())
		{
			try 
			{
				Bukkit.getPluginManager().getPlugin("Crates").getDataFolder().mkdirs();
				file.createNewFile();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// On first run the config is filled by loadConfiguration and then loaded again from
			// the same file before the defaults are set.
			config = YamlConfiguration.loadConfiguration(file);
			
			load();
			
			config.set("chanceGUI", false);
			config.set("check-updates", true);
			config.set("metrics", true);
			config.set("update-url", "");
			
			save();
		}
		
		// Loads again whether or not the defaults were just written, so config always reflects the
		// file on disk.
		config = YamlConfiguration.loadConfiguration(file);
		load();
	}
	
	private void load()
	{
		try
		{
			config.load(file);
		}
		catch (Exception e)
		{
			// A failed load is only printed. A key that ends up missing then reads as false from
			// the boolean getters and null from getUpdateURL.
			e.printStackTrace();
		}
	}
	
	private void save()
	{
		try
		{
			config.save(file);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public boolean getChanceGUI()
	{
		return config.getBoolean("chanceGUI");
	}
	
	public boolean getCheckUpdates()
	{
		return config.getBoolean("check-updates");
	}
	
	public boolean getMetrics()
	{
		return config.getBoolean("metrics");
	}
	
	public String getUpdateURL()
	{
		return config.getString("update-url");
	}
}
