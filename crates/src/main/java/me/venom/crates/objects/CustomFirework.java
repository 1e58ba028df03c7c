/*
 * Holds one firework definition from a crate's settings (an enabled flag, a list of "key:value"
 * effect strings and a power) and turns it into a spawned firework. getFirework feeds the strings
 * in list order into one FireworkEffect builder, builds it, then spawns the entity and writes the
 * effect and power into its meta.
 */
package me.venom.crates.objects;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class CustomFirework
{
	private List<String> effects;
	private int power;
	private boolean enabled;
	
	public CustomFirework(boolean enabled, List<String> effects, int power)
	{
		this.effects = effects;
		this.power = power;
		this.enabled = enabled;
	}
	
	public boolean getEnabled()
	{
		return enabled;
	}
	
	public List<String> getEffects()
	{
		return effects;
	}
	
	public int getPower()
	{
		return power;
	}
	
	/**
	 * Builds one effect from every entry, then spawns the firework at loc, so an entry that can't
	 * be read throws before anything is spawned. A later flicker or trail entry overrides an
	 * earlier one; colours and fades accumulate.
	 */
	public Firework getFirework(Location loc)
	{
		FireworkEffect.Builder fe = FireworkEffect.builder();
		
		for(String e : effects)
		{
			// Only s[1] is read, so "withColor:255,128,0" gives s[1] = "255,128,0"; an entry that
			// matches no prefix is ignored.
			String[] s = e.split(":");
			
			if(e.startsWith("flicker:"))
			{
				// Any value other than "true", in any case, turns flicker off; "flicker:yes" gives
				// false.
				if(s[1].equalsIgnoreCase("true"))
					fe.flicker(true);
				else
					fe.flicker(false);
			}
			
			if(e.startsWith("trail:"))
			{
				if(s[1].equalsIgnoreCase("true"))
					fe.trail(true);
				else
					fe.trail(false);
			}
			
			if(e.startsWith("with:"))
			{
				// valueOf is case-sensitive, so the text must exactly match a FireworkEffect.Type
				// constant name or IllegalArgumentException is thrown.
				FireworkEffect.Type type = FireworkEffect.Type.valueOf(s[1]);
				
				fe.with(type);
			}
			
			if(e.startsWith("withColor:"))
			{
				String[] rgbs = s[1].split(",");
				
				int r = Integer.parseInt(rgbs[0]);
				int g = Integer.parseInt(rgbs[1]);
				int b = Integer.parseInt(rgbs[2]);
				
				Color color = Color.fromRGB(r, g, b);
				
				fe.withColor(color);
			}
			
			if(e.startsWith("withFade:"))
			{
				String[] rgbs = s[1].split(",");
				
				int r = Integer.parseInt(rgbs[0]);
				int g = Integer.parseInt(rgbs[1]);
				int b = Integer.parseInt(rgbs[2]);
				
				Color color = Color.fromRGB(r, g, b);
				
				fe.withFade(color);
			}
		}
		
		// Bukkit's build needs at least one withColor entry, so a list without one throws here,
		// before the spawn.
		FireworkEffect fin = fe.build();
		
		Firework f = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
		FireworkMeta fm = f.getFireworkMeta();
		fm.addEffect(fin);
		fm.setPower(power);
		
		f.setFireworkMeta(fm);
		
		return f;
	}
}
