/*
 * Holds one crate reward: its name, the commands attached to it, a chance value and the GuiItem
 * that shows it. All four are set once in the constructor; nothing here checks chance's range.
 */
package me.venom.crates.objects.crates;

import java.util.List;

public class Reward 
{
	private String name;
	private List<CommandObject> commands;
	private double chance;
	private GuiItem guiitem;
	
	public Reward(String name, List<CommandObject> commands, double chance, GuiItem guiitem)
	{
		this.name = name;
		this.commands = commands;
		this.chance = chance;
		this.guiitem = guiitem;
	}
	
	public String getName()
	{
		return name;
	}
	
	public List<CommandObject> getCommands()
	{
		return commands;
	}
	
	public double getChance()
	{
		return chance;
	}
	
	public GuiItem getGuiItem()
	{
		return guiitem;
	}
}
