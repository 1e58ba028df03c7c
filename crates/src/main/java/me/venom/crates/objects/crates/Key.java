/*
 * Describes a crate key and builds it as an item. getItemStack always makes a single item from
 * material and data. It colour-translates the display name and each lore line with &, and skips
 * either one when null or empty. It then always adds a hidden Unbreaking 10 enchant, so every key
 * glows without listing an enchant.
 */
package me.venom.crates.objects.crates;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Key 
{
	private String name;
	private String display;
	private List<String> lore;
	private Material mat;
	private short data;
	
	public Key(String name, String display, List<String> lore, Material mat, short data)
	{
		this.name = name;
		this.display = display;
		this.lore = lore;
		this.mat = mat;
		this.data = data;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getDisplay()
	{
		return display;
	}
	
	public List<String> getLore()
	{
		return lore;
	}
	
	public Material getMaterial()
	{
		return mat;
	}
	
	public short getData() 
	{
		return data;
	}
	
	public ItemStack getItemStack()
	{
		ItemStack is = new ItemStack(mat, 1, data);
		ItemMeta im = is.getItemMeta();
		// Filled only from non-empty lore, and set on the meta even when empty.
		List<String> l = new ArrayList<String>();
		
		if(display != null && !display.isEmpty())
			im.setDisplayName(ChatColor.translateAlternateColorCodes('&', display));
		
		if(lore != null && !lore.isEmpty())
		{
			for(String t : lore)
				l.add(ChatColor.translateAlternateColorCodes('&', t));
		}
		
		im.setLore(l);
		im.addItemFlags(new ItemFlag[]{ItemFlag.HIDE_ENCHANTS});
		// The final true lets level 10 go past the normal level limit.
		im.addEnchant(Enchantment.DURABILITY, 10, true);
		is.setItemMeta(im);
		
		return is;
	}
}
