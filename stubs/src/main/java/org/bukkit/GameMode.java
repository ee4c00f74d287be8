// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
