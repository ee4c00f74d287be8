package io.github.quariro.enchantLimit.utils;

import io.github.quariro.enchantLimit.EnchantLimit;
import io.github.quariro.enchantLimit.VanillaMaxEnchants;
import io.github.quariro.enchantLimit.files.ConfigClass;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

/**
 * Static helpers that apply the configured per-enchantment limits and tell the player when a level
 * changes.
 */
public final class EnchantmentUtil {

	/**
	 * Limit the enchantment using the config file.
	 * 
	 * @param plugin the EnchantLimit Class
	 * @param enchantment the enchantment to limit
	 * @param level the level of the enchantment
	 * @param player the player that is getting the enchantment
	 * @param enchantedWhere TABLE or ANVIL or VILLAGER
	 * @return the new level
	 */
	public static int limitEnchantment(EnchantLimit plugin, Enchantment enchantment, int level, Player player, String enchantedWhere) {
		String enchantmentName = enchantment.getName();
		// The config key is the enchantment name. A missing key reads as 0, which lands in the
		// removal branch below unless the player has a bypass.
		int configMaxLevel = plugin.getConfig().getInt(enchantmentName);
		// Enum valueOf throws IllegalArgumentException when the name has no VanillaMaxEnchants
		// constant.
		int vanillaMax = VanillaMaxEnchants.valueOf(enchantmentName).getValue();
		
		// There are three cases. With vanilla max 5, config 7 and level 4, the level may be
		// raised. With config 3 and level 4, it is lowered to 3. With config 5 and level 4, it is
		// returned unchanged.
		if (configMaxLevel > vanillaMax && configMaxLevel > level)
		{
			// Without superenchant the level stays as it is, even though the config allows more.
			int newLevel = level; 
			if (MiscUtil.permissionCheck(plugin, player, "superenchant"))
			{
				if (MiscUtil.permissionCheck(plugin, player, "alwayslucky"))
				{
					newLevel = configMaxLevel;
				} else
				{
					newLevel = EnchantmentUtil.getEnchantmentIncrease(plugin, enchantmentName, level);
				}
				
				// The message is sent only when the roll actually raised the level.
				if (newLevel > level)
				{
					sendLeveLChangeMessage(plugin, player, enchantmentName, Integer.toString(level), Integer.toString(newLevel), "Increase", enchantedWhere);
				}
			}
			
			return newLevel;
			
		} else if (level > configMaxLevel)
		{
			// Bypass permissions are per source. An enchantedWhere other than these three values
			// gets no bypass.
			if (enchantedWhere.equalsIgnoreCase("TABLE"))
			{
				if (MiscUtil.permissionCheck(plugin, player, "bypasstable"))
				{
					return level;
				}
			} else if (enchantedWhere.equalsIgnoreCase("ANVIL"))
			{
				if (MiscUtil.permissionCheck(plugin, player, "bypassanvil"))
				{
					return level;
				}
			} else if (enchantedWhere.equalsIgnoreCase("VILLAGER"))
			{
				if (MiscUtil.permissionCheck(plugin, player, "bypasstrader"))
				{
					return level;
				}
			}
			
			// A config maximum of 0 or less means removal. For example, level 3 with config 0
			// returns 0, and the caller then removes the enchantment.
			if (configMaxLevel > 0)
			{
				sendLeveLChangeMessage(plugin, player, enchantmentName, Integer.toString(level), Integer.toString(configMaxLevel), "Decrease", enchantedWhere);
				return configMaxLevel;
				
			} else
			{
				sendLeveLChangeMessage(plugin, player, enchantmentName, Integer.toString(level), "0", "Remove", enchantedWhere);
				return 0;
			}
		} else
		{
			return level;
		}
	}
	
	/**
	 * Get the level to increase the enchantment to.
	 * 
	 * @param plugin the EnchantLimit Class
	 * @param enchantment the enchantment to limit
	 * @param level the level of the enchantment
	 * @param sacraficeLevel the level of the sacrafice enchantment
	 * @return the new level
	 */
	public static int getAnvilIncreasedLevel(EnchantLimit plugin, Enchantment enchantment, int level, int sacraficeLevel)
	{
		// This only applies when anvil super enchanting is allowed. The higher sacrifice level
		// wins, and equal levels add one with no cap here: 2 and 4 give 4, while 3 and 3 give 4.
		if (plugin.getConfigClass().isAllowAnvilSuperEnchant())
		{
			if (sacraficeLevel > level)
			{
				level = sacraficeLevel;
			} else if (sacraficeLevel == level)
			{
				level++;
			}
		}
		return level;
	}
	
	
	
