/*
 * Holds the settings for a particle effect: an enabled flag, a Bukkit Effect, a min/max offset
 * range on x and on y, amount, id, data, speed and radius. Every value is set once in the
 * constructor and only read back through getters, with no checks.
 */
package me.venom.crates.objects;

import org.bukkit.Effect;

public class ParticleEffectObject 
{
	private Effect type;
	private double maxoffsetx;
	private double minoffsetx;
	private double maxoffsety;
	private double minoffsety;
	private int amount;
	private int id;
	private int data;
	private double speed;
	private int radius;
	private boolean enabled;
	
	/**
	 * Each axis takes its maximum before its minimum: passing 2.0, 0.5 for x sets maxoffsetx 2.0
	 * and minoffsetx 0.5. Nothing checks that min is at most max.
	 */
	public ParticleEffectObject(boolean enabled, Effect type, double maxoffsetx, double minoffsetx, double maxoffsety, double minoffsety, int amount, int id, int data, double speed, int radius)
	{
		this.enabled = enabled;
		this.type = type;
		this.maxoffsetx = maxoffsetx;
		this.minoffsetx = minoffsetx;
		this.maxoffsety = maxoffsety;
		this.minoffsety = minoffsety;
		this.amount = amount;
		this.id = id;
		this.data = data;
		this.speed = speed;
		this.radius = radius;
	}
	
	public boolean getEnabled()
	{
		return enabled;
	}
	
	public Effect getType()
	{
		return type;
	}
	
	public double getMaxOffsetX()
	{
		return maxoffsetx;
	}
	
	public double getMinOffsetX()
	{
		return minoffsetx;
	}
	
	public double getMaxOffsetY()
	{
		return maxoffsety;
	}
	
	public double getMinOffsetY()
	{
		return minoffsety;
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
}
