/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit.inventory;

import org.bukkit.Material;

/** A player's 36 slots; the held item is in one of the first nine. */
public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    /** The stack held, itself, so changing it changes the inventory; air when the hand is empty. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldItemSlot);
        return item != null ? item : new ItemStack(Material.AIR, 0, (short) 0);
    }

    public void setItemInHand(ItemStack item) {
        setItem(heldItemSlot, item);
    }

    /** Stores copies: first onto similar stacks, then into empty slots, up to 64 a stack. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int amount = item.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                    ItemStack stack = contents[slot];
                    if (pass == 0 ? stack != null && stack.isSimilar(item) : stack == null) {
                        if (stack == null) {
                            stack = contents[slot] = item.clone();
                            stack.setAmount(0);
                        }
                        int moved = Math.min(amount, 64 - stack.getAmount());
                        stack.setAmount(stack.getAmount() + moved);
                        amount -= moved;
                    }
                }
            }
        }
    }
}
