/*
 * Starts the crates plug-in and shares its helpers with the rest of the code through static
 * getters and reload methods. onEnable sets the instance first. It then builds CIUtils, which
 * reads the crate folder at once, followed by the other helpers, the command executor and the
 * listener. The CSGO addon is set up only if the csgo flag is on after addons load, and the update
 * check runs last.
 */
package me.venom.crates;

import me.venom.crates.utils.CIUtils;
import me.venom.crates.utils.CLUtils;
import me.venom.crates.utils.GlobalUtils;
import me.venom.crates.utils.OneToFileConverter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private static Main plugin;
	private static CIUtils ciUtils;
	private static GlobalUtils globalUtils;
	/**
	 * Turned on by CSGOHelper when a jar in the addons folder holds the CSGO module.
	 */
	public static boolean csgo = false;

	/**
	 * The crate list comes first: the converter adds the crates of an old crates.yml to it.
	 */
	@Override
	public void onEnable() {
		plugin = this;
		ciUtils = new CIUtils(this);
		new OneToFileConverter(this);
		CLUtils.setup();
		globalUtils = new GlobalUtils();
		Commands commands = new Commands();
		commands.loadLang();
		getCommand("crates").setExecutor(commands);
		getServer().getPluginManager().registerEvents(new PListener(), this);
		new CSGOHelper().loadAddons(getClassLoader());
		if (csgo) {
			CSGOAddon.setupListener();
		}
		// Updater reads getPlugin and getGlobalUtils, so this check must stay after both are set.
		if (globalUtils.getCheckUpdates()) {
			Updater.doUpdate();
		}
	}

	public static Main getPlugin() {
		return plugin;
	}

	public static CIUtils getCIUtils() {
		return ciUtils;
	}

	public static void reloadCIUtils() {
		ciUtils.loadCrates();
	}

	public static GlobalUtils getGlobalUtils() {
		return globalUtils;
	}

	public static void reloadGlobalUtils() {
		globalUtils.setup();
	}

	public static void setCSGOEnabled(boolean enabled) {
		csgo = enabled;
	}

	public static void sendConsole(String message) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	}
}
