/*
 * Limits the enchantments on a merchant trade's result when the player clicks its result slot, but
 * only while the villager limiter is enabled in the config. Each enchantment on the clicked item
 * is passed to EnchantmentUtil.limitEnchantment tagged "VILLAGER", then re-applied at the returned
 * level or removed when that level is 0.
 */
package io.github.quariro.enchantLimit.listeners;

import io.github.quariro.enchantLimit.EnchantLimit;
import io.github.quariro.enchantLimit.utils.EnchantmentUtil;

import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The main VillagerTrade Event Listener.
 * 
 */
public class OnVillagerTrade implements Listener  {
	
	EnchantLimit plugin;
	
	public OnVillagerTrade(EnchantLimit passedPlugin)
	{
		plugin = passedPlugin;
		
	}
	
	/**
	 * Event listener that searches for InventoryClickEvents.
	 * 
	 * @param e the event
	 */
	@EventHandler
	public final void onVillagerTrade(InventoryClickEvent e)
	{
		Player player = (Player) e.getWhoClicked();
		Inventory inventory = e.getInventory();
		InventoryType.SlotType slotType = e.getSlotType();
		
		if (inventory.getType().equals(InventoryType.MERCHANT))
		{
			if (plugin.getConfigClass().isVillagerLimiter())
			{
				if (slotType == InventoryType.SlotType.RESULT)
				{
					ItemStack resultItem = e.getCurrentItem();
					// An empty result slot leaves nothing to limit.
					if (resultItem == null)
					{
						return;
					}
					Set<Enchantment> keys = resultItem.getEnchantments().keySet();
					for (Enchantment enchantment : keys)
					{
						int level = resultItem.getEnchantments().get(enchantment);
						level = EnchantmentUtil.limitEnchantment(plugin, enchantment, level, player, "VILLAGER");
						if (level > 0)
						{
							// addUnsafeEnchantment is used because a limited or raised level can
							// fall outside the enchantment's normal range, which addEnchantment
							// would reject.
							resultItem.addUnsafeEnchantment(enchantment, level);
						} else
						{
							resultItem.removeEnchantment(enchantment);
						}
					}
					
				}
			}
		}	
	}
	
}
