/*
 * Keeps the in-memory list of loaded Crate objects and loads them from the plugin's "crates" data
 * folder, which the constructor does right away. Name lookups ignore case. getCrate first finds
 * the stored spelling of a name through getProperCrateName and then matches it exactly. getCrates
 * returns the live list, so callers share it with addCrate and removeCrate.
 */
package me.venom.crates.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.venom.crates.objects.crates.Crate;
import me.venom.crates.objects.crates.DataFileSaver;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class CIUtils 
{
	private Plugin plugin;
	
	List<Crate> crates = new ArrayList<Crate>();
	
	public CIUtils(Plugin plugin)
	{
		this.plugin = plugin;
		
		loadCrates();
	}
	
	public void addCrate(Crate c)
	{
		crates.add(c);
	}
	
	public void removeCrate(Crate c)
	{
		crates.remove(c);
	}
	
	public boolean hasCrate(String name)
	{
		boolean ret = false;
		
		for(Crate c : crates)
		{
			// The loop never stops early: every crate is checked even after a match.
			if(c.getName().equalsIgnoreCase(name))
				ret = true;
		}
		
		return ret;
	}
	
	public String getProperCrateName(String type)
	{
		String t = null;
		
		for(Crate crate : crates)
		{
			// With two crates whose names differ only in case, the later one in the list wins.
			if(crate.getName().equalsIgnoreCase(type))
				t = crate.getName();
		}
		
		return t;
	}
	
	public Crate getCrate(String name)
	{
		// An unknown name becomes null here, which equals matches for no crate, so the method
		// returns null.
		name = getProperCrateName(name);
		
		for(Crate c : crates)
		{
			if(c.getName().equals(name))
				return c;
		}
		
		return null;
	}
	
	public List<Crate> getCrates()
	{
		return crates;
	}
	
	public void loadCrates()
	{
		// Cleared first so that calling this again replaces the list instead of adding duplicates.
		crates.clear();
			
		File folder = new File(plugin.getDataFolder() + File.separator + "crates");
			
		if(!folder.exists())
		{
			folder.mkdirs();
			// When the folder is missing, it is created along with an example DataFileSaver.
			new DataFileSaver(plugin, "example");
		}
			
		if(folder.isDirectory())
		{
			// Every entry in the folder is loaded as a crate, named after its file name with
			// ".yml" removed. A file that can't be loaded is left as it is and its crate skipped.
			for(File f : folder.listFiles())
			{
				try
				{
					DataFileSaver dfs = new DataFileSaver(plugin, f.getName().replace(".yml", ""));
					crates.add(dfs.getCrate());
					
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&6[&cCrates&6]&a Loaded " + f.getName().replace(".yml", "")));
				}
				catch (IllegalStateException e)
				{
					// Only IllegalStateException is caught here, so any other exception from
					// loading stops the whole load.
					e.printStackTrace();
				}
			}
		}
	}
}
