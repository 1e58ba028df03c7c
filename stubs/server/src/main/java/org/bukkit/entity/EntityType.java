/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit.entity;

public enum EntityType {
    FIREWORK
}
