/*
 * Reacts to player clicks on crate blocks and to clicks inside crate preview inventories. A block
 * counts as a crate when CLUtils holds an entry under its "X_Y_Z" key, and that entry's type names
 * a crate in Main's registry. A right click while holding the crate's key uses up one key and then
 * either picks a reward by cumulative percentage or hands off to CSGOHelper's animation. Holding
 * any other item knocks the player back. A left click opens a read-only preview of the crate's
 * rewards, and onInventoryInteract keeps that preview read-only by cancelling clicks in any
 * inventory titled like a crate GUI.
 */
package me.venom.crates;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.venom.crates.objects.CustomFirework;
import me.venom.crates.objects.ParticleEffectObject;
import me.venom.crates.objects.SoundEffectObject;
import me.venom.crates.objects.crates.CommandObject;
import me.venom.crates.objects.crates.Crate;
import me.venom.crates.objects.crates.Key;
import me.venom.crates.objects.crates.Reward;
import me.venom.crates.utils.CLUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class PListener implements Listener {


    int spots;



    /**
     * Pushes the player away from the crate block horizontally and sets a fixed upward speed,
     * using the crate's three power values.
     */
    public void knockbackPlayer(final Player player, Location relative, Crate crate) {
        double xpower = crate.getXPower();
        double ypower = crate.getYPower();
        double zpower = crate.getZPower();
        double x = (relative.getX()) - (player.getLocation().getX());
        double y = (relative.getY()) - (player.getLocation().getY());
        double z = (relative.getZ()) - (player.getLocation().getZ());
        Vector v = new Vector(x,y,z);
        // x and z are negated and scaled, but y is the raw ypower. Example: block at x=10, player
        // at x=9, xpower=2 gives an offset of 1 and a velocity x of -2, so the player moves away
        // from the block.
        Vector v2 = new Vector((v.getX()*(-xpower)),(ypower),(v.getZ()*(-zpower)));

        player.setVelocity(new Vector(0,0,0));
        player.setVelocity(v2);
    }

    /**
     * Divides by nine and reports divisible only when the quotient's decimal text has no '.' in
     * it.
     */
    public boolean isDivisibleByNine(double t){
        double answer = t / 9;
        String answerString = ""+answer;
        if (answerString.contains(".")){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rounds up to a whole number of 9-slot rows, capped at six rows. Examples: 10 gives 18, 45
     * gives 45, 50 gives 54, and 0 or less gives 9.
     */
    private int getInventorySize(int max) {
        if (max <= 0) {
            return 9;
        }
        int quotient = (int) Math.ceil(max / 9.0);
        return quotient > 5 ? 54 : quotient * 9;
    }


    /**
     * Puts a named, lored item in the slot. data is passed as the stack's data value. enchants
     * is "id:level" pairs separated by commas, with spaces ignored. Empty or "none" means no
     * enchantments.
     */
    public void inventorySet(Inventory inv, List<String> lore, int slot, Material mat, String name, short data, String enchants) {
        ItemStack item = new ItemStack(mat, 1, data);
        ItemMeta meta = item.getItemMeta();
        // Turns '&' colour codes in the configured name into chat colours before it is set.
        name = ChatColor.translateAlternateColorCodes('&', name);
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        if (enchants.isEmpty() || enchants.equalsIgnoreCase("none")){ }else {
            // Example: "16:5, 34:3" loses its spaces and splits into "16:5" and "34:3", adding
            // enchantment id 16 at level 5 and id 34 at level 3. An entry without a ':' or with
            // non-numeric parts throws from the split index or parseInt.
            for (String split : enchants.replace(" ", "").split(",")) {
                String[] dat = split.split(":");
                Enchantment ench = Enchantment.getById(Integer.parseInt(dat[0]));
                item.addUnsafeEnchantment(ench, Integer.parseInt(dat[1]));
            }
        }
        inv.setItem(slot, item);
    }


    /**
     * With ignoreCancelled set, this does not run for interactions already cancelled by a listener
     * that ran earlier.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onChestInteract(PlayerInteractEvent event) {
        Block block = event.getClickedBlock();
        Action action = event.getAction();
        // Air clicks have no clicked block, so they return before block is used.
        if ((action == Action.RIGHT_CLICK_AIR || action == Action.LEFT_CLICK_AIR)) {
            return;
        }
        if (action == Action.RIGHT_CLICK_BLOCK) {
            final Player player = event.getPlayer();
            int X = block.getX();
            int Y = block.getY();
            int Z = block.getZ();
            // The key uses only block coordinates, not the world, so the same coordinates in
            // different worlds share one CLUtils entry.
            String loc = X+"_"+Y+"_"+Z;
            if (CLUtils.contains(loc)) {
                // Appending "" turns a missing value into the text "null" instead of a null
                // reference, and that text then fails the hasCrate lookup.
                String type = CLUtils.getValue(loc+".type")+"";
                // Cancelled for every registered location, so the block's own use is blocked even
                // if the type is unknown or the block material is not applicable.
                event.setCancelled(true);
                final ItemStack held = event.getPlayer().getInventory().getItemInHand();
                if (Main.getCIUtils().hasCrate(type)) {
                    Crate crate = Main.getCIUtils().getCrate(type);
                    // The block must still be one of the crate's allowed materials. Otherwise the
                    // click does nothing beyond the cancel above.
                    if (crate.getApplicableBlocks().contains(block.getType().name())) {
                        Key key = crate.getKey();
                        final ItemStack is = key.getItemStack();
                        // isSimilar ignores stack size. Copying the held amount onto the key stack
                        // lets the equals check below compare stacks of the same size.
                        if (held.isSimilar(is)) {
                            is.setAmount(held.getAmount());
                            if (held.equals(is)) {
                                // Uses up exactly one key: the last key empties the hand, and a
                                // larger stack is reduced by one.
                                if (event.getPlayer().getInventory().getItemInHand().getAmount() == 1) {
                                    event.getPlayer().setItemInHand(null);
                                } else {
                                    event.getPlayer().getInventory().getItemInHand().setAmount(held.getAmount() - 1);
                                }
                                // With CSGO mode off, every crate uses the percentage roll here.
                                // With it on, the branch below first checks whether CSGOHelper
                                // knows this crate.
                                if (!Main.csgo) {
                                double tChance = 0;
                                for (Reward reward : crate.getRewards()) {
                                    tChance += reward.getChance();
                                }
                                // Chances are percentages. A crate whose chances add up to more
                                // than 100 gives nothing, hands the key back and sends the error
                                // message.
                                if (tChance > 100) {
                                    // Gives a key back because one was already taken from the hand
                                    // above.
                                    player.getInventory().addItem(key.getItemStack());
                                    event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Lang.MORE_ONEHUNNY.toString()));
                                } else {
                                    // Each reward owns a band of the 0–100 roll as wide as its
                                    // chance, laid end to end in list order. Example: chances 30
                                    // and 50 give bands [0,30] and [30,80]. A roll of 42 skips the
                                    // first band (42 > 30) and lands in the second.
                                    double numberOnLand = Math.random() * 100;
                                    double min = 0;
                                    double max = 0;
                                    boolean found = false;
                                    for (Reward reward : crate.getRewards()) {
                                        double chance = reward.getChance();
                                        max += chance;
                                        if (numberOnLand >= min && numberOnLand <= max) {
                                            // Commands run as the console with %player% replaced.
                                            // A positive delay is given in server ticks and runs
                                            // later on the main thread.
                                            for (final CommandObject command : reward.getCommands()) {
                                               final String commandText = command.getCommand();
                                                if (command.getDelay()>0) {
                                                    Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            String cmdToRun = commandText.replace("%player%", player.getName());
                                                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmdToRun);
                                                        }
                                                    }, command.getDelay());
                                                } else {
                                                    String cmdToRun = commandText.replace("%player%", player.getName());
                                                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmdToRun);
                                                }
                                            }
                                            if (!crate.getServerBroadcast().isEmpty()) {
                                                Bukkit.broadcastMessage(crate.getServerBroadcast().replace("%player%", player.getName()));
                                            }
                                            if (!crate.getPlayerBroadcast().isEmpty()) {
                                                player.sendMessage(crate.getPlayerBroadcast().replace("%player%", player.getName()));
                                            }
                                            // Each effect gets a random x and z spread, drawn
                                            // evenly between the particle's configured minimum and
                                            // maximum.
                                            if (crate.getParticle().getEnabled()){
                                                ParticleEffectObject peo = crate.getParticle();
                                                Random r = new Random();
                                                double min1 = peo.getMinOffsetX();
                                                double max1 = peo.getMaxOffsetX();
                                                double x = min1 + (max1 - min1) * r.nextDouble();
                                                double min2 = peo.getMinOffsetY();
                                                double max2 = peo.getMaxOffsetY();
                                                double y = min2 + (max2 - min2) * r.nextDouble();
                                                // Arguments are location, effect, id, data, then the
                                                // x, y and z offsets (random x, fixed 0.9, random
                                                // second value), speed, particle count and view
                                                // radius.
                                                event.getPlayer().getWorld().spigot().playEffect(event.getClickedBlock().getLocation(), peo.getType(), peo.getId(), peo.getData(), (float)x,0.9F,(float) y, (float) peo.getSpeed(), peo.getAmount(), peo.getRadius());
                                            }
                                            for (CustomFirework cf : crate.getFireworks()){
                                                if (cf.getEnabled()){
                                                    // Each enabled firework is launched a quarter block
                                                    // above the crate block's corner location.
                                                    cf.getFirework(event.getClickedBlock().getLocation().add(0,0.25,0));
                                                }
                                            }
                                            if (crate.getSound().getEnabled()){
                                                SoundEffectObject seo = crate.getSound();
                                                event.getPlayer().playSound(event.getClickedBlock().getLocation(),seo.getSound(),(float)seo.getVolume(),(float)seo.getPitch());
                                            }

                                            found = true;
                                        }
                                        // min moves to the end of this reward's band, so the next
                                        // reward's band starts where this one stopped.
                                        min += chance;
                                    }
                                    // Rewards summing to less than 100 leave the top of the roll
                                    // unowned. Example: with a total of 80, any roll above 80 wins
                                    // nothing and sends NO_WIN.
                                    if (!found) {
                                        player.sendMessage(Lang.NO_WIN.toString().replace("%crate%", crate.getName()));
                                    }
                                }
                            } else {
                                    // In CSGO mode, crates that CSGOHelper does not have still get
                                    // the same percentage roll as the non-CSGO branch.
                                    if (!CSGOHelper.hasCrate(crate.getName())){
                                        double tChance = 0;
                                        for (Reward reward : crate.getRewards()) {
                                            tChance += reward.getChance();
                                        }
                                        if (tChance > 100) {
                                            player.getInventory().addItem(key.getItemStack());
                                            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Lang.MORE_ONEHUNNY.toString()));
                                        } else {
                                            double numberOnLand = Math.random() * 100;
                                            double min = 0;
                                            double max = 0;
                                            boolean found = false;
                                            for (Reward reward : crate.getRewards()) {
                                                double chance = reward.getChance();
                                                max += chance;
                                                if (numberOnLand >= min && numberOnLand <= max) {
                                                    for (final CommandObject command : reward.getCommands()) {
                                                        final String commandText = command.getCommand();
                                                        if (command.getDelay()>0) {
                                                            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    String cmdToRun = commandText.replace("%player%", player.getName());
                                                                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmdToRun);
                                                                }
                                                            }, command.getDelay());
                                                        } else {
                                                            String cmdToRun = commandText.replace("%player%", player.getName());
                                                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmdToRun);
                                                        }
                                                    }
                                                    if (!crate.getServerBroadcast().isEmpty()) {
                                                        Bukkit.broadcastMessage(crate.getServerBroadcast().replace("%player%", player.getName()));
                                                    }
                                                    if (!crate.getPlayerBroadcast().isEmpty()) {
                                                        player.sendMessage(crate.getPlayerBroadcast().replace("%player%", player.getName()));
                                                    }
                                                    if (crate.getParticle().getEnabled()){
                                                        ParticleEffectObject peo = crate.getParticle();
                                                        Random r = new Random();
                                                        double min1 = peo.getMinOffsetX();
                                                        double max1 = peo.getMaxOffsetX();
                                                        double x = min1 + (max1 - min1) * r.nextDouble();
                                                        double min2 = peo.getMinOffsetY();
                                                        double max2 = peo.getMaxOffsetY();
                                                        double y = min2 + (max2 - min2) * r.nextDouble();
                                                        event.getPlayer().getWorld().spigot().playEffect(event.getClickedBlock().getLocation(), peo.getType(), peo.getId(), peo.getData(), (float)x,0.9F,(float)y, (float) peo.getSpeed(), peo.getAmount(), peo.getRadius());
                                                    }
                                                    for (CustomFirework cf : crate.getFireworks()){
                                                        if (cf.getEnabled()){
                                                            cf.getFirework(event.getClickedBlock().getLocation().add(0,0.25,0));
                                                        }
                                                    }
                                                    if (crate.getSound().getEnabled()){
                                                        SoundEffectObject seo = crate.getSound();
                                                        event.getPlayer().playSound(event.getClickedBlock().getLocation(),seo.getSound(),(float)seo.getVolume(),(float)seo.getPitch());
                                                    }
                                                    found = true;
                                                }
                                                min += chance;
                                            }
                                            if (!found) {
                                                player.sendMessage(Lang.NO_WIN.toString().replace("%crate%", crate.getName()));
                                            }
                                        }
                                    } else {
                                        // CSGOHelper takes over reward picking for this crate,
                                        // given the player, the plugin and the block location.
                                        CSGOHelper.runCSGO(player,Main.getPlugin(),crate,event.getClickedBlock().getLocation());
                                    }
                                }
                                event.setCancelled(true);
                            } else {
                                // Reached when the held item passes isSimilar but the equals check
                                // fails. The player gets the same knockback and "%need%" message
                                // as for a wrong item.
                                final Location relative = event.getClickedBlock().getLocation();
                                knockbackPlayer(player, relative, crate);
                                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Lang.NOT_UNLOCKABLE_WITH_ITEM.toString().replace("%need%", type)));
                            }
                        } else {
                            // The held item is not the crate's key, so nothing is consumed. The
                            // message names the crate type the player needs.
                            final Location relative = event.getClickedBlock().getLocation();
                            knockbackPlayer(player, relative, crate);
                            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', Lang.NOT_UNLOCKABLE_WITH_ITEM.toString().replace("%need%", type)));
                        }
                    }
                }
            }
        } else if (action == Action.LEFT_CLICK_BLOCK){
            int X = block.getX();
            int Y = block.getY();
            int Z = block.getZ();
            String loc = X+"_"+Y+"_"+Z;
            // A left click on a registered crate is always cancelled, so the crate block cannot be
            // broken this way.
            if (CLUtils.contains(loc)) {
                event.setCancelled(true);
                String name = CLUtils.getValue(loc + ".type").toString();
                if (Main.getCIUtils().hasCrate(name)){
                    Crate crate = Main.getCIUtils().getCrate(name);
                    // The preview opens only when the global chance-GUI setting is on.
                    if (Main.getGlobalUtils().getChanceGUI()) {
                        String invname = crate.getGuiInventoryName();
                        // Duplicates are dropped using Reward equality, so the same reward listed
                        // twice fills one slot.
                        List<Reward> rewardList = new ArrayList<>();
                        for (Reward reward : crate.getRewards()) {
                            if (!rewardList.contains(reward)) {
                                rewardList.add(reward);
                            }
                        }
                        int spots = rewardList.size();
                        // Sizes that are not whole rows are rounded. Example: 10 rewards give an
                        // 18-slot inventory.
                        if (!isDivisibleByNine(spots)) {
                            spots = getInventorySize(spots);
                        }
                        Inventory inv = Bukkit.createInventory(null, spots, invname);
                        int n = 0;
                        // Slots are filled with the distinct rewards in order, starting at 0,
                        // as far as the inventory reaches.
                        for (Reward reward : rewardList) {
                            // Stops when the inventory is full. Example: 60 distinct rewards in a
                            // 54-slot preview show only the first 54.
                            if (n == spots) break;
                            inv.setItem(n, reward.getGuiItem().getItemStack());
                                n++;
                        }
                        event.getPlayer().openInventory(inv);
                    }
                }
            }
        }
    }




    /**
     * Runs even for clicks that are already cancelled, so preview inventories stay locked no
     * matter what other listeners do.
     */
    @EventHandler(ignoreCancelled = false)
    public void onInventoryInteract(InventoryClickEvent e) {
        Inventory inv = e.getInventory();
        for (Crate crate : Main.getCIUtils().getCrates()){
            // Matching is by inventory title only, ignoring case, so any inventory whose title
            // equals a crate's GUI name is locked too.
            if (inv.getName().equalsIgnoreCase(crate.getGuiInventoryName())){
                e.setCancelled(true);
            }
        }
    }


}
