/*
 * Handles the /crates command and loads the language file that each Lang message here reads.
 * onCommand checks the command name and the crates.crates permission, then dispatches on the first
 * argument to set, unset, give, giveall, reload, list, update or convert. Convert is offered only
 * while Main.csgo is true. Crate placements are stored through CLUtils under keys built from block
 * coordinates, and ParticleHandler effects are started or cancelled in step with them. loadLang
 * writes the static LANG and LANG_FILE, which the getters expose. onCommand always returns true,
 * so Bukkit never prints the command's usage line.
 */
package me.venom.crates;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.logging.Level;

import me.venom.crates.objects.crates.Crate;
import me.venom.crates.utils.CLUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Commands implements CommandExecutor {

	/**
	 * In the shown code only loadLang assigns this and LANG_FILE; both stay null until it has run
	 * once.
	 */
	public static YamlConfiguration LANG;
	public static File LANG_FILE;

	public File getLangFile() {
		return LANG_FILE;
	}

	public YamlConfiguration getLang() {
		return LANG;
	}

	/**
	 * Keeps values already in lang.yml and fills in only missing keys from the defaults. It then
	 * writes the file back so that it lists every key; a lang.yml that can't be loaded is not
	 * written over, and the defaults serve. Lang.setFile must run before any Lang message is read.
	 */
	public void loadLang() {
		// The data folder is found through the plugin manager under the name Crates, so that
		// plugin must be registered under that name.
		File lang = new File(Bukkit.getServer().getPluginManager()
				.getPlugin("Crates").getDataFolder(), "lang.yml");
		// loadConfiguration already reads the file when it exists. The explicit load below reads
		// it again so that a parse failure can be detected and the file left unsaved.
		YamlConfiguration conf = YamlConfiguration.loadConfiguration(lang);
		boolean loaded = true;
		try {
			if (lang.exists())
				conf.load(lang);
		} catch (Exception e) {
			// loadConfiguration has printed why.
			loaded = false;
		}
		// Only keys with no value get the default. For example, a lang.yml holding just reloaded:
		// 'Done' keeps that text and gains every other key.
		for (Lang item : Lang.values()) {
			if (conf.getString(item.getPath()) == null) {
				conf.set(item.getPath(), item.getDefault());
			}
		}
		// Lang is pointed at the merged config before saving, so messages use it even when the
		// save below fails.
		Lang.setFile(conf);
		Commands.LANG = conf;
		Commands.LANG_FILE = lang;
		try {
			// Skipped only when the load above threw; on first run the file does not exist yet, so
			// this creates it with every default key.
			if (loaded)
				conf.save(getLangFile());
		} catch (IOException e) {
			Bukkit.getLogger().log(Level.WARNING,
					"Crates: Failed to save lang.yml.");
			Bukkit.getLogger()
					.log(Level.WARNING,
							"Crates: Report this stack trace to <your name>.");
			e.printStackTrace();
		}
	}

	/**
	 * True for any text Integer.parseInt accepts, including a sign, so "-3" and "0" pass. "2.5",
	 * an empty string, null and values beyond Integer.MAX_VALUE all return false.
	 */
	public boolean isInteger(String string) {
		try {
			Integer.parseInt(string);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isCrate(String type) {
		return Main.getCIUtils().hasCrate(type);
	}

	/**
	 * Returns the configured spelling of a crate name, matched ignoring case, or null when nothing
	 * matches. If two crates differ only by case, the last one in getCrates wins. For example,
	 * "vote" gives "Vote" when a crate is named Vote.
	 */
	public String getProperCrateName(String type) {
		String t = null;
		for (Crate crate : Main.getCIUtils().getCrates()) {
			if (type.equalsIgnoreCase(crate.getName())) {
				t = crate.getName();
			}
		}
		return t;
	}

	/**
	 * Expects args laid out as give, player, crate, amount, with args[3] already checked by
	 * isInteger and args[2] naming an existing crate, since getProperCrateName returns null
	 * otherwise. One stack of the crate's key, sized to the amount, goes to the player. The
	 * messages use the singular texts only when amount is exactly 1.
	 */
	public void giveKeys(String[] args, CommandSender sender) {
		// Lowercasing has no effect on the match, because getProperCrateName compares ignoring
		// case.
		String crateName = args[2].toLowerCase();
		crateName = getProperCrateName(crateName);
		Crate crate = Main.getCIUtils().getCrate(crateName);
		ItemStack is = crate.getKey().getItemStack();
		Integer amount = Integer.parseInt(args[3]);
		is.setAmount(amount);
		// Bukkit.getPlayer(String) can match an online name by prefix, so "Ste" may resolve to
		// "Steve"; onCommand's online check uses the same lookup.
		Bukkit.getPlayer(args[1]).getInventory().addItem(is);
		Bukkit.getPlayer(args[1]).updateInventory();
		if (amount == 1) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Lang.GAVE_KEY.toString().replace("%amount%", amount + "")
							.replace("%crate%", crateName)
							.replace("%givento%", args[1])));
			Bukkit.getPlayer(args[1]).sendMessage(
					ChatColor.translateAlternateColorCodes('&',
							Lang.GIVEN_KEY.toString().replace("%crate%", crateName)));
		} else {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Lang.GAVE_KEYS.toString().replace("%amount%", amount + "")
							.replace("%crate%", crateName)
							.replace("%givento%", args[1])));
			Bukkit.getPlayer(args[1]).sendMessage(
					ChatColor.translateAlternateColorCodes('&',
							Lang.GIVEN_KEYS.toString()
									.replace("%amount%", amount + "")
									.replace("%crate%", crateName)));
		}
	}

	/**
	 * Expects args laid out as giveall, crate, amount. The same ItemStack is passed to each online
	 * player's addItem. The sender gets one confirmation per player, so with three players online
	 * they see three messages naming all players.
	 */
	public void giveAllKeys(String[] args, CommandSender sender) {
		String crateName = args[1].toLowerCase();
		crateName = getProperCrateName(crateName);
		Crate crate = Main.getCIUtils().getCrate(crateName);
		ItemStack is = crate.getKey().getItemStack();
		Integer amount = Integer.parseInt(args[2]);
		is.setAmount(amount);
		for (Player p : Bukkit.getOnlinePlayers()) {
			p.getInventory().addItem(is);
			p.updateInventory();
			if (amount == 1) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Lang.GAVE_KEY.toString().replace("%amount%", amount + "")
								.replace("%crate%", crateName)
								.replace("%givento%", "all players")));
				p.sendMessage(
						ChatColor.translateAlternateColorCodes('&',
								Lang.GIVEN_KEY.toString().replace("%crate%", crateName)));
			} else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Lang.GAVE_KEYS.toString().replace("%amount%", amount + "")
								.replace("%crate%", crateName)
								.replace("%givento%", "all players")));
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Lang.GIVEN_KEYS.toString()
								.replace("%amount%", amount + "")
								.replace("%crate%", crateName)));
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("crates")) {
			// Senders without crates.crates get only the info banner and version, whatever
			// arguments they typed.
			if (!sender.hasPermission("crates.crates")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&e&m--------------------&b&lCRATES&e&m--------------------"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&aAuthors: &bSampleAuthor&a"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&a/crates &b- &7Display the main crates page"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&aSimple Crates &e| &bSampleAuthor &e| &aEasy Crate Plugin"));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&f&f                               &f&ev"
								+ Main.getPlugin().getDescription().getVersion()));
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&e&m--------------------&b&lCRATES&e&m--------------------"));
			} else {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&e&m--------------------&b&lCRATES&e&m--------------------"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&a/crates &b- &7Displays this page"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&a/crates set <crate name> &b- &7Sets a crate at the target block"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&a/crates unset &b- &7Unsets a crate at your target block"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&a/crates give <player> <crate name> <amount> &b- &7Give players crate keys"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&a/crates giveall <crate name> <amount> &b- &7Give all players crate keys"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&a/crates reload &b- &7Reload the lang file; Necessary if you have made changes to the file"));
					// The convert line appears only while the CSGO addon is enabled, matching the
					// convert branch below.
					if (Main.csgo) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes(
								'&',
								"&a/crates convert <crate> &b- &7Loads all rewards into CSGOCrates.yml file."));
					}
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&aSimple Crates &e| &bSampleAuthor &e| &aEasy Crate Plugin"));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&f&f                               &f&ev"
									+ Main.getPlugin().getDescription().getVersion()));
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							"&e&m--------------------&b&lCRATES&e&m--------------------"));
				} else {
					if (args[0].equalsIgnoreCase("set")) {
						if (sender instanceof Player) {
							Player player = (Player) sender;
							if (args.length == 2) {
								// A null transparent set makes getTargetBlock treat only air as
								// see-through, and the search reaches at most 10 blocks.
								Set<Material> sm = null;
								Block lookingAt = player.getTargetBlock(sm, 10);
								String type = lookingAt.getType().name();
								String crateType = args[1];
								if (isCrate(crateType)) {
									crateType = getProperCrateName(crateType);
									Crate crate = Main.getCIUtils().getCrate(crateType);
									// The block's material name, such as CHEST, must appear in the
									// crate's applicable list; the compared strings must match
									// exactly, including case.
									if (crate.getApplicableBlocks().contains(type)) {
										int X = lookingAt.getX(), Y = lookingAt
												.getY(), Z = lookingAt.getZ();
										// Placements are keyed as X_Y_Z, so a block at 10, 64, -5
										// becomes 10_64_-5; the world name is not part of the key.
										// The crate name is stored under that key's .type child.
										String loc = X + "_" + Y + "_" + Z;
										CLUtils.setValue(loc + ".type",
												getProperCrateName(crateType));
										player.sendMessage(ChatColor
												.translateAlternateColorCodes(
														'&',
														Lang.CRATE_SET
																.toString()
																.replace(
																		"%crate%",
																		getProperCrateName(crateType))));
										// Particles start at the block's location; unset cancels
										// them using that same location.
										ParticleHandler.startCrate(
												lookingAt.getLocation(), crate);
									} else {
										player.sendMessage(ChatColor
												.translateAlternateColorCodes(
														'&',
														Lang.TARGET_NOT_ALLOWED
																.toString()));
									}
								} else {
									player.sendMessage(ChatColor
											.translateAlternateColorCodes('&',
													Lang.NO_CRATE.toString()));
								}
							} else {
								player.sendMessage(ChatColor
										.translateAlternateColorCodes('&',
												Lang.PROPER_SET_USAGE
														.toString()));
							}
						} else {
							sender.sendMessage(ChatColor
									.translateAlternateColorCodes('&',
											Lang.SENDER_NOT_PLAYER.toString()));
						}
					} else if (args[0].equalsIgnoreCase("give")) {
						// Exactly four arguments are needed: give, player, crate and amount.
						if (args.length != 4) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes(
									'&', Lang.PROPER_GIVE_USAGE.toString()));
						} else {
							Player target = Bukkit.getPlayer(args[1]);
							// getPlayer returns null for a name with no match, and contains(null)
							// is false, so offline or unknown names land here.
							if (!Bukkit.getOnlinePlayers().contains(target)) {
								sender.sendMessage(ChatColor
										.translateAlternateColorCodes('&', Lang.PLAYER_NOT_ONLINE.toString()));
							} else {
								if (isInteger(args[3])) {
									// args[2] is rewritten to the configured spelling before
									// giveKeys.
									if (!isCrate(args[2])) {
										sender.sendMessage(ChatColor
												.translateAlternateColorCodes('&', Lang.NO_CRATE.toString()));
									}
									// Each crate whose name matches ignoring case triggers one
									// giveKeys call. An unknown name matches nothing, so only the
									// NO_CRATE message above is sent. A failure inside giveKeys is
									// printed and the loop continues.
									for (Crate crate : Main.getCIUtils().getCrates()) {
										if (args[2].equalsIgnoreCase(crate.getName())) {
											args[2] = crate.getName();
											try {
												giveKeys(args, sender);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								} else {
									sender.sendMessage(ChatColor
											.translateAlternateColorCodes('&', Lang.NOT_A_NUMBER.toString()));
								}
							}
						}
					} else if (args[0].equalsIgnoreCase("giveall")) {
						// Exactly three arguments: giveall, crate and amount. As with give, an
						// unknown crate gets only NO_CRATE, because the loop finds no match.
						if (args.length == 3) {
							if (isInteger(args[2])) {
								if (!isCrate(args[1])) {
									sender.sendMessage(ChatColor
											.translateAlternateColorCodes('&', Lang.NO_CRATE.toString()));
								}
								for (Crate crate : Main.getCIUtils().getCrates()) {
									if (args[1].equalsIgnoreCase(crate.getName())) {
										// Same rewrite for giveall.
										args[1] = crate.getName();
										try {
											giveAllKeys(args, sender);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							} else {
								sender.sendMessage(ChatColor
										.translateAlternateColorCodes('&', Lang.NOT_A_NUMBER.toString()));
							}
						} else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes(
									'&', Lang.PROPER_GIVEALL_USAGE.toString()));
						}
					} else if (args[0].equalsIgnoreCase("unset")) {
						if (sender instanceof Player) {
							Player player = (Player) sender;
							// Looks the same 10 blocks ahead and rebuilds the X_Y_Z key that set
							// wrote.
							Block lookingAt = player.getTargetBlock(null, 10);
							String btype = lookingAt.getType().name();
							int X = lookingAt.getX(), Y = lookingAt.getY(), Z = lookingAt
									.getZ();
							String loc = X + "_" + Y + "_" + Z;

							if (CLUtils.contains(loc)) {
								String type = CLUtils.getValue(loc + ".type") + "";
								Crate c = Main.getCIUtils().getCrate(type);
								// The entry is cleared only when the block's material is still
								// allowed for the stored crate; otherwise nothing is removed and
								// no message is sent.
								if (c.getApplicableBlocks().contains(btype)) {
									String rp = Lang.CRATE_UNSET.toString().replace(
											"%crate%", getProperCrateName(type));
									player.sendMessage(ChatColor
											.translateAlternateColorCodes('&', rp));
									CLUtils.setValue(loc, null);
									ParticleHandler.cancelCrate(lookingAt
											.getLocation());
								}
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes(
										'&', Lang.CRATE_NOT_FOUND.toString()));
							}
						} else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes(
									'&', Lang.SENDER_NOT_PLAYER.toString()));
						}
					} else if (args[0].equalsIgnoreCase("reload")) {
						// The language file reloads first, so the RELOADED message below uses the
						// new text. Crate data reloads next, then the CSGO crates when enabled and
						// the global settings, and particles are restarted last.
						loadLang();
						Main.reloadCIUtils();
						if (Main.csgo) {
							Main.sendConsole("&6[&cCrates&6]&a Successfully reloaded the CSGOCrates module.");
							CSGOAddon.reloadCrates();
						}
						Main.reloadGlobalUtils();
						ParticleHandler.restartCrates();
						sender.sendMessage(ChatColor.translateAlternateColorCodes(
								'&', Lang.RELOADED.toString()));
					} else if (args[0].equalsIgnoreCase("list")) {
						sender.sendMessage(ChatColor.GREEN + "--- Crates List ---");
						for (Crate c : Main.getCIUtils().getCrates()) {
							sender.sendMessage(ChatColor.GOLD + c.getName());
						}
					} else if (args[0].equalsIgnoreCase("update")) {
						// Players go through the player-facing update path; the console and other
						// senders run the plain update.
						if (sender instanceof Player) {
							Player player = (Player) sender;
							Updater.doPlayerUpdate(player);
						} else {
							Updater.doUpdate();
						}
					} else if (args[0].equalsIgnoreCase("convert")) {
						// With the addon off, convert gets the same reply as an unknown
						// subcommand.
						if (Main.csgo) {
							if (args[0].equalsIgnoreCase("convert")) {
								if (args.length == 2) {
									String crateName = args[1];
									// The name is checked as typed here, whereas set and give
									// first go through getProperCrateName.
									if (Main.getCIUtils().hasCrate(crateName)) {
										Crate crate = Main.getCIUtils().getCrate(
												crateName);
										CSGOAddon.csgoCrate.cu.convertCrate(crate);
										sender.sendMessage(ChatColor.GREEN
												+ "Converted "
												+ crate.getName()
												+ ". Change the values in the CSGOCrates.yml file");
									} else {
										sender.sendMessage(ChatColor.RED + crateName
												+ " is not a crate.");
									}
								} else {
									sender.sendMessage(ChatColor.RED
											+ "/crates convert <crate>");
								}
							}
						} else {
							sender.sendMessage(ChatColor.translateAlternateColorCodes(
									'&', Lang.UNKNOWN_SUBCOMMAND.toString()));
						}
					} else {
						sender.sendMessage(ChatColor.translateAlternateColorCodes(
								'&', Lang.UNKNOWN_SUBCOMMAND.toString()));
					}
				}
			}
		}
		return true;
	}
}
