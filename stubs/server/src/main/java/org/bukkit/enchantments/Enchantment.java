/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit.enchantments;

/** The enchantments the crate files name by numeric id. */
public final class Enchantment {
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL");
    public static final Enchantment PROTECTION_FIRE = new Enchantment(1, "PROTECTION_FIRE");
    public static final Enchantment PROTECTION_FALL = new Enchantment(2, "PROTECTION_FALL");
    public static final Enchantment PROTECTION_EXPLOSIONS = new Enchantment(3, "PROTECTION_EXPLOSIONS");
    public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY");
    private static final Enchantment[] ALL = {PROTECTION_ENVIRONMENTAL, PROTECTION_FIRE, PROTECTION_FALL,
            PROTECTION_EXPLOSIONS, DURABILITY};

    private final int id;
    private final String name;

    private Enchantment(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The enchantment with that id, or null. */
    public static Enchantment getById(int id) {
        for (Enchantment enchantment : ALL) {
            if (enchantment.id == id) {
                return enchantment;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
