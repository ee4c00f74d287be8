package io.github.quariro.enchantLimit.listeners;

import io.github.quariro.enchantLimit.EnchantLimit;
import io.github.quariro.enchantLimit.utils.EnchantmentUtil;
import io.github.quariro.enchantLimit.utils.MiscUtil;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

/**
 * The main AnvilUse Event Listener.
 * 
 */
public class OnAnvilUse implements Listener  {
	
	EnchantLimit plugin;
	
	public OnAnvilUse(EnchantLimit passedPlugin)
	{
		plugin = passedPlugin;
		
	}
	
	/**
	 * Listens for a click event which relates to the Anvil Inventory.
	 * 
	 * @param e the InventoryClickEvent
	 */
	@EventHandler
	public void onAnvilUse(InventoryClickEvent e) 
	{
		if (!(e.getWhoClicked() instanceof Player))
			return;
		
		Player player = (Player) e.getWhoClicked();
		
		// The top inventory is checked, so clicks in the player's own inventory also trigger this
		// while an anvil is open.
		if (plugin.getConfigClass().isAnvilLimiter() && e.getView().getTopInventory().getType() == InventoryType.ANVIL)
			updateResultItem(e.getView().getTopInventory(), player);
		
	}
	
	/**
	 * Listens for a drag event which relates to the Anvil Inventory
	 * 
	 * @param e the InventoryDragEvent
	 */
	@EventHandler
	public void onAnvilUse(InventoryDragEvent e)
	{
		if (!(e.getWhoClicked() instanceof Player))
			return;
		
		Player player = (Player) e.getWhoClicked();
		
		if (plugin.getConfigClass().isAnvilLimiter() && e.getView().getTopInventory().getType() == InventoryType.ANVIL)
			updateResultItem(e.getView().getTopInventory(), player);
	}
	
	/**
	 * Updates the result item in the Anvil Inventory to limit the enchantments.
	 * 
	 * @param inventory the Anvil Inventory
	 * @param player the player using the Anvil Inventory
	 */
	private void updateResultItem(final Inventory inventory, final Player player)
	{
		// The check runs one tick later so that the anvil has placed its result from this click or
		// drag in slot 2 before it is read. Reading it straight away would show the previous
		// result.
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			@Override
			public void run() {
				// Slots 0 and 1 hold the two input items and slot 2 holds the result.
				ItemStack[] items = inventory.getContents();
				ItemStack item1 = items[0];
				ItemStack item2 = items[1];
				boolean anvilFull = false;
				
				// Limits apply only when both inputs are present and neither is air. A single item
				// in the anvil is left alone.
				if (item1 != null && item2 != null)
				{
					if (item1.getType() != Material.AIR && item2.getType() != Material.AIR)
					{
						anvilFull = true;
					}
				}
				if (anvilFull)
				{
					ItemStack resultItem = inventory.getItem(2);
					if (resultItem != null)
					{
						// An enchanted book keeps its enchantments as stored enchants in its meta,
						// not as item enchantments, so books take the other branch.
						if (resultItem.getType() != Material.ENCHANTED_BOOK)
						{
							Set<Enchantment> keys = resultItem.getEnchantments().keySet();
							for (Enchantment enchantment : keys)
							{
								int level = resultItem.getEnchantments().get(enchantment);
								boolean skipEnchantmentCheck = false;
								
								// If the player doesn't have allow repair, or they do and it is not the same level as either levels in the two tools then check as usual
								if (MiscUtil.permissionCheck(plugin, player, "allowrepair"))
								{
									// With allowrepair, a result level equal to either input's
									// level counts as carried over. It is left unchanged, even
									// above the limit.
									if (item1.getEnchantmentLevel(enchantment) == level || item2.getEnchantmentLevel(enchantment) == level)
									{
										skipEnchantmentCheck = true;
									}
								}
								
								if (!skipEnchantmentCheck)
								{
									level = EnchantmentUtil.limitEnchantment(plugin, enchantment, level, player, "ANVIL");
									if (level > 0)
									{
										// addUnsafeEnchantment replaces the existing level and
										// accepts levels above the vanilla maximum. A limited
										// level of 0 removes the enchantment instead.
										resultItem.addUnsafeEnchantment(enchantment, level);
									} else 
									{
										resultItem.removeEnchantment(enchantment);
									}
								}
							}
						} else
						{
							// The cast assumes an enchanted book's meta is EnchantmentStorageMeta.
							EnchantmentStorageMeta meta = (EnchantmentStorageMeta) resultItem.getItemMeta();
							Set<Enchantment> keys = meta.getStoredEnchants().keySet();
							for (Enchantment enchantment : keys)
							{
								boolean skipEnchantmentCheck = false;
								int level = meta.getStoredEnchants().get(enchantment);
								if (MiscUtil.permissionCheck(plugin, player, "allowrepair"))
								{
									// Both inputs of a book result are books, whose levels are stored.
									if (((EnchantmentStorageMeta) item1.getItemMeta()).getStoredEnchantLevel(enchantment) == level || ((EnchantmentStorageMeta) item2.getItemMeta()).getStoredEnchantLevel(enchantment) == level)
									{
										skipEnchantmentCheck = true;
									}
								}
								
								if (!skipEnchantmentCheck)
								{
									level = EnchantmentUtil.limitEnchantment(plugin, enchantment, level, player, "ANVIL");
									if (level > 0)
									{
										// Passing true lets the stored level go beyond the vanilla
										// maximum when the config raises it.
										meta.addStoredEnchant(enchantment, level, true);
									} else
									{
										meta.removeStoredEnchant(enchantment);
									}
								} 							
							}
							// The meta is a copy, so it has to be written back to the book
							resultItem.setItemMeta(meta);
						}
					}
				}
			}
		}, 1);
	}
}
