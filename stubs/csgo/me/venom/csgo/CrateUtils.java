/* Stand-in for the CSGO addon, which is shipped apart and cannot be had here: keeps CSGOCrates.yml. */
package me.venom.csgo;

import java.io.File;
import java.io.IOException;

import me.venom.crates.objects.crates.Crate;
import me.venom.crates.objects.crates.Reward;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * CSGOCrates.yml holds, for each converted crate, the chance of each of its rewards:
 * <crate>.<reward>.chance.
 */
public class CrateUtils {

	private File file = new File(Bukkit.getPluginManager().getPlugin("Crates").getDataFolder(), "CSGOCrates.yml");
	YamlConfiguration config = new YamlConfiguration();

	/**
	 * Reads CSGOCrates.yml, creating it when missing.
	 */
	void load() {
		config = YamlConfiguration.loadConfiguration(file);
		save();
	}

	private void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean hasCrate(String crate) {
		return config.contains(crate);
	}

	/**
	 * Writes each reward of the crate with its chance, for the owner to change in the file.
	 */
	public void convertCrate(Crate crate) {
		for (Reward reward : crate.getRewards()) {
			config.set(crate.getName() + "." + reward.getName() + ".chance", reward.getChance());
		}
		save();
	}

	double getChance(Crate crate, Reward reward) {
		return config.getDouble(crate.getName() + "." + reward.getName() + ".chance");
	}
}
