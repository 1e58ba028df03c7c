/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit;

/** The materials the crate files and the stand-in's console use, with their numeric ids. */
public enum Material {
    AIR(0), STONE(1), WOOD(5), CHEST(54), ENDER_CHEST(130), TRIPWIRE_HOOK(131);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /** The material with that numeric id, or null. */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
