package me.venom.crates.utils;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Static access to crateLocations.yml. Every read reloads the file and every write saves it at
 * once, so edits made on disk are picked up. A file that can't be loaded throws, so nothing stale
 * is read or saved over it.
 */
public class CLUtils 
{
	protected static YamlConfiguration config = new YamlConfiguration();
	/**
	 * Resolved when the class loads, so the "Crates" plugin must already be registered by then.
	 */
	protected static File file = new File(Bukkit.getPluginManager().getPlugin("Crates").getDataFolder(), "crateLocations.yml");
	
	/**
	 * Creates an empty file if none exists. Errors are printed, not thrown.
	 */
	public static void setup()
	{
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
		}
	}
	
	private static void load()
	{
		try
		{
			config.load(file);
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Cannot load " + file, e);
		}
	}
	
	private static void save()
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
	
	public static Boolean contains(String path)
	{
		load();
		return config.contains(path);
	}
	
	/**
	 * Each call reloads, sets and saves, so setting many values costs one read and one write each.
	 */
	public static void setValue(String path, Object value)
	{
		load();
		config.set(path, value);
		save();
	}
	
	public static Object getValue(String path)
	{
		load();
		return config.get(path);
	}
	
	public static ConfigurationSection getConfigSection(String path)
	{
		load();
		return config.getConfigurationSection(path);
	}
	
	public static List<String> getStringList(String path)
	{
		load();
		return config.getStringList(path);
	}
}
