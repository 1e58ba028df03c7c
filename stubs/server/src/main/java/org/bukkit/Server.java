/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** The one running server: its world, players, commands, plug-ins and scheduler. */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /** Everything the server is made to do is printed here, one line each, colour codes left out. */
    public static void print(String line) {
        System.out.println(line.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld() {
        return world;
    }

    public Player join(String name) {
        Player player = new Player(name, world);
        players.put(name.toLowerCase(), player);
        print("[server] " + name + " joined");
        return player;
    }

    /**
     * Needs the whole name, ignoring case; Bukkit's getPlayer also matches a name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public void addCommand(Command command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = getCommand(words[0]);
        // An unknown command is only printed and gives false; a real server also tells the sender
        // it is unknown.
        if (command == null) {
            print("[" + (sender == console ? "console" : sender.getName()) + " ran] " + commandLine);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