	/**
	 * Get the increased Enchantment Level chance.
	 * 
	 * @param plugin the EnchantLimit Class
	 * @param enchantmentName the name of the enchantment
	 * @param currentLevel the current level of the enchantment
	 * @return the possibly increased level
	 */
	public static int getEnchantmentIncrease(EnchantLimit plugin, String enchantmentName, int currentLevel)
	{
		int maxLevel = plugin.getConfigClass().getEnchantLimit(enchantmentName);
		int increaseChance = plugin.getConfigClass().getEnchantIncreaseChance(enchantmentName);
		// Each level between the current level and the maximum gets one independent roll. With max
		// 7, current 4 and chance 50, three rolls give a result from 4 to 7. If current is at or
		// above max, there are no rolls.
		int numberOfPotentialIncreases = maxLevel - currentLevel;
		for (int i = 1; i<=numberOfPotentialIncreases; i++)
		{
			// Rolls are 1 to 100 inclusive, so the chance is a percentage: 25 succeeds on rolls up
			// to 25. A value of 100 or more always succeeds and 0 or less never does.
			int randNum = MiscUtil.getRandomNumberFrom(1 , 100);
			if (randNum <= increaseChance)
			{
				currentLevel++;
			}
		}
		return currentLevel;
	}
	
	/**
	 * Send the message that the level has been changed.
	 * 
	 * @param plugin the EnchantLimit Class
	 * @param player the player to notify
	 * @param enchantmentName name of the enchantment
	 * @param oldLevelAsString old level of the enchantment
	 * @param newLevelAsString new level of the enchantment
	 * @param increaseDecreaseOrRemoved whether the enchantment has been increased, decreased or removed.
	 * @param enchantedWhere TABLE or ANVIL or VILLAGER
	 */
	private static void sendLeveLChangeMessage(EnchantLimit plugin, Player player, String enchantmentName, String oldLevelAsString, String newLevelAsString, String increaseDecreaseOrRemoved, String enchantedWhere)
	{
		ConfigClass config = plugin.getConfigClass();
		
		// An unmatched kind or source, or an unset message, leaves this empty and then nothing is
		// sent.
		String message="";
		
		// The placeholders are %enc for the name, %olv for the old level and %nlv for the new
		// level.
		if (increaseDecreaseOrRemoved.equalsIgnoreCase("Increase"))
		{
			if (enchantedWhere.equalsIgnoreCase("TABLE"))
			{
				if (config.getMessageLevelUpgradedTable() != null)
				{
					message = config.getMessageLevelUpgradedTable().replace("%enc", enchantmentName).replace("%olv", oldLevelAsString).replace("%nlv", newLevelAsString);				
				}
			} else if (enchantedWhere.equalsIgnoreCase("ANVIL"))
			{
				if (config.getMessageLevelUpgradedAnvil() != null)
				{
					message = config.getMessageLevelUpgradedAnvil().replace("%enc", enchantmentName).replace("%olv", oldLevelAsString).replace("%nlv", newLevelAsString);				
				}
			} else if(enchantedWhere.equalsIgnoreCase("VILLAGER"))
			{
				if (config.getMessageLevelUpgradedTrade() != null)
				{
					message = config.getMessageLevelUpgradedTrade().replace("%enc", enchantmentName).replace("%olv", oldLevelAsString).replace("%nlv", newLevelAsString);				
				}
			}	
		} else if (increaseDecreaseOrRemoved.equalsIgnoreCase("Decrease"))
		{
			if (enchantedWhere.equalsIgnoreCase("TABLE"))
			{
				if (config.getMessageLevelDowngradedTable() != null)
				{
					message = config.getMessageLevelDowngradedTable().replace("%enc", enchantmentName).replace("%olv", oldLevelAsString).replace("%nlv", newLevelAsString);				
				}
			} else if (enchantedWhere.equalsIgnoreCase("ANVIL"))
			{
				if (config.getMessageLevelDowngradedAnvil() != null)
				{
					message = config.getMessageLevelDowngradedAnvil().replace("%enc", enchantmentName).replace("%olv", oldLevelAsString).replace("%nlv", newLevelAsString);				
				}
			} else if(enchantedWhere.equalsIgnoreCase("VILLAGER"))
			{
				if (config.getMessageLevelDowngradedTrade() != null)
				{
					message = config.getMessageLevelDowngradedTrade().replace("%enc", enchantmentName).replace("%olv", oldLevelAsString).replace("%nlv", newLevelAsString);				
				}
			}		
		} else if (increaseDecreaseOrRemoved.equalsIgnoreCase("Remove"))
		{
			if (enchantedWhere.equalsIgnoreCase("TABLE"))
			{
				if (config.getMessageEnchantmentRemovedTable() != null)
				{
					message = config.getMessageEnchantmentRemovedTable().replace("%enc", enchantmentName).replace("%olv", oldLevelAsString).replace("%nlv", newLevelAsString);				
				}
			} else if (enchantedWhere.equalsIgnoreCase("ANVIL"))
			{
				if (config.getMessageEnchantmentRemovedAnvil() != null)
				{
					message = config.getMessageEnchantmentRemovedAnvil().replace("%enc", enchantmentName).replace("%olv", oldLevelAsString).replace("%nlv", newLevelAsString);				
				}
			} else if(enchantedWhere.equalsIgnoreCase("VILLAGER"))
			{
				if (config.getMessageEnchantmentRemovedTrade() != null)
				{
					message = config.getMessageEnchantmentRemovedTrade().replace("%enc", enchantmentName).replace("%olv", oldLevelAsString).replace("%nlv", newLevelAsString);				
				}
			}			
		}
		
		if (!message.equals(""))
		{
			player.sendMessage(MiscUtil.colour(message));
		}
	}
}
