/*
 * Actions behind the plugin's subcommands: the reload action rereads the config file through the
 * shared ConfigClass, then confirms to the sender in green.
 */
package io.github.quariro.enchantLimit.commands;

import io.github.quariro.enchantLimit.EnchantLimit;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class SubCommands {
    EnchantLimit plugin;

    public SubCommands(EnchantLimit plugin) {
        this.plugin = plugin;
    }

    public void executeReloadCommand(CommandSender sender) {
        plugin.getConfigClass().reload();
        sender.sendMessage(ChatColor.GREEN + "Config successfully reloaded!");
    }
}
