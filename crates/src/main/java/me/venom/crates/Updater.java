/*
 * Reports whether a newer release is out, to the console at enable or to one player on request,
 * and both paths go through check. It needs Main's plugin and GlobalUtils to be set first, and it
 * ends by sending one colour-coded message.
 */
package me.venom.crates;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Compares the running version from plugin.yml with the newest published one: the first line of
 * the text at update-url in global-settings.yml.
 */
public class Updater {

	public static void doUpdate() {
		check(Bukkit.getConsoleSender());
	}

	public static void doPlayerUpdate(Player player) {
		check(player);
	}

	private static void check(CommandSender sender) {
		String running = Main.getPlugin().getDescription().getVersion();
		String url = Main.getGlobalUtils().getUpdateURL();
		String message;
		if (url == null || url.isEmpty()) {
			message = "&6[&cCrates&6]&c No update address is set (update-url in global-settings.yml).";
		} else {
			// The read runs on the calling thread; any IOException, a malformed address included,
			// becomes the message below.
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
				String line = in.readLine();
				String newest = line == null ? "" : line.trim();
				if (newest.isEmpty()) {
					message = "&6[&cCrates&6]&c The update address " + url + " gave no version.";
				} else if (newest.equals(running)) {
					message = "&6[&cCrates&6]&a Crates v" + running + " is up to date.";
				} else {
					message = "&6[&cCrates&6]&e A newer version of Crates is out: v" + newest + " (running v" + running + ").";
				}
			} catch (IOException e) {
				message = "&6[&cCrates&6]&c Could not read the update address " + url + " (" + e + ").";
			}
		}
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	}
}
