/*
 * Checks how a villager trade's result is capped: a level above the limit is lowered, a limit of 0
 * removes the enchantment, the bypasstrader node keeps it, and clicks outside the result do
 * nothing.
 */
package io.github.quariro.enchantLimit;

import static java.util.Collections.emptyMap;
import static java.util.Collections.singletonMap;
import static org.bukkit.enchantments.Enchantment.DURABILITY;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class VillagerTradeTest extends ServerTestBase {
    private final Player player = new Player("player", false);

    @Test
    void theResultIsLoweredOrStrippedAtLimitZero() throws Exception {
        // With the default settings, a level of 9 comes out as 3.
        assertEquals(singletonMap(DURABILITY, 3), trade(player, sword(DURABILITY, 9)).getEnchantments());
        configure("DURABILITY", "0");
        assertEquals(emptyMap(), trade(player, sword(DURABILITY, 9)).getEnchantments());
    }

    @Test
    void bypasstraderKeepsTheLevel() {
        Player trader = new Player("trader", false, "enchantlimit.bypasstrader");
        assertEquals(singletonMap(DURABILITY, 9), trade(trader, sword(DURABILITY, 9)).getEnchantments());
    }

    @Test
    void aClickOutsideTheResultChangesNothing() {
        ItemStack offer = sword(DURABILITY, 9);
        // Raw slot 0 of a merchant view is one of the items the villager asks for, while the
        // result is slot 2.
        click(player, InventoryType.MERCHANT, InventoryType.SlotType.CONTAINER, 0, offer);
        assertEquals(singletonMap(DURABILITY, 9), offer.getEnchantments());
    }
}
