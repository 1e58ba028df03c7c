/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

/** The one world: the blocks set in it, effects played and entities spawned. */
public class World {
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final Spigot spigot = new Spigot();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(Arrays.asList(x, y, z), Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(Arrays.asList(x, y, z), type);
    }

    public Spigot spigot() {
        return spigot;
    }

    /** Only fireworks are spawned by the plug-in. */
    public Firework spawnEntity(Location location, EntityType type) {
        return new Firework(location);
    }

    public static class Spigot {
        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY,
                float offsetZ, float speed, int particleCount, int radius) {
            Server.print("[effect] " + effect + " at " + location + " id " + id + " data " + data + " offset "
                    + offsetX + "," + offsetY + "," + offsetZ + " speed " + speed + " count " + particleCount
                    + " radius " + radius);
        }
    }
}
