/*
 * Describes how a reward looks in the crate GUI and builds the ItemStack for it. getItemStack
 * creates the stack from material, amount and data, fills in its meta (display name, lore with &
 * colour codes, optional glow), applies the meta, and then adds the enchantments.
 */
package me.venom.crates.objects.crates;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiItem 
{
	private String display;
	private Map<Enchantment, Integer> enchants;
	private Material mat;
	private short data;
	private List<String> lore;
	private int amount;
	private boolean glow;
	
	public GuiItem(String display, Map<Enchantment, Integer> enchants, Material mat, short data, List<String> lore, int amount, boolean glow)
	{
		this.display = display;
		this.enchants = enchants;
		this.mat = mat;
		this.data = data;
		this.lore = lore;
		this.amount = amount;
		this.glow = glow;
	}
	
	public int getAmount()
	{
		return amount;
	}
	
	public boolean getGlow()
	{
		return glow;
	}
	
	public String getDisplay()
	{
		return display;
	}
	
	public Map<Enchantment, Integer> getEnchants()
	{
		return enchants;
	}
	
	public Material getMaterial()
	{
		return mat;
	}
	
	public short getData()
	{
		return data;
	}
	
	public List<String> getLore()
	{
		return lore;
	}
	
	public ItemStack getItemStack()
	{
		// data is passed as the stack's damage value.
		ItemStack is = new ItemStack(mat, amount, data);
		ItemMeta im = is.getItemMeta();
		List<String> l = new ArrayList<String>();
		
		// Unlike Key, the display name is not colour-translated. display and lore must be
		// non-null, since isEmpty is called on each directly.
		if(!display.isEmpty())
			im.setDisplayName(display);
		
		if(!lore.isEmpty())
		{
			for(String lo : lore)
			{
				l.add(ChatColor.translateAlternateColorCodes('&', lo));
			}
		}
		
		// Lore is always set, so an empty lore list still writes an empty list to the meta.
		im.setLore(l);
		
		// Glow only adds the hidden Unbreaking enchant when there are no real enchants. With real
		// enchants, HIDE_ENCHANTS is not set. It goes on the meta, as setItemMeta below replaces
		// what the stack held.
		if(glow && enchants.isEmpty())
		{
			im.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_ENCHANTS});
			im.addEnchant(Enchantment.DURABILITY, 1, true);
		}
		
		is.setItemMeta(im);
		
		// These are added after setItemMeta, so the meta write cannot drop them.
		// addUnsafeEnchantment skips level limits, so a level above the usual maximum, such as 10,
		// is kept.
		for(Map.Entry<Enchantment, Integer> enchant : enchants.entrySet())
		{
			is.addUnsafeEnchantment(enchant.getKey(), enchant.getValue());
		}
		
		return is;
	}
}
