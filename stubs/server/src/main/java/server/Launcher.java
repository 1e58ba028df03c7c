/* Stand-in for the game server's launcher: loads the plug-ins and plays the server console from standard input. */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Run in a server folder: every jar in plugins/ is loaded through a class loader of its own and
 * enabled with plugins/<name>/ as its data folder; then each line of standard input is a console
 * line, until "stop" or the end of input.
 */
public class Launcher {
    private static final List<JavaPlugin> plugins = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        start(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                handle(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stop();
    }

    /** A new server in that folder, with its plug-ins loaded and enabled. */
    public static void start(File folder) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        plugins.clear();
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        // Jars load in the order listFiles gives, which Java does not fix, and depend entries are
        // not read; Bukkit orders loading by depend and softdepend.
        for (File jar : jars == null ? new File[0] : jars) {
            URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Launcher.class.getClassLoader());
            PluginDescriptionFile description;
            // A jar without plugin.yml makes findResource give null and ends start with an
            // exception; Bukkit logs such a jar and loads the rest.
            try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
                description = new PluginDescriptionFile(yml);
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(description, new File(folder, "plugins/" + description.getName()), loader);
            server.getPluginManager().addPlugin(description.getName(), plugin);
            description.getCommands().forEach((name, settings) -> server.addCommand(
                    new Command(name, String.valueOf(settings == null ? "" : settings.getOrDefault("usage", "")))));
            plugins.add(plugin);
        }
        for (JavaPlugin plugin : plugins) {
            String name = plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion();
            Server.print("[server] Enabling " + name);
            try {
                plugin.onEnable();
                Server.print("[server] " + name + " enabled");
            } catch (Throwable e) {
                e.printStackTrace();
                Server.print("[server] Error enabling " + name);
            }
        }
    }

    public static void stop() {
        // Disables in load order, and an exception from onDisable ends the loop; Bukkit disables
        // in reverse load order and logs such an error.
        for (JavaPlugin plugin : plugins) {
            Server.print("[server] Disabling " + plugin.getDescription().getName());
            plugin.onDisable();
        }
    }

    /** One console line; anything that is not a word of the stand-in is a console command. */
    public static void handle(String line) {
        Server server = Bukkit.getServer();
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
        switch (words[0]) {
            case "join" -> server.join(words[1]);
            case "op" -> player.setOp(true);
            case "as" -> server.dispatchCommand(player, line.trim().split(" +", 3)[2].replaceFirst("^/", ""));
            case "block" -> block(words, 1).setType(Material.valueOf(words[4]));
            case "look" -> player.setTarget(block(words, 2));
            case "right", "left" -> call(new PlayerInteractEvent(player, words[0].equals("right")
                    ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK, player.getInventory().getItemInHand(),
                    block(words, 2)), words[0] + " click by " + player.getName());
            case "hold" -> player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
            case "inv" -> Server.print("[inventory of " + player.getName() + "] " + player.getInventory());
            case "click" -> {
                Inventory inventory = player.getOpenInventory();
                call(new InventoryClickEvent(inventory), "click by " + player.getName() + " on slot " + words[2]
                        + " of '" + inventory.getName() + "'");
            }
            case "tick" -> server.getScheduler().tick(Integer.parseInt(words[1]));
            default -> server.dispatchCommand(server.getConsoleSender(), line.trim().replaceFirst("^/", ""));
        }
    }

    private static Block block(String[] words, int from) {
        return Bukkit.getServer().getWorld().getBlockAt(Integer.parseInt(words[from]),
                Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static void call(Event event, String what) {
        Bukkit.getPluginManager().callEvent(event);
        Server.print("[event] " + what + (event.isCancelled() ? " cancelled" : " not cancelled"));
    }
}
