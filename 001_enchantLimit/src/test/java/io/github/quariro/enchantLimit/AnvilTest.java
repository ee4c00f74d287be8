package io.github.quariro.enchantLimit;

import static java.util.Collections.singletonMap;
import static org.bukkit.enchantments.Enchantment.DAMAGE_ALL;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.Test;

class AnvilTest extends ServerTestBase {
    private final Player player = new Player("player", false);

    @Test
    void anOverLimitResultIsLoweredAfterTheTick() {
        InventoryClickEvent click = click(player, InventoryType.ANVIL, InventoryType.SlotType.CONTAINER, 0,
                sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7));
        Inventory anvil = click.getView().getTopInventory();
        assertEquals(7, anvil.getItem(2).getEnchantmentLevel(DAMAGE_ALL));

        server.getScheduler().tick(1);
        assertEquals(5, anvil.getItem(2).getEnchantmentLevel(DAMAGE_ALL));
        assertFalse(click.isCancelled());
        assertNull(player.getItemOnCursor());
    }

    @Test
    void takingTheResultHandsTheLimitedResultToTheCursor() {
        InventoryClickEvent click = anvil(player, sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7));
        assertTrue(click.isCancelled());
        assertEquals(singletonMap(DAMAGE_ALL, 5), player.getItemOnCursor().getEnchantments());
        assertArrayEquals(new ItemStack[3], click.getView().getTopInventory().getContents());
    }

    @Test
    void anEnchantedBookResultHasItsStoredEnchantmentLowered() {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        meta.addStoredEnchant(DAMAGE_ALL, 7, true);
        book.setItemMeta(meta);
        anvil(player, sword(DAMAGE_ALL, 4), new ItemStack(Material.ENCHANTED_BOOK), book);
        assertEquals(singletonMap(DAMAGE_ALL, 5), ((EnchantmentStorageMeta) player.getItemOnCursor().getItemMeta()).getStoredEnchants());
    }

    @Test
    void allowrepairKeepsALevelCarriedOverFromAnInput() {
        Player repairer = new Player("repairer", false, "enchantlimit.allowrepair");
        anvil(repairer, sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 1), sword(DAMAGE_ALL, 7));
        assertEquals(singletonMap(DAMAGE_ALL, 7), repairer.getItemOnCursor().getEnchantments());
    }

    @Test
    void oneInputAloneChangesNothing() {
        InventoryClickEvent click = anvil(player, sword(DAMAGE_ALL, 7), null, sword(DAMAGE_ALL, 7));
        assertEquals(7, click.getView().getTopInventory().getItem(2).getEnchantmentLevel(DAMAGE_ALL));
        assertNull(player.getItemOnCursor());
    }

    @Test
    void takingAnEmptyResultKeepsTheInputsAndTheCursor() {
        ItemStack held = sword(Enchantment.DURABILITY, 1);
        player.setItemOnCursor(held);
        ItemStack first = sword(DAMAGE_ALL, 3);
        ItemStack second = new ItemStack(Material.ENCHANTED_BOOK);
        InventoryClickEvent click = anvil(player, first, second, null);
        assertArrayEquals(new ItemStack[] {first, second, null}, click.getView().getTopInventory().getContents());
        assertEquals(held, player.getItemOnCursor());
    }

    @Test
    void bypassanvilKeepsTheLevel() {
        Player bypasser = new Player("bypasser", false, "enchantlimit.bypassanvil");
        anvil(bypasser, sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7));
        assertEquals(singletonMap(DAMAGE_ALL, 7), bypasser.getItemOnCursor().getEnchantments());
    }

    @Test
    void anvilSuperEnchantCombinesTheInputsUpToTheLimit() throws Exception {
        configure("Allow_Anvil_Super_Enchant", "true", "DAMAGE_ALL", "7");
        anvil(player, sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5));
        assertEquals(6, player.getItemOnCursor().getEnchantmentLevel(DAMAGE_ALL));
        anvil(player, sword(DAMAGE_ALL, 2), sword(DAMAGE_ALL, 4), sword(DAMAGE_ALL, 4));
        assertEquals(4, player.getItemOnCursor().getEnchantmentLevel(DAMAGE_ALL));

        configure("DAMAGE_ALL", "5");
        anvil(player, sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5));
        assertEquals(5, player.getItemOnCursor().getEnchantmentLevel(DAMAGE_ALL));
    }

    @Test
    void withoutAnvilSuperEnchantTheResultKeepsItsOwnLevel() throws Exception {
        configure("DAMAGE_ALL", "7");
        anvil(player, sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5));
        assertEquals(5, player.getItemOnCursor().getEnchantmentLevel(DAMAGE_ALL));
    }
}
