/*
 * Checks a player's plugin permissions by short key and translates '&' colour codes in messages.
 * permissionCheck maps each of six keys to its "enchantlimit." node, then lets ops through when
 * the passed config allows it.
 */
package io.github.quariro.enchantLimit;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public final class Util {
    @SuppressWarnings("SimplifiableIfStatement")
    public static boolean permissionCheck(ConfigFile configFile, Player player, String permission) {
        // Starts false, so a key outside the six listed, such as "admin", is refused unless the op
        // override applies.
        boolean hasPermission = false;
        // Keys match exactly and case-sensitively, so "Reload" matches nothing.
        if (permission.equals("reload") && player.hasPermission("enchantlimit.reload")) hasPermission = true;
        if (permission.equals("bypassanvil") && player.hasPermission("enchantlimit.bypassanvil")) hasPermission = true;
        if (permission.equals("bypasstable") && player.hasPermission("enchantlimit.bypasstable")) hasPermission = true;
        if (permission.equals("bypasstrader") && player.hasPermission("enchantlimit.bypasstrader")) hasPermission = true;
        if (permission.equals("superenchant") && player.hasPermission("enchantlimit.superenchant")) hasPermission = true;
        if (permission.equals("allowrepair") && player.hasPermission("enchantlimit.allowrepair")) hasPermission = true;
        // Checked last and grants every key, even unknown ones, to ops while defaultOPPermissions
        // is set.
        if (player.isOp() && configFile.getDefaultOPPermissions()) hasPermission = true;

        // No check ever sets the flag back to false, so any single match grants.
        return hasPermission;
    }

    public static String colour(String msg) {
        // '&' codes become colour codes, so "&cDone" turns red.
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
}
