package me.venom.crates.objects;

import org.bukkit.Sound;

/**
 * The sound played to the player who opens a crate, returned by Crate.getSound.
 */
public class SoundEffectObject 
{
	private boolean enabled;
	private Sound sound;
	private double volume;
	private double pitch;
	
	public SoundEffectObject(boolean enabled, Sound sound, double volume, double pitch)
	{
		this.enabled = enabled;
		this.sound = sound;
		this.volume = volume;
		this.pitch = pitch;
	}
	
	public boolean getEnabled()
	{
		return enabled;
	}
	
	public Sound getSound()
	{
		return sound;
	}
	
	public double getVolume()
	{
		return volume;
	}
	
	public double getPitch()
	{
		return pitch;
	}
}
