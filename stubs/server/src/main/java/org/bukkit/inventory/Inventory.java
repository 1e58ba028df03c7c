/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit.inventory;

/** A chest-like inventory with a title. */
public class Inventory {
    protected final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        // Stores the very stack given, so later changes to it show here; a real server's inventory
        // stores a copy.
        contents[slot] = item;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("'" + title + "' size " + contents.length);
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                out.append("\n  slot ").append(slot).append(": ").append(contents[slot]);
            }
        }
        return out.toString();
    }
}
