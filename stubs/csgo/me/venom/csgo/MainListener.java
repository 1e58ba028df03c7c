/* Stand-in for the CSGO addon, which is shipped apart and cannot be had here: the class the plug-in looks for. */
package me.venom.csgo;

import org.bukkit.event.Listener;

public class MainListener implements Listener {
}
