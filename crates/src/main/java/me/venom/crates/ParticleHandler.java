/*
 * Runs repeating particle effects over placed crate blocks and keeps two maps keyed by block
 * location: one for the crate shown there and one for the scheduler task id. startCrate records
 * both entries only when the crate's particle is enabled. cancelCrate stops the task and removes
 * both entries. restartCrates cancels each recorded task and starts it again with the crate's
 * current definition, looked up by name.
 */
package me.venom.crates;

import java.util.HashMap;
import java.util.Map;

import me.venom.crates.objects.ParticleEffectAroundObject;
import me.venom.crates.objects.crates.Crate;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class ParticleHandler {

/**
 * Crate last started at each location, used by restartCrates to find which locations to restart.
 */
public static HashMap<Location, Crate> locs = new HashMap<>();


/**
 * Scheduler task id for each location, needed to cancel the repeating effect later.
 */
public static HashMap<Location, Integer> running = new HashMap<>();

public static void startCrate(final Location loc, final Crate crate){
    if (crate.getCrateParticle().getEnabled()) {
        int task = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
            @Override
            public void run() {
                ParticleEffectAroundObject peao = crate.getCrateParticle();
                double x = peao.getOffsetX();
                double z = peao.getOffsetZ();

                // Two bursts per run, one high: the first spreads only along z and the second only
                // along x, giving a cross-shaped pattern.
                loc.getWorld().spigot().playEffect(loc, peao.getType(), peao.getId(), peao.getData(), 0, 1, (float) z, (float) peao.getSpeed(), peao.getAmount(), peao.getRadius());
                loc.getWorld().spigot().playEffect(loc, peao.getType(), peao.getId(), peao.getData(), (float) x, 1, 0, (float) peao.getSpeed(), peao.getAmount(), peao.getRadius());


            }
        }, 0, crate.getCrateParticle().getDelay());
        running.put(loc, task);
        locs.put(loc, crate);
    }
}

public static void cancelCrate(Location loc){
    if (locs.containsKey(loc)) {
        locs.remove(loc);
    }
    if (running.containsKey(loc)){
        int task = running.get(loc);
        Bukkit.getScheduler().cancelTask(task);
        running.remove(loc);
    }
}
public static void restartCrates(){
    for (Map.Entry<Location, Crate> entry : locs.entrySet()){
        if (running.containsKey(entry.getKey())){
            int task = running.get(entry.getKey());
            Bukkit.getScheduler().cancelTask(task);
            running.remove(entry.getKey());
        }
        // Crates no longer in the registry are not restarted and stay in locs without a running
        // task. Writing an existing key back to locs only replaces its value, so the loop's map
        // keeps the same structure.
        if (Main.getCIUtils().hasCrate(entry.getValue().getName())){
            startCrate(entry.getKey(),Main.getCIUtils().getCrate(entry.getValue().getName()));
        }
    }
}


}
