/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit;

/** The sounds of a 1.12 server that the crate files name. */
public enum Sound {
    UI_BUTTON_CLICK
}
