/*
 * Gathers everything one crate is defined by: its name, Key, server and player broadcasts,
 * rewards, GUI inventory title, fireworks, particle and sound effects, the block names it applies
 * to, three power values and its DataFileSaver. CIUtils keeps these objects in its list and finds
 * them by getName, ignoring case. All fields are set once in the constructor and there are no
 * setters. The list getters return the stored lists themselves, so a change made through them
 * changes the crate.
 */
package me.venom.crates.objects.crates;

import java.util.List;

import me.venom.crates.objects.CustomFirework;
import me.venom.crates.objects.ParticleEffectAroundObject;
import me.venom.crates.objects.ParticleEffectObject;
import me.venom.crates.objects.SoundEffectObject;

public class Crate 
{
	private String name;
	private Key key;
	private String serverBroadcast;
	private String playerBroadcast;
	private List<Reward> rewards;
	private String guiinvname;
	private List<CustomFirework> firework;
	private ParticleEffectObject particle;
	private SoundEffectObject sound;

	private List<String> applicableBlocks;
	
	private double xpower;
	private double ypower;
	private double zpower;
	
	private DataFileSaver config;
	
	private ParticleEffectAroundObject peao;
	
	/**
	 * peo is stored as particle and seo as sound; peao comes last, after config, and feeds
	 * getCrateParticle.
	 */
	public Crate(String name, Key key, String serverBroadcast, String playerBroadcast, List<Reward> rewards, String guiinvname, List<CustomFirework> firework, ParticleEffectObject peo, SoundEffectObject seo, List<String> applicableBlocks, double xpower, double ypower, double zpower, DataFileSaver config, ParticleEffectAroundObject peao)
	{
		this.name = name;
		this.key = key;
		this.serverBroadcast = serverBroadcast;
		this.playerBroadcast = playerBroadcast;
		this.rewards = rewards;
		this.guiinvname = guiinvname;
		this.firework = firework;
		this.particle = peo;
		this.sound = seo;
		this.applicableBlocks = applicableBlocks;
		this.xpower = xpower;
		this.ypower = ypower;
		this.zpower = zpower;
		this.config = config;
		this.peao = peao;
	}
	
	public DataFileSaver getConfig()
	{
		return config;
	}
	
	public double getXPower()
	{
		return xpower;
	}
	
	public double getYPower()
	{
		return ypower;
	}
	
	public double getZPower()
	{
		return zpower;
	}
	
	public List<String> getApplicableBlocks()
	{
		return applicableBlocks;
	}
	
	public String getGuiInventoryName()
	{
		return guiinvname;
	}
	
	public String getName()
	{
		return name;
	}
	
	public Key getKey()
	{
		return key;
	}
	 
	public String getServerBroadcast()
	{
		return serverBroadcast;
	}
	
	public String getPlayerBroadcast()
	{
		return playerBroadcast;
	}
	
	public List<Reward> getRewards()
	{
		return rewards;
	}
	
	public List<CustomFirework> getFireworks()
	{
		return firework;
	}
	
	public ParticleEffectObject getParticle()
	{
		return particle;
	}
	
	public SoundEffectObject getSound()
	{
		return sound;
	}
	
	/**
	 * Returns the ParticleEffectAroundObject passed as peao, which is separate from the
	 * ParticleEffectObject returned by getParticle.
	 */
	public ParticleEffectAroundObject getCrateParticle()
	{
		return peao;
	}
}
