/*
 * Bukkit event handlers that limit enchantment levels coming from the enchanting table, the
 * merchant result slot and the anvil result slot, each gated by its ConfigFile switch. The cap for
 * an enchantment is the config integer under its name. For each enchantment, a handler may first
 * raise the level toward the cap through getIncreaseLevel, when the cap exceeds the vanilla
 * maximum and the player passes the "superenchant" check. It then lowers a level above the cap
 * unless the player passes that source's bypass check. Both branches call doubleCheckInvent, which
 * may queue an InventCheckTimer. Chat messages go out only when SendMessage is on.
 */
package io.github.quariro.enchantLimit;

import io.github.quariro.enchantLimit.utils.MiscUtil;

import java.util.HashMap;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ListenerClass implements Listener {
	Main plugin;
    public ListenerClass(Main passedPlugin) {
        this.plugin = passedPlugin;
    }
	
	/**
	 * Collects the final levels in a separate map and swaps them into the event's map only after
	 * the loop, so the map whose keys are being iterated is not changed mid-loop.
	 */
	@EventHandler
	public void onEnchantmentTableUse(EnchantItemEvent e)
	{
		Player player = e.getEnchanter();
			
			if (plugin.getConfigFileClass().getEnchantingTableLimiter())
			{
				boolean sendMessages = plugin.getConfigFileClass().getSendMessages();
				Set<Enchantment> keys = e.getEnchantsToAdd().keySet();
				HashMap<Enchantment, Integer> itemsToEnchant = new HashMap<>();
				
				// Loop through enchants and correct levels.
				for (Enchantment enchantment: keys) {
			    	// getInt gives 0 for a missing key, so an enchantment with no config entry is
			    	// capped at 0 and dropped unless the player passes the "bypasstable" check.
			    	int levelMAX = plugin.getConfig().getInt(enchantment.getName());
			        int level = e.getEnchantsToAdd().get(enchantment);
			        // Enum valueOf throws IllegalArgumentException when no constant matches the
			        // enchantment's name, which ends the handler before the event's map is
			        // rewritten.
			        int vanillaMax = VanillaMaxEnchants.valueOf(enchantment.getName()).getValue();
			        // Kept at its own level unless the boost or the cap below changes it.
			        itemsToEnchant.put(enchantment, level);
			        
			        // The raise and the cap below exclude each other: raising needs levelMAX >
			        // level, capping needs level > levelMAX. Example: cap 7, vanilla max 5,
			        // offered 3 gives a new level from 3 to 7.
			        if (levelMAX > vanillaMax && levelMAX > level && Util.permissionCheck(plugin.getConfigFileClass(), player, "superenchant")) 
			        {	
				        // Check for random enchantment.
		        		int levelToSet = getIncreaseLevel(player, enchantment, level, levelMAX);
		        		itemsToEnchant.put(enchantment, levelToSet);
		        		doubleCheckInvent(player);

			        	if (sendMessages && levelToSet > level)
	        			{
			        		player.sendMessage(ChatColor.DARK_PURPLE + "Enchantment " + enchantment.getName() + " level changed from " + level + " to " + levelToSet + ".");
	        			}
			        }
			        	
			        	
			        // Compares the offered level. For example, offered 5 with cap 3 becomes 3;
			        // with cap 0 it is removed and the table does not add it.
			        if (level > levelMAX && !Util.permissionCheck(plugin.getConfigFileClass(), player, "bypasstable")) {
			        	doubleCheckInvent(player);
			        	// A cap of 0 or less takes the enchantment out of the new map, so the
			        	// table does not apply it.
			        	if (levelMAX> 0)
			        	{
			        		itemsToEnchant.put(enchantment, levelMAX);
			        		
			        		if (sendMessages) 
			        		{
			        			player.sendMessage(ChatColor.DARK_PURPLE + "Enchantment " + enchantment.getName() + " level changed from " + level + " to " + levelMAX + ".");
			        		}
			        	}
			        	else
			        	{
			        		itemsToEnchant.remove(enchantment);
			        		if (sendMessages)
			        		{
			        			player.sendMessage(ChatColor.DARK_PURPLE + "Enchantment " + enchantment.getName() + " level " + level + " not added!");
			        		}
			        	}
			        }
			    }
				// At last, update items (clear and add)
				e.getEnchantsToAdd().clear();
				e.getEnchantsToAdd().putAll(itemsToEnchant);
			}
	}

	/**
	 * Rewrites the enchantments of the merchant result item in place when its result slot is
	 * clicked. It uses the same raise-then-cap rules as the table, but with the "bypasstrader"
	 * check.
	 */
	@EventHandler
	public final void onVillagerTrade(InventoryClickEvent e)
	{       
		Player player = (Player) e.getWhoClicked();
        Inventory inventory = e.getInventory();
        SlotType slotType = e.getSlotType();
		
		if(inventory.getType().equals(InventoryType.MERCHANT) && plugin.getConfigFileClass().getVillagerLimiter()) 
		{ 
			boolean sendMessages = plugin.getConfigFileClass().getSendMessages();
            if (slotType == SlotType.RESULT)  
            {  
            	ItemStack resultItem = e.getCurrentItem();
            	// An empty result slot gives no item, so there is nothing to limit.
            	if (resultItem == null)
            	{
            		return;
            	}
				Set<Enchantment> keys = resultItem.getEnchantments().keySet();
				
				// Loop through enchants and correct levels.
				for (Enchantment enchantment: keys) {
			    	int levelMAX = plugin.getConfig().getInt(enchantment.getName());
			        int level = resultItem.getEnchantments().get(enchantment);
			        int vanillaMax = VanillaMaxEnchants.valueOf(enchantment.getName()).getValue();

			        if (levelMAX > vanillaMax && levelMAX > level && Util.permissionCheck(plugin.getConfigFileClass(), player, "superenchant")) 
			        {	
			        	// Check for random enchantment.
		        		int levelToSet = getIncreaseLevel(player, enchantment, level, levelMAX);
		        		// The unsafe add is needed because the new level can exceed the vanilla
		        		// maximum, which the plain add rejects.
		        		resultItem.addUnsafeEnchantment(enchantment, levelToSet);
		        		doubleCheckInvent(player);
		        		
		        		if (sendMessages && levelToSet > level)
	        			{
			        		player.sendMessage(ChatColor.DARK_PURPLE + "Enchantment " + enchantment.getName() + " level changed from " + level + " to " + levelToSet + ".");
	        			}
			        }
			        	
			        if (level > levelMAX && !Util.permissionCheck(plugin.getConfigFileClass(), player, "bypasstrader")) {
			        	doubleCheckInvent(player);

			        	// As at the table, a cap of 0 or less strips the enchantment from the
			        	// result instead of setting it.
			        	if (levelMAX > 0)
			        	{
			        		resultItem.addUnsafeEnchantment(enchantment, levelMAX);
			        		
			        		if (sendMessages) 
			        		{
			        			player.sendMessage(ChatColor.DARK_PURPLE + "Enchantment " + enchantment.getName() + " level changed from " + level + " to " + levelMAX + ".");
			        		}
			        	}
		        		else
		        		{
		        			resultItem.removeEnchantment(enchantment);
		        		
		        			if (sendMessages)
		        			{
		        				player.sendMessage(ChatColor.DARK_PURPLE + "Enchantment " + enchantment.getName() + " level " + level + " not added!");
		        			}
		        		}
			        }
			    }
            }  
		}
		
		
	}
	
	/**
	 * Applies the same raise-then-cap rules to the anvil result item in place, with the
	 * "bypassanvil" check. Repairs are skipped for players allowed to repair.
	 */
	@EventHandler
	public void onAnvilUse(InventoryClickEvent e)
	{
		// Non-player clickers are ignored before the cast below.
		if (!(e.getWhoClicked() instanceof Player))
		{
			return;
		}
		Player player = (Player) e.getWhoClicked();
		
		if (plugin.getConfigFileClass().getAnvilLimiter())
		{
			boolean sendMessages = plugin.getConfigFileClass().getSendMessages();
			if (e.getInventory().getType() == InventoryType.ANVIL) 
			{
				SlotType slotType = e.getSlotType();
                if (slotType == SlotType.RESULT) 
                {
                    ItemStack resultItem = e.getCurrentItem();
                    if (resultItem != null)
                    {
                    	ItemMeta meta = resultItem.getItemMeta();
                    	if (meta != null) 
                    	{
                    		// In an anvil inventory, indexes 0 and 1 hold the two input items.
                    		ItemStack[] items = e.getInventory().getContents();
                    		
                    		Set<Enchantment> keys = resultItem.getEnchantments().keySet();
                    		for (Enchantment enchantment: keys) {
                    			
                            	int levelMAX = plugin.getConfig().getInt(enchantment.getName());
                                int level = resultItem.getEnchantments().get(enchantment);
                                int vanillaMax = VanillaMaxEnchants.valueOf(enchantment.getName()).getValue();
                        		ItemStack item1 = items[0];
                        		ItemStack item2 = items[1];
                        		
                        		// Leave plain repairs untouched when the player is allowed to repair.
                        			
                        		if (Util.permissionCheck(plugin.getConfigFileClass(), player, "allowrepair") && 
                        				(item1.getEnchantmentLevel(enchantment) == level || item2 != null && item2.getEnchantmentLevel(enchantment) == level)
                        				&& item1.getType() != Material.ENCHANTED_BOOK && (item2 == null || item2.getType() != Material.ENCHANTED_BOOK)) 
                        		{
                        			continue;
                        		}
                        			
                                
                                // Only one of this raise and the cap below can run for an
                                // enchantment, since their level tests are opposite.
                                if (levelMAX > vanillaMax && levelMAX > level && Util.permissionCheck(plugin.getConfigFileClass(), player, "superenchant")) 
                                {
                                	// Check for random enchantment.
                                	int levelToSet = getIncreaseLevel(player, enchantment, level, levelMAX);
                                	resultItem.addUnsafeEnchantment(enchantment, levelToSet);
                                	doubleCheckInvent(player);
                                	
                		        	if (sendMessages && levelToSet > level)
                        			{
                		        		player.sendMessage(ChatColor.DARK_PURPLE + "Enchantment " + enchantment.getName() + " level changed from " + level + " to " + levelToSet + ".");
                        			}
                                }
                                	
                                if (level > levelMAX && !Util.permissionCheck(plugin.getConfigFileClass(), player, "bypassanvil")) {
                                    if (levelMAX > 0)
                                    {
	                                    resultItem.addUnsafeEnchantment(enchantment, levelMAX);
	                                    doubleCheckInvent(player);
	                                    
	                                    if (sendMessages) 
	                                    {
	                                    	player.sendMessage(ChatColor.DARK_PURPLE + "Enchantment " + enchantment.getName() + " level changed from " + level + " to " + levelMAX + ".");
	                                    }
                                    }
                                    else
                                    {
                                    	resultItem.removeEnchantment(enchantment);
                                    	doubleCheckInvent(player);
                                    	
                                    	if (sendMessages)
                                    	{
                                    		player.sendMessage(ChatColor.DARK_PURPLE + "Enchantment " + enchantment.getName() + " level " + level + " not added!");
                                    	}
                                    }
                                }
                    		}
                    	}
                    }
                }
				
			}
		}
	}
	
	/**
	 * Starts at the current level and draws a number from MiscUtil.getRandomNumberFrom(0, 100) for
	 * each step. Each draw at or below the "<name>_Chance" value adds one level, and the climb
	 * stops at the first miss or at levelMax. Players with "enchantlimit.alwayslucky" get levelMax
	 * outright.
	 */
	public int getIncreaseLevel(Player player, Enchantment enchantment, int level, int levelMax)
	{
		// A missing chance key reads as 0.
		int chance = plugin.getConfig().getInt(enchantment.getName() + "_Chance");
		
		if (!player.hasPermission("enchantlimit.alwayslucky"))
		{

			// Runs at most levelMax + 1 times, enough to climb from level 0 to levelMax. Example:
			// level 3, max 5, chance 50: draws 12 then 80 give 4.
			for(int i = 0; i <= levelMax; i++)
			{
				int randNum = MiscUtil.getRandomNumberFrom(0, 100);
				if (randNum <= chance && level < levelMax)
				{
					level = level + 1;
				}
				else
				{
					return level;
				}
			}
			
			return level;
		}
		else
		{
			return levelMax;
		}
	}
	
	/**
	 * Each call schedules its own task, so an event that changes several enchantments queues
	 * several checks.
	 */
	public void doubleCheckInvent(Player player)
	{
		if (plugin.getConfigFileClass().getDoubleCheckInvent())
		{
			InventCheckTimer inventCheckTimer = new InventCheckTimer(player, plugin);
			// runTaskLater runs the check on a later server tick, after this event's handlers have
			// returned.
			inventCheckTimer.runTaskLater(plugin, 10L); // Check Invent 10 ticks later
		}
	}
}
