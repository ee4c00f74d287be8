package io.github.quariro.enchantLimit.utils;

import io.github.quariro.enchantLimit.EnchantLimit;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public final class MiscUtil {
	
	/**
	 * Check the permission of the player. 
	 * 
	 * @param plugin the EnchantLimit Class 
	 * @param player the player to check
	 * @param permissionToCheck the permission
	 * @return whether the player has the permission
	 */
	public static boolean permissionCheck(EnchantLimit plugin, Player player, String permissionToCheck) 
	{
		// Each key maps to the node "enchantlimit.<key>". An unknown key matches no node.
		boolean hasPermission = false;
		if (permissionToCheck.equals("reload"))
		{
			if (player.hasPermission("enchantlimit.reload"))
			{
				hasPermission = true;
			}
		}
		if (permissionToCheck.equals("bypassanvil"))
		{
			if (player.hasPermission("enchantlimit.bypassanvil"))
			{
				hasPermission = true;
			}
		}
		if (permissionToCheck.equals("bypasstable"))
		{
			if (player.hasPermission("enchantlimit.bypasstable"))
			{
				hasPermission = true;
			}
		}
		if (permissionToCheck.equals("bypasstrader"))
		{
			if (player.hasPermission("enchantlimit.bypasstrader"))
			{
				hasPermission = true;
			}
		}
		if (permissionToCheck.equals("superenchant"))
		{
			if (player.hasPermission("enchantlimit.superenchant"))
			{
				hasPermission = true;
			}
		}
		if (permissionToCheck.equals("allowrepair"))
		{
			if (player.hasPermission("enchantlimit.allowrepair"))
			{
				hasPermission = true;
			}
		}
		if (permissionToCheck.equals("alwayslucky"))
		{
			if (player.hasPermission("enchantlimit.alwayslucky"))
			{
				hasPermission = true;
			}
		}
		
		// With default OP permissions on, an op passes every check, whatever the key and even if
		// the key is unknown.
		if (player.isOp())
		{
			if (plugin.getConfigClass().isDefaultOPPermissions())
			{
				hasPermission = true;
			}
		}
		
		return hasPermission;
		
	}
	
	/**
	 * Translate Alternate Colour code.
	 * 
	 * @param string the string to translate
	 * @return the new string
	 */
	public static String colour(String string)
	{
		// An '&' followed by a colour code becomes a chat colour.
		return ChatColor.translateAlternateColorCodes('&', string);
	}
	
	/**
	 * Random number generation between 2 numbers inclusive.
	 * 
	 * @param min the minimum number to generate
	 * @param max the maximum number to generate
	 * @return the random number
	 */
	public static int getRandomNumberFrom(int min, int max) {
	    Random random = new Random();
	    // nextInt excludes its bound, so adding one covers min to max inclusive: (1, 100) gives
	    // nextInt(100) + 1, which is 1 to 100. If max is below min, the bound is not positive and
	    // nextInt throws IllegalArgumentException.
	    return random.nextInt((max + 1) - min) + min;
	}

}
