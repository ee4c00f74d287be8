// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;

/** An item; its enchantments live in its meta, and an enchanted book's meta stores enchantments of its own. */
public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
        this.meta = type == Material.AIR ? null : type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.isEmpty();
    }

    /** A copy: changes reach the item only through setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta == null ? null : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    /** A copy of the enchantments and their levels. */
    public Map<Enchantment, Integer> getEnchantments() {
        return meta.getEnchants();
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return getEnchantments().getOrDefault(enchantment, 0);
    }

    public void addEnchantment(Enchantment enchantment, int level) {
        addUnsafeEnchantment(enchantment, level);
    }

    /** Sets or replaces the level, whatever the vanilla maximum. */
    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        meta.addEnchant(enchantment, level, true);
    }

    public int removeEnchantment(Enchantment enchantment) {
        int level = getEnchantmentLevel(enchantment);
        meta.removeEnchant(enchantment);
        return level;
    }

    @Override
    public String toString() {
        return meta == null ? type.toString() : type + " " + meta;
    }
}
