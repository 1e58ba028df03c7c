/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit.enchantments;

/** Every enchantment of a 1.12.2 server, with its numeric id. */
public final class Enchantment {
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL");
    public static final Enchantment PROTECTION_FIRE = new Enchantment(1, "PROTECTION_FIRE");
    public static final Enchantment PROTECTION_FALL = new Enchantment(2, "PROTECTION_FALL");
    public static final Enchantment PROTECTION_EXPLOSIONS = new Enchantment(3, "PROTECTION_EXPLOSIONS");
    public static final Enchantment PROTECTION_PROJECTILE = new Enchantment(4, "PROTECTION_PROJECTILE");
    public static final Enchantment OXYGEN = new Enchantment(5, "OXYGEN");
    public static final Enchantment WATER_WORKER = new Enchantment(6, "WATER_WORKER");
    public static final Enchantment THORNS = new Enchantment(7, "THORNS");
    public static final Enchantment DEPTH_STRIDER = new Enchantment(8, "DEPTH_STRIDER");
    public static final Enchantment FROST_WALKER = new Enchantment(9, "FROST_WALKER");
    public static final Enchantment BINDING_CURSE = new Enchantment(10, "BINDING_CURSE");
    public static final Enchantment DAMAGE_ALL = new Enchantment(16, "DAMAGE_ALL");
    public static final Enchantment DAMAGE_UNDEAD = new Enchantment(17, "DAMAGE_UNDEAD");
    public static final Enchantment DAMAGE_ARTHROPODS = new Enchantment(18, "DAMAGE_ARTHROPODS");
    public static final Enchantment KNOCKBACK = new Enchantment(19, "KNOCKBACK");
    public static final Enchantment FIRE_ASPECT = new Enchantment(20, "FIRE_ASPECT");
    public static final Enchantment LOOT_BONUS_MOBS = new Enchantment(21, "LOOT_BONUS_MOBS");
    public static final Enchantment SWEEPING_EDGE = new Enchantment(22, "SWEEPING_EDGE");
    public static final Enchantment DIG_SPEED = new Enchantment(32, "DIG_SPEED");
    public static final Enchantment SILK_TOUCH = new Enchantment(33, "SILK_TOUCH");
    public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY");
    public static final Enchantment LOOT_BONUS_BLOCKS = new Enchantment(35, "LOOT_BONUS_BLOCKS");
    public static final Enchantment ARROW_DAMAGE = new Enchantment(48, "ARROW_DAMAGE");
    public static final Enchantment ARROW_KNOCKBACK = new Enchantment(49, "ARROW_KNOCKBACK");
    public static final Enchantment ARROW_FIRE = new Enchantment(50, "ARROW_FIRE");
    public static final Enchantment ARROW_INFINITE = new Enchantment(51, "ARROW_INFINITE");
    public static final Enchantment LUCK = new Enchantment(61, "LUCK");
    public static final Enchantment LURE = new Enchantment(62, "LURE");
    public static final Enchantment MENDING = new Enchantment(70, "MENDING");
    public static final Enchantment VANISHING_CURSE = new Enchantment(71, "VANISHING_CURSE");
    private static final Enchantment[] ALL = {PROTECTION_ENVIRONMENTAL, PROTECTION_FIRE, PROTECTION_FALL,
            PROTECTION_EXPLOSIONS, PROTECTION_PROJECTILE, OXYGEN, WATER_WORKER, THORNS, DEPTH_STRIDER,
            FROST_WALKER, BINDING_CURSE, DAMAGE_ALL, DAMAGE_UNDEAD, DAMAGE_ARTHROPODS, KNOCKBACK, FIRE_ASPECT,
            LOOT_BONUS_MOBS, SWEEPING_EDGE, DIG_SPEED, SILK_TOUCH, DURABILITY, LOOT_BONUS_BLOCKS, ARROW_DAMAGE,
            ARROW_KNOCKBACK, ARROW_FIRE, ARROW_INFINITE, LUCK, LURE, MENDING, VANISHING_CURSE};

    private final int id;
    private final String name;

    private Enchantment(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The enchantment with that id, or null. */
    public static Enchantment getById(int id) {
        // Looks only through the fixed list above, so no other id is ever found; Bukkit looks the
        // id up in a table that registerEnchantment can add to.
        for (Enchantment enchantment : ALL) {
            if (enchantment.id == id) {
                return enchantment;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Gives only the bare name, where Bukkit's Enchantment gives the id and name in the form
        // Enchantment[id, name].
        return name;
    }
}
