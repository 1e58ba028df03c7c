package me.venom.crates.utils;

import java.io.File;
import java.util.List;

import me.venom.crates.Main;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class CLUtils {
	
	protected static YamlConfiguration config = new YamlConfiguration();
	/**
	 * Resolved when the class first loads, so the plugin instance must already exist by then.
	 */
	protected static File file = new File(Main.getPlugin().getDataFolder(), "crateLocations.yml");
	
	public static void setup() {
		if (!file.exists()) {
			try {
				Main.getPlugin().getDataFolder().mkdirs();
				file.createNewFile();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private static void load() {
		try {
			config.load(file);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot load " + file, e);
		}
	}
	
	private static void save() {
		try {
			config.save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every accessor reloads the file from disk first, so edits made outside the plugin are seen.
	 * A file that can't be loaded throws, so nothing stale is read or saved over it; save failures
	 * are only printed.
	 */
	public static Boolean contains(String path) {
		load();
		return config.contains(path);
	}
	
	public static void setValue(String path, Object value) {
		load();
		config.set(path, value);
		save();
	}
	
	public static Object getValue(String path) {
		load();
		return config.get(path);
	}
	
	public static ConfigurationSection getConfigSection(String path) {
		load();
		return config.getConfigurationSection(path);
	}
	
	public static List<String> getStringList(String path) {
		load();
		return config.getStringList(path);
	}

}
