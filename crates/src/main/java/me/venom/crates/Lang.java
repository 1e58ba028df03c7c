/*
 * Holds each player-facing message as a config path plus a default text. Text is read from
 * whatever YamlConfiguration was last passed to setFile. toString looks the path up there, falls
 * back to the default when the key is absent, and converts & colour codes. setFile must run before
 * any toString, because LANG starts null. Placeholders such as %crate%, %amount%, %givento% and
 * %need% are left in the text for callers to replace.
 */
package me.venom.crates;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public enum Lang {
	TARGET_NOT_ALLOWED(
			"target-not-applicable",
			"&cTarget block is not in the list of applicable blocks!"),
	SENDER_NOT_PLAYER("sender-not-player",
			"&cYou cannot execute this command through console!"),
	PROPER_SET_USAGE("proper-set-usage", "&4Proper usage: &c/crates set <crate name>"),
	PROPER_GIVE_USAGE("proper-give-usage",
			"&4Proper usage: &c/crates give <player> <crate name> <amount>"),
	PROPER_GIVEALL_USAGE("proper-give-all-usage",
			"&4Proper usage: &c/crates giveall <crate name> <amount>"),
	CRATE_NOT_FOUND("crate-not-found",
			"&cThere is not a crate set at this location!"),
	CRATE_UNSET(
			"crate-unset",
			"&aCrate %crate% has been unset at this location!"),
	GIVEN_KEY("given-key",
			"&aYou have been given 1 %crate% key!"),
	GIVEN_KEYS(
			"given-keys",
			"&aYou have been given %amount% %crate% keys!"),
	GAVE_KEY("gave-key",
			"&aYou have given 1 %crate% key to %givento%"),
	GAVE_KEYS(
			"gave-keys",
			"&aYou have given %amount% %crate% keys to %givento%"),
	PLAYER_NOT_ONLINE("player-not-online",
			"&cPlayer is not online!"),
	NOT_A_NUMBER("not-a-number",
			"&cPlease enter a valid number!"),
	CRATE_SET("crate-set",
			"&aA %crate% crate has been set at this location!"),
	RELOADED("reloaded", "&aLang files have been reloaded!"),
	NO_CRATE("no-crate-with-this-name",
			"&cThere is no crate with this name!"),
	REGENERATE("regenerate-config",
			"&cPlease regenerate your config file!"),
	MORE_ONEHUNNY(
			"more-than-100",
			"&cChances add up to more than 100! Please contact a staff member to fix this!"),
	NOT_UNLOCKABLE_WITH_ITEM("not-unlockable-with-item",
			"&cYou need a %need% key to use this crate!"),
	UNKNOWN_SUBCOMMAND("unknown-subcommand",
			"&cUnknown subcommand!"),
	NO_WIN("didnt-win", 
			"&cYou didn't win anything from %crate%!");

	private String path;
	private String def;
	/**
	 * Shared by all constants; Commands.loadLang sets it to the same object it stores in
	 * Commands.LANG.
	 */
	private static YamlConfiguration LANG;

	Lang(String path, String def) {
		this.path = path;
		this.def = def;
	}

	public static void setFile(YamlConfiguration config) {
		LANG = config;
	}

	@Override
	public String toString() {
		// def is used only when the path has no value. For example, with reloaded set to '&bDone',
		// RELOADED yields Done in aqua.
		return ChatColor.translateAlternateColorCodes('&',
				LANG.getString(this.path, def));
	}

	public String getDefault() {
		return this.def;
	}

	public String getPath() {
		return this.path;
	}
}
