/*
 * Adds addon jars from the plugin's addons folder to a class loader and then sets the CSGO flag in
 * Main. It does this by calling URLClassLoader's protected addURL through reflection. loadAddons
 * walks the folder and calls loadAddon for each jar; loadAddon adds that jar first, then looks up
 * three addon classes by name and reports the result through Main.setCSGOEnabled. The static
 * hasCrate and runCSGO pass straight through to CSGOAddon.csgoCrate, so that object must be set
 * before either is called.
 */
package me.venom.crates;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import me.venom.crates.objects.crates.Crate;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CSGOHelper {

	/**
	 * Synchronized on the class, so two threads cannot be inside this method at once; each
	 * reflection or URL failure listed below is printed and swallowed.
	 */
	public static synchronized void loadLibrary(File jar, ClassLoader loader) {
		try {
			/* We are using reflection here to circumvent encapsulation; addURL is not public */
			final URL url = jar.toURI().toURL();
			final Method method = URLClassLoader.class.getDeclaredMethod("addURL", new Class<?>[]{URL.class});
			method.setAccessible(true);
			method.invoke(loader, url);
		} catch (final NoSuchMethodException | IllegalAccessException | MalformedURLException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans only the top level of the data folder's "addons" directory and hands each regular file
	 * ending in ".jar" to loadAddon.
	 */
	public void loadAddons(ClassLoader loader) {
		File folder = new File(
				Main.getPlugin().getDataFolder() + File.separator + "addons");
		File[] listOfFiles = folder.listFiles();
		// No addons folder, nothing to load
		if (listOfFiles == null) {
			return;
		}

		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].isFile() && listOfFiles[i].getName().endsWith(".jar")) {
				loadAddon(new File(folder, listOfFiles[i].getName()), loader);
			}
		}
	}

	/**
	 * Exceptions from loadLibrary are swallowed, so the class checks run even when adding the jar
	 * failed. A class that cannot be found throws ClassNotFoundException, which is printed and
	 * leaves the CSGO flag as it was.
	 */
	public void loadAddon(File jar, ClassLoader loader) {
		try {
			loadLibrary(jar, loader);
		} catch (Exception e) {
		}
		try {
			if (Class.forName("me.venom.csgo.CSGOCrate") == null
					|| Class.forName("me.venom.csgo.CrateUtils") == null
					|| Class.forName("me.venom.csgo.MainListener") == null) {
				Main.setCSGOEnabled(false);
				return;
			}
			Main.setCSGOEnabled(true);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs CSGOAddon.csgoCrate set before the call; the lookup is done entirely by its cu object.
	 */
	public static boolean hasCrate(String crate) {
		return CSGOAddon.csgoCrate.cu.hasCrate(crate);
	}
	
	public static void runCSGO(Player player, Plugin plugin, Crate crate, Location clicked) {
		CSGOAddon.csgoCrate.runCSGO(player, plugin, crate, clicked);
	}
	
}
