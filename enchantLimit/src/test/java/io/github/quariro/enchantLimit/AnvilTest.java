/*
 * Drives the anvil listener through the base class's click helpers, then checks the result slot,
 * the cursor and the player's levels once the one-tick delay the listener waits for has passed. A
 * click outside the result slot only rewrites the result in place. Taking the result with both
 * inputs filled cancels the click and moves the limited result to an empty cursor, clearing the
 * anvil. Cases cover books, the allowrepair and bypassanvil permissions, level cost, creative mode
 * and Allow_Anvil_Super_Enchant, with the default config limiting DAMAGE_ALL to 5.
 */
package io.github.quariro.enchantLimit;

import static java.util.Collections.singletonMap;
import static org.bukkit.enchantments.Enchantment.DAMAGE_ALL;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.jupiter.api.Test;

class AnvilTest extends ServerTestBase {
    private final Player player = new Player("player", false);

    @Test
    void anOverLimitResultIsLoweredAfterTheTick() {
        // Slot 0 is an input, not the result, so the click goes through and the result is
        // rewritten only inside the anvil, never handed to the cursor.
        InventoryClickEvent click = click(player, InventoryType.ANVIL, InventoryType.SlotType.CONTAINER, 0,
                sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7));
        Inventory anvil = click.getView().getTopInventory();
        // The listener has not run before the scheduled tick, so the result still shows 7.
        assertEquals(7, anvil.getItem(2).getEnchantmentLevel(DAMAGE_ALL));

