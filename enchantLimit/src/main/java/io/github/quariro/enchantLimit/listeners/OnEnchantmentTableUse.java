/*
 * When the enchanting-table limiter is on, each enchantment a table is about to apply is capped
 * through EnchantmentUtil.limitEnchantment under "TABLE", and those limited to zero or below are
 * dropped. Highest priority with ignoreCancelled means it edits the map after lower-priority
 * listeners, skipping cancelled events.
 */
package io.github.quariro.enchantLimit.listeners;

import io.github.quariro.enchantLimit.EnchantLimit;
import io.github.quariro.enchantLimit.utils.EnchantmentUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

public class OnEnchantmentTableUse implements Listener {

    EnchantLimit plugin;

    public OnEnchantmentTableUse (EnchantLimit passedPlugin) {
        plugin = passedPlugin;
    }

    @EventHandler(priority= EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEnchantmentTableUse(EnchantItemEvent e) {

        Player player = e.getEnchanter();

        if (plugin.getConfigClass().isEnchantingTableLimiter()) {
            // Limited levels go into a separate map because changing the event's map while
            // iterating its keys could throw ConcurrentModificationException.
            HashMap<Enchantment,Integer> enchantmentsToAdd = new HashMap<>();
            Iterator<Enchantment> enchantmentKeys = e.getEnchantsToAdd().keySet().iterator();

            while (enchantmentKeys.hasNext()) {
                Enchantment enchantment = enchantmentKeys.next();
                int level = e.getEnchantsToAdd().get(enchantment);

                level = EnchantmentUtil.limitEnchantment(plugin, enchantment, level, player, "TABLE");
                if (level > 0)
                    enchantmentsToAdd.put(enchantment, level);
            }

            // The event's own map is refilled in place, since the server applies that map.
            e.getEnchantsToAdd().clear();
            e.getEnchantsToAdd().putAll(enchantmentsToAdd);
        }
    }
}
