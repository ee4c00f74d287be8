package io.github.quariro.enchantLimit.listeners;

import io.github.quariro.enchantLimit.EnchantLimit;
import io.github.quariro.enchantLimit.utils.EnchantmentUtil;
import io.github.quariro.enchantLimit.utils.MiscUtil;

import java.util.Iterator;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

/**
 * Keeps anvil results within the configured enchantment limits by rewriting the result slot after
 * each click or drag in an anvil view.
 */
public class OnAnvilUse implements Listener {

    EnchantLimit plugin;

    public OnAnvilUse(EnchantLimit passedPlugin) {
        plugin = passedPlugin;
    }

    @EventHandler
    public void onAnvilUse(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player))
            return;
        Player player = (Player) e.getWhoClicked();

        // Only run if anvil limiting is enabled and the player's top inventory is an anvil
        if (plugin.getConfigClass().isAnvilLimiter() && e.getView().getTopInventory().getType() == InventoryType.ANVIL) {
            // Slot 2 of an anvil is the result and slots 0 and 1 are the inputs. Cancelling stops
            // the normal take, so the player never receives the unlimited result. With the second
            // input empty, a rename, nothing is limited and the anvil gives the result itself.
            if (e.getClickedInventory() == e.getView().getTopInventory() && e.getSlot() == 2 && e.getView().getTopInventory().getItem(1) != null) {
                // Result slot clicked: cancel and hand the limited result to the cursor
                e.setCancelled(true);
                updateResultItem(e.getView().getTopInventory(), player, true);
            } else {
                // Update result item in case the player is editing the inventory
                updateResultItem(e.getView().getTopInventory(), player, false);
            }
        }
    }

    @EventHandler
    public void onAnvilUse(InventoryDragEvent e) {
        if (!(e.getWhoClicked() instanceof Player))
            return;
        Player player = (Player) e.getWhoClicked();

        // Only run if anvil limiting is enabled and the player's top inventory is an anvil
        if (plugin.getConfigClass().isAnvilLimiter() && e.getView().getTopInventory().getType() == InventoryType.ANVIL) {
            // Update result item in case the player is editing the inventory
            updateResultItem(e.getView().getTopInventory(), player, false);
        }
    }

    /**
     * Runs one tick later because click and drag events fire before the inventory changes, so the
     * inputs and the recomputed result are only readable afterwards. When setItemCursor is true,
     * the limited result goes to the cursor.
     */
    private void updateResultItem(final Inventory inventory, final Player player, final boolean setItemCursor) {
        plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                ItemStack[] items = inventory.getContents();
                ItemStack item1 = items[0];
                ItemStack item2 = items[1];
                // Nothing is changed unless both input slots hold a non-air item.
                boolean anvilFull = false;
                if (item1 != null && item2 != null && item1.getType() != Material.AIR && item2.getType() != Material.AIR)
                    anvilFull = true;

                if (anvilFull) {
                    ItemStack resultItem = inventory.getItem(2);

                    if (resultItem != null) {
                        if (resultItem.getType() != Material.ENCHANTED_BOOK) {
                            Iterator<Enchantment> keys = resultItem.getEnchantments().keySet().iterator();

                            while (keys.hasNext()) {
                                Enchantment enchantment = keys.next();
                                int level = resultItem.getEnchantments().get(enchantment);
                                boolean skipEnchantmentCheck = false;
                                // With the allowrepair permission, an enchantment whose result
                                // level equals its level on either input is left as is, so a
                                // repair keeps levels above the limit. For example, Sharpness 7 on
                                // an input and on the result stays 7.
                                if (MiscUtil.permissionCheck(plugin, player, "allowrepair") && (item1.getEnchantmentLevel(enchantment) == level || item2.getEnchantmentLevel(enchantment) == level))
                                    skipEnchantmentCheck = true;
                                if (!skipEnchantmentCheck) {
                                    // With Allow_Anvil_Super_Enchant, the inputs' levels decide the
                                    // level to limit instead of the result's own. A book input's
                                    // level is the one it stores.
                                    if (plugin.getConfigClass().isAllowAnvilSuperEnchant())
                                        level = EnchantmentUtil.getAnvilIncreasedLevel(plugin, enchantment, item1.getEnchantmentLevel(enchantment), item2.getType() == Material.ENCHANTED_BOOK ? ((EnchantmentStorageMeta) item2.getItemMeta()).getStoredEnchantLevel(enchantment) : item2.getEnchantmentLevel(enchantment));
                                    // A limited level of zero or less drops the enchantment
                                    // instead of applying it.
                                    level = EnchantmentUtil.limitEnchantment(plugin, enchantment, level, player, "ANVIL");
                                    // addUnsafeEnchantment skips the vanilla maximum-level and
                                    // item-type checks.
                                    if (level > 0)
                                        resultItem.addUnsafeEnchantment(enchantment, level);
                                    else
                                        resultItem.removeEnchantment(enchantment);
                                }
                            }
                        } else {
                            // Enchanted books hold their enchantments as stored enchants in this
                            // meta, not on the item itself.
                            EnchantmentStorageMeta meta = (EnchantmentStorageMeta) resultItem.getItemMeta();
                            Iterator<Enchantment> keys = meta.getStoredEnchants().keySet().iterator();

                            while (keys.hasNext()) {
                                boolean skipEnchantmentCheck = false;
                                Enchantment enchantment = keys.next();
                                int level = meta.getStoredEnchants().get(enchantment);

                                // Both inputs of a book result are books, whose levels are stored.
                                if (MiscUtil.permissionCheck(plugin, player, "allowrepair") && (((EnchantmentStorageMeta) item1.getItemMeta()).getStoredEnchantLevel(enchantment) == level || ((EnchantmentStorageMeta) item2.getItemMeta()).getStoredEnchantLevel(enchantment) == level))
                                    skipEnchantmentCheck = true;

                                if (!skipEnchantmentCheck) {
                                    level = EnchantmentUtil.limitEnchantment(plugin, enchantment, level, player, "ANVIL");
                                    if (level > 0)
                                        meta.addStoredEnchant(enchantment, level, true);
                                    else
                                        meta.removeStoredEnchant(enchantment);
                                }
                            }
                            // getItemMeta returns a copy, so write the changes back
                            resultItem.setItemMeta(meta);
                        }
                    }

                    // The result goes only to an empty cursor and, outside creative mode, for the
                    // anvil's level cost. clear empties both inputs, so each input stack is consumed
                    // whole.
                    int cost = ((AnvilInventory) inventory).getRepairCost();
                    boolean creative = player.getGameMode() == GameMode.CREATIVE;
                    if (setItemCursor && resultItem != null && (player.getItemOnCursor() == null || player.getItemOnCursor().getType() == Material.AIR) && (creative || player.getLevel() >= cost)) {
                        if (!creative)
                            player.setLevel(player.getLevel() - cost);
                        player.setItemOnCursor(resultItem);
                        inventory.clear();
                    }
                }
            }
        }, 1);
    }
}
