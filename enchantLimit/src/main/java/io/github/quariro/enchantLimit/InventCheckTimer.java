/*
 * Delayed task that walks one player's inventory and pulls each enchantment above its configured
 * cap down to that cap, or strips it when the cap is 0 or less. The listener schedules it ten
 * ticks after changing levels when the Double_Check_Invent_Enabled switch is on, as a second pass
 * over what the player holds.
 */
package io.github.quariro.enchantLimit;

import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class InventCheckTimer extends BukkitRunnable {
    protected final Main plugin;
    protected final Player player;
    
    public InventCheckTimer(Player player, Main plugin)
    {
    	this.player = player;
    	this.plugin = plugin;
    }
    
    @Override
    public void run() {
    	
        // Visits indexes 35 down to 0; higher inventory indexes are not checked.
        for(int i = 35; i >= 0; i--)
        {
        	ItemStack item = player.getInventory().getItem(i);
        	
        	if (item != null && item.hasItemMeta() && item.getItemMeta().hasEnchants())
        	{
        		Set<Enchantment> keys = item.getEnchantments().keySet();
        		for (Enchantment enchantment: keys) {
        			
        			// The cap is read under the enchantment's name, and a missing key reads as 0,
        			// so such an enchantment is removed here.
        			int levelMAX = plugin.getConfig().getInt(enchantment.getName());
        			int level = item.getEnchantments().get(enchantment);
        			
        			// A player holding either bypass permission is skipped. Example: level 7 with
        			// cap 5 becomes 5.
        			if (!(player.hasPermission("enchantlimit.bypassanvil")) && 
        					!(player.hasPermission("enchantlimit.bypasstable")) && level > levelMAX) {
        				// The unsafe add takes a cap above the vanilla maximum, and a cap of 0 or
        				// less removes the enchantment, as the listener does.
        				if (levelMAX > 0)
        					item.addUnsafeEnchantment(enchantment, levelMAX);
        				else
        					item.removeEnchantment(enchantment);
        			}
        			
        		}
        	}
        }
    }
}
