/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/** A player standing at the world's spawn; an op holds every permission. */
public class Player implements CommandSender {
    private final String name;
    private final World world;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;
    private Block target;
    private Inventory openInventory;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Server.print("[to " + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void updateInventory() {
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, 0.5, 64, 0.5);
    }

    /** What the player looks at, as the stand-in's console sets it; else the block at the end of sight. */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return target != null ? target : world.getBlockAt(0, 64 + maxDistance, 0);
    }

    public void setTarget(Block target) {
        this.target = target;
    }

    public void setVelocity(Vector velocity) {
        Server.print("[velocity] " + name + " " + velocity);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Server.print("[sound] " + sound + " to " + name + " at " + location + " volume " + volume + " pitch " + pitch);
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        Server.print("[" + name + " opened] " + inventory);
    }

    /** The inventory last opened, or the player's own. */
    public Inventory getOpenInventory() {
        return openInventory != null ? openInventory : inventory;
    }
}
