/*
 * Keeps one repeating particle task per crate block on the Bukkit scheduler, tracked in two static
 * maps keyed by the block's Location: locs holds the crate and running holds the scheduler task
 * id. startCrate schedules the effect and records both entries, cancelCrate stops the task and
 * drops both, and restartCrates cancels each recorded task and starts it again with the crate
 * currently found under the same name.
 */
package me.venom.crates;

import java.util.HashMap;
import java.util.Map;

import me.venom.crates.objects.ParticleEffectAroundObject;
import me.venom.crates.objects.crates.Crate;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class ParticleHandler {
	
	public static HashMap<Location, Crate> locs = new HashMap<Location, Crate>();
	public static HashMap<Location, Integer> running = new HashMap<Location, Integer>();
	
	public static void startCrate(Location loc, Crate crate) {
		// The effect plays from a copy moved towards the middle of the block. The caller's Location
		// stays as it is and becomes the map key, so cancelCrate matches the block's location.
		final Location mid = loc.clone().add(0.55, 0.5, 0.55);
		final ParticleEffectAroundObject peao = crate.getCrateParticle();
		final double x = peao.getOffsetX();
		final double z = peao.getOffsetZ();
		// A disabled particle schedules and records nothing, so cancelCrate later finds nothing
		// for this location.
		if (crate.getCrateParticle().getEnabled()) {
			// Runs first with no delay, then repeats every getDelay ticks.
			int task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
				public void run() {
					// Horizontal spread comes from the particle's offsets; vertical spread is
					// fixed at 0.2.
					mid.getWorld().spigot().playEffect(mid, peao.getType(), peao.getId(), peao.getData(), (float) x, 0.2F, (float) z, (float) peao.getSpeed(), peao.getAmount(), peao.getRadius());
				}
			}, 0L, crate.getCrateParticle().getDelay());
			running.put(loc, task);
			locs.put(loc, crate);
		}
	}
	
	public static void cancelCrate(Location loc) {
		if (locs.containsKey(loc))
			locs.remove(loc);
		if (running.containsKey(loc)) {
			int task = running.get(loc);
			Bukkit.getScheduler().cancelTask(task);
			running.remove(loc);
		}
	}
	
	public static void restartCrates() {
		for (Map.Entry<Location, Crate> c : locs.entrySet()) {
			if (running.containsKey(c.getKey())) {
				int task = running.get(c.getKey());
				Bukkit.getScheduler().cancelTask(task);
				running.remove(c.getKey());
			}
			// If no crate by that name exists any more, its task stays cancelled and its locs
			// entry keeps the old crate.
			if (Main.getCIUtils().hasCrate(c.getValue().getName()))
				startCrate(c.getKey(), Main.getCIUtils().getCrate(c.getValue().getName()));
		}
	}

}
