package me.venom.crates.objects.crates;

/**
 * One command of a reward, run as the console, and its delay in server ticks.
 */
public class CommandObject 
{
	private String command;
	private long delay;
	
	public CommandObject(String command, long delay)
	{
		this.command = command;
		this.delay = delay;
	}
	
	public String getCommand()
	{
		return command;
	}
	
	public long getDelay()
	{
		return delay;
	}
}