        server.getScheduler().tick(1);
        assertEquals(5, anvil.getItem(2).getEnchantmentLevel(DAMAGE_ALL));
        assertFalse(click.isCancelled());
        assertNull(player.getItemOnCursor());
    }

    @Test
    void takingTheResultHandsTheLimitedResultToTheCursor() {
        // Clicking the result with both inputs present cancels the take. After the tick the sword,
        // lowered from 7 to 5, is on the cursor and all three anvil slots are empty.
        InventoryClickEvent click = anvil(player, sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7));
        assertTrue(click.isCancelled());
        assertEquals(singletonMap(DAMAGE_ALL, 5), player.getItemOnCursor().getEnchantments());
        assertArrayEquals(new ItemStack[3], click.getView().getTopInventory().getContents());
    }

    static ItemStack book(Enchantment enchantment, int level) {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) book.getItemMeta();
        // Passing true lets the stored level go past the vanilla maximum, so a book at 7 can be
        // built.
        meta.addStoredEnchant(enchantment, level, true);
        book.setItemMeta(meta);
        return book;
    }

    static Map<Enchantment, Integer> stored(ItemStack book) {
        return ((EnchantmentStorageMeta) book.getItemMeta()).getStoredEnchants();
    }

    @Test
    void anEnchantedBookResultHasItsStoredEnchantmentLowered() {
        // The plain enchanted book fills the second input, so the anvil counts as full. The book
        // result's stored 7 is lowered to 5 without the input metas ever being cast, as the player
        // lacks allowrepair.
        anvil(player, sword(DAMAGE_ALL, 4), new ItemStack(Material.ENCHANTED_BOOK), book(DAMAGE_ALL, 7));
        assertEquals(singletonMap(DAMAGE_ALL, 5), stored(player.getItemOnCursor()));
    }

    @Test
    void allowrepairKeepsALevelCarriedOverFromAnInput() {
        Player repairer = new Player("repairer", false, "enchantlimit.allowrepair");
        // The result's 7 equals the first input's 7, so allowrepair keeps it above the limit even
        // though the second input holds only 1.
        anvil(repairer, sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 1), sword(DAMAGE_ALL, 7));
        assertEquals(singletonMap(DAMAGE_ALL, 7), repairer.getItemOnCursor().getEnchantments());

        ItemStack result = book(DAMAGE_ALL, 7);
        EnchantmentStorageMeta meta = (EnchantmentStorageMeta) result.getItemMeta();
        meta.addStoredEnchant(Enchantment.DURABILITY, 1, true);
        result.setItemMeta(meta);
        // The cursor must be empty again, or the listener hands over nothing.
        repairer.setItemOnCursor(null);
        // Each stored level on the result matches one of the book inputs, DAMAGE_ALL 7 or
        // DURABILITY 1, so both are kept as they are.
        anvil(repairer, book(DAMAGE_ALL, 7), book(Enchantment.DURABILITY, 1), result);
        assertEquals(meta.getStoredEnchants(), stored(repairer.getItemOnCursor()));
    }

    @Test
    void oneInputAloneChangesNothingAndTheAnvilGivesTheResult() {
        // With slot 1 empty the click is not cancelled, and the delayed task changes nothing
        // because the anvil is not full.
        InventoryClickEvent click = anvil(player, sword(DAMAGE_ALL, 7), null, sword(DAMAGE_ALL, 7));
        assertFalse(click.isCancelled());
        assertEquals(7, click.getView().getTopInventory().getItem(2).getEnchantmentLevel(DAMAGE_ALL));
        assertNull(player.getItemOnCursor());
    }

    @Test
    void theInputsAndAHeldCursorItemStayWhenTheResultIsEmptyOrTheCursorFull() {
        ItemStack held = sword(Enchantment.DURABILITY, 1);
        player.setItemOnCursor(held);
        ItemStack first = sword(DAMAGE_ALL, 3);
        ItemStack second = new ItemStack(Material.ENCHANTED_BOOK);
        // With no result there is nothing to limit or hand over, so the inputs stay in the anvil
        // and the held item stays on the cursor.
        InventoryClickEvent click = anvil(player, first, second, null);
        assertArrayEquals(new ItemStack[] {first, second, null}, click.getView().getTopInventory().getContents());
        assertEquals(held, player.getItemOnCursor());

        ItemStack[] full = {first, sword(DAMAGE_ALL, 3), sword(DAMAGE_ALL, 4)};
        // Here a result exists, but the cursor is already occupied, so the anvil and the cursor
        // are both left unchanged. The level 4 result is under the limit and stays 4.
        click = anvil(player, full);
        assertArrayEquals(full, click.getView().getTopInventory().getContents());
        assertEquals(held, player.getItemOnCursor());
    }

    @Test
    void takingTheResultCostsTheAnvilsLevelsOutsideCreative() {
        player.setLevel(10);
        // At level 10 the cost of 4 is paid, leaving 6.
        assertEquals(singletonMap(DAMAGE_ALL, 4), takeAtCost(4).getEnchantments());
        assertEquals(6, player.getLevel());

        player.setItemOnCursor(null);
        player.setLevel(2);
        // With 2 levels against a cost of 4, the result stays in the anvil and no levels are
        // taken.
        assertNull(takeAtCost(4));
        assertEquals(2, player.getLevel());

        player.setGameMode(GameMode.CREATIVE);
        // In creative mode the result is handed over at 2 levels and the level is not reduced.
        assertEquals(singletonMap(DAMAGE_ALL, 4), takeAtCost(4).getEnchantments());
        assertEquals(2, player.getLevel());
    }

    /** The player takes a combined result costing that many levels; gives the cursor. */
    private ItemStack takeAtCost(int cost) {
        // The result's level 4 is under the limit, so only the cost and the game mode decide
        // whether it is handed over.
        InventoryClickEvent click = click(player, InventoryType.ANVIL, InventoryType.SlotType.RESULT, 2,
                sword(DAMAGE_ALL, 3), sword(DAMAGE_ALL, 3), sword(DAMAGE_ALL, 4));
        // The plug-in reads the cost when it hands the result over, a tick after the click.
        ((AnvilInventory) click.getView().getTopInventory()).setRepairCost(cost);
        server.getScheduler().tick(1);
        return player.getItemOnCursor();
    }

    @Test
    void bypassanvilKeepsTheLevel() {
        Player bypasser = new Player("bypasser", false, "enchantlimit.bypassanvil");
        // With bypassanvil the 7 stays, where the default limit would lower it to 5.
        anvil(bypasser, sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7), sword(DAMAGE_ALL, 7));
        assertEquals(singletonMap(DAMAGE_ALL, 7), bypasser.getItemOnCursor().getEnchantments());
    }

    @Test
    void anvilSuperEnchantCombinesTheInputsUpToTheLimit() throws Exception {
        // Raising the DAMAGE_ALL limit to 7 leaves room above 5, so the combined level can be
        // seen.
        configure("Allow_Anvil_Super_Enchant", "true", "DAMAGE_ALL", "7");
        anvil(player, sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5));
        // Two inputs at 5 give 6, one above the equal input levels, even though the result slot
        // itself held 5.
        assertEquals(6, player.getItemOnCursor().getEnchantmentLevel(DAMAGE_ALL));
        // The player puts each result away, as a full cursor takes none.
        player.setItemOnCursor(null);
        anvil(player, sword(DAMAGE_ALL, 2), sword(DAMAGE_ALL, 4), sword(DAMAGE_ALL, 4));
        // Unequal inputs of 2 and 4 give the higher one, 4.
        assertEquals(4, player.getItemOnCursor().getEnchantmentLevel(DAMAGE_ALL));
        player.setItemOnCursor(null);
        anvil(player, sword(DAMAGE_ALL, 1), book(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5));
        // The book's stored 5 counts as the second input's level, so inputs of 1 and 5 give 5.
        assertEquals(5, player.getItemOnCursor().getEnchantmentLevel(DAMAGE_ALL));

        configure("DAMAGE_ALL", "5");
        player.setItemOnCursor(null);
        // With the limit back at 5, the 6 combined from two 5s is cut to 5.
        anvil(player, sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5));
        assertEquals(5, player.getItemOnCursor().getEnchantmentLevel(DAMAGE_ALL));
    }

    @Test
    void withoutAnvilSuperEnchantTheResultKeepsItsOwnLevel() throws Exception {
        configure("DAMAGE_ALL", "7");
        // Without the option, only the result slot's own 5 is checked against the limit of 7, so
        // two 5s stay at 5.
        anvil(player, sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5), sword(DAMAGE_ALL, 5));
        assertEquals(5, player.getItemOnCursor().getEnchantmentLevel(DAMAGE_ALL));
    }
}
