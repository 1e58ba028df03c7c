/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit;

/** The effects the crate files name. */
public enum Effect {
    MOBSPAWNER_FLAMES, LARGE_SMOKE
}
