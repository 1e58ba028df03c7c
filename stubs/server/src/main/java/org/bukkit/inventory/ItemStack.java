/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/** An item: type, data value, amount and meta; its enchantments live in the meta, as on a real server. */
public class ItemStack implements Cloneable {
    private final Material type;
    private final short data;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type, int amount, short data) {
        this.type = type;
        this.amount = amount;
        this.data = data;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta; air has none. */
    public ItemMeta getItemMeta() {
        return type == Material.AIR ? null : meta().clone();
    }

    /** Replaces the meta with a copy of the one given. */
    public void setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        meta = meta();
        meta.addEnchant(enchantment, level, true);
    }

    private ItemMeta meta() {
        return meta != null ? meta : new ItemMeta();
    }

    /** Equal but for the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && data == other.data && meta().equals(other.meta());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && amount == ((ItemStack) other).amount && isSimilar((ItemStack) other);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, data, amount, meta());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, data);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        return type + ":" + data + " x" + amount + meta();
    }
}
