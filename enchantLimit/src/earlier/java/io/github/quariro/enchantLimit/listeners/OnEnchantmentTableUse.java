/*
 * Caps the enchantments an enchanting table is about to apply: each entry of the event's
 * enchantment map goes through EnchantmentUtil.limitEnchantment tagged "TABLE", and the map is
 * edited in place so the item receives the adjusted levels.
 */
package io.github.quariro.enchantLimit.listeners;

import io.github.quariro.enchantLimit.EnchantLimit;
import io.github.quariro.enchantLimit.utils.EnchantmentUtil;

import java.util.Iterator;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

/**
 * The main EnchantmentTableUse Event Listener.
 * 
 */
public class OnEnchantmentTableUse implements Listener {
	
	EnchantLimit plugin;
	
	public OnEnchantmentTableUse(EnchantLimit passedPlugin)
	{
		plugin = passedPlugin;
		
	}
	
	/**
	 * Event listener that searches for the EnchantItemEvent.
	 * 
	 * @param e the event
	 */
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled = true)
	public void onEnchantmentTableUse(EnchantItemEvent e)
	{
		Player player = e.getEnchanter();
		
		if (plugin.getConfigClass().isEnchantingTableLimiter())
		{	
			Set<Enchantment> keys = e.getEnchantsToAdd().keySet();
			Iterator<Enchantment> iter = keys.iterator();
			while (iter.hasNext() )
			{
				Enchantment enchantment = iter.next();
				int level = e.getEnchantsToAdd().get(enchantment);
				// The returned level may be raised, lowered or kept, and a result of 0 means the
				// enchantment is dropped.
				level = EnchantmentUtil.limitEnchantment(plugin, enchantment, level, player, "TABLE");
				if (level > 0)
				{
					e.getEnchantsToAdd().put(enchantment, level);
				} else
				{
					// Removing through the key-set iterator deletes the entry from the backing map
					// without breaking the loop.
					iter.remove();
				}
			}
		}
	}
}
