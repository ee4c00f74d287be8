/*
 * Handles the enchantlimit command: a case-insensitive "reload" first argument is passed to
 * SubCommands, but only for senders holding enchantlimit.reload, while no argument or any other
 * argument shows the reload usage to permitted senders and returns false.
 */
package io.github.quariro.enchantLimit.commands;

import io.github.quariro.enchantLimit.EnchantLimit;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {

    SubCommands subCmds;
    EnchantLimit plugin;

    public Commands(EnchantLimit passedPlugin){
        this.subCmds = new SubCommands(passedPlugin);
        this.plugin = passedPlugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        if (args.length == 0){
            if (sender.hasPermission("enchantlimit.reload")){
                sender.sendMessage(ChatColor.DARK_RED + "EnchantLimt Commands:");
                sender.sendMessage(ChatColor.RED + "/enchantlimit reload");
            }
            // Returning false makes Bukkit also send the command's usage text, so senders without
            // the permission still get that reply.
            return false;
        }

        // Only the first argument is checked, so "/enchantlimit reload extra" still reloads.
        if (args[0].equalsIgnoreCase("Reload")){
            if (sender.hasPermission("enchantlimit.reload")){
                subCmds.executeReloadCommand(sender);
            }else{
                sender.sendMessage(ChatColor.DARK_RED + "You don't have permission for that!");
                // False here adds Bukkit's usage text after the denial message.
                return false;
            }
            return true;
        }
        else {
            //Invalid command, print commands.
            if (sender.hasPermission("enchantlimit.reload")){
                sender.sendMessage(ChatColor.DARK_RED + "EnchantLimt Commands:");
                sender.sendMessage(ChatColor.RED + "/enchantlimit reload");
            }
            return false;
        }
    }
}
