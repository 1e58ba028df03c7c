/*
 * Creates global-settings.yml in the plugin data folder on first run, fills in default flags, and
 * then serves three boolean settings from the copy loaded into memory.
 */
package me.venom.crates.utils;

import java.io.File;

import me.venom.crates.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

public class GlobalUtils {
	
	protected YamlConfiguration config;
	protected File file = new File(Main.getPlugin().getDataFolder(), "global-settings.yml");
	
	public GlobalUtils() {
		setup();
	}
	
	public void setup() {
		if (!file.exists()) {
			try {
				Bukkit.getPluginManager().getPlugin("SimpleCrates").getDataFolder().mkdirs();
				file.createNewFile();
			} catch(Exception e) {
				e.printStackTrace();
			}
			config = YamlConfiguration.loadConfiguration(file);
			
			load();
			// Defaults are written only when the file was missing, so values already in an
			// existing file are left alone.
			config.set("chanceGUI", false);
			config.set("check-updates", true);
			config.set("metrics", true);
			save();
		}
		// Getters read this in-memory copy, so later edits to the file are seen only after setup
		// runs again.
		config = YamlConfiguration.loadConfiguration(file);
		load();
	}
	
	private void load() {
		try {
			config.load(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void save() {
		try {
			config.save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean getChanceGUI() {
		// A key that is missing, or a file that failed to load, reads as false.
		return config.getBoolean("chanceGUI");
	}
	
	public boolean getCheckUpdates() {
		return config.getBoolean("check-updates");
	}
	
	public boolean getMetrics() {
		return config.getBoolean("metrics");
	}
}
