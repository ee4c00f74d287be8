/*
 * Reloads the plugin's Bukkit configuration and then its config-file wrapper, and tells the
 * requesting player in green chat that the reload succeeded.
 */
package io.github.quariro.enchantLimit.commands;

import io.github.quariro.enchantLimit.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ReloadCommand {
    Main plugin;

    public ReloadCommand(Main plugin) {
        this.plugin = plugin;
    }

    public void executeReloadCommand(Player p) {
        this.plugin.reloadConfig();
        this.plugin.getConfigFileClass().reload();
        // The message is sent after both reload calls return, so it does not mean that any config
        // values changed.
        p.sendMessage(ChatColor.GREEN + "Config successfully reloaded!");
    }

}
