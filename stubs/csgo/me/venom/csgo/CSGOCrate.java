/* Stand-in for the CSGO addon, which is shipped apart and cannot be had here: the CSGO opening. */
package me.venom.csgo;

import me.venom.crates.objects.crates.CommandObject;
import me.venom.crates.objects.crates.Crate;
import me.venom.crates.objects.crates.Reward;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class CSGOCrate {

	public CrateUtils cu = new CrateUtils();

	public void setupEverything() {
		cu.load();
	}

	public void reloadCrates() {
		cu.load();
	}

	/**
	 * Draws one reward, weighted by the chances in CSGOCrates.yml (a chance of 0 is never drawn),
	 * shows its gui item in an inventory opened for the player and runs its commands as the console.
	 */
	public void runCSGO(Player player, Plugin plugin, Crate crate, Location clicked) {
		double total = 0;
		for (Reward reward : crate.getRewards()) {
			total += cu.getChance(crate, reward);
		}
		double roll = Math.random() * total;
		for (Reward reward : crate.getRewards()) {
			roll -= cu.getChance(crate, reward);
			if (roll < 0) {
				Inventory inv = Bukkit.createInventory(null, 9, crate.getGuiInventoryName());
				inv.setItem(4, reward.getGuiItem().getItemStack());
				player.openInventory(inv);
				for (CommandObject command : reward.getCommands()) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.getCommand().replace("%player%", player.getName()));
				}
				return;
			}
		}
	}
}
