/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit.command;

import org.bukkit.Server;

/** The console: holds every permission. */
public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Server.print("[console] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
