/*
 * Holds the settings for a particle effect shown around a crate: an enabled flag, a Bukkit Effect,
 * x and z offsets, amount, id, data, speed, radius and a delay. Every value is set once in the
 * constructor and only read back through getters. Unlike ParticleEffectObject it has single x/z
 * offsets instead of min/max pairs, and it adds the delay.
 */
package me.venom.crates.objects;

import org.bukkit.Effect;

public class ParticleEffectAroundObject 
{
	private Effect type;
	private double offsetx;
	private double offsetz;
	private int amount;
	private int id;
	private int data;
	private double speed;
	private int radius;
	private boolean enabled;
	/**
	 * Kept as a long, unlike the int counts beside it; nothing here checks its sign.
	 */
	private long delay;
	
	public ParticleEffectAroundObject(boolean enabled, Effect type, double offsetx, double offsetz, int amount, int id, int data, double speed, int radius, long delay)
	{
		this.enabled = enabled;
		this.type = type;
		this.offsetx = offsetx;
		this.offsetz = offsetz;
		this.amount = amount;
		this.id = id;
		this.data = data;
		this.speed = speed;
		this.radius = radius;
		this.delay = delay;
	}
	
	public boolean getEnabled()
	{
		return enabled;
	}
	
	public Effect getType()
	{
		return type;
	}
	
	public double getOffsetX()
	{
		return offsetx;
	}
	
	public double getOffsetZ()
	{
		return offsetz;
	}
	
	public int getAmount()
	{
		return amount;
	}
	
	public int getId()
	{
		return id;
	}
	
	public int getData()
	{
		return data;
	}
	
	public double getSpeed()
	{
		return speed;
	}
	
	public int getRadius()
	{
		return radius;
	}
	
	public long getDelay()
	{
		return delay;
	}
}
