/*
 * Sends enchanting-table events for one player without permissions and checks the enchantments
 * that end up on the sword. Each config change takes effect through the reload command.
 */
package io.github.quariro.enchantLimit;

import static java.util.Collections.emptyMap;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.bukkit.enchantments.Enchantment.DAMAGE_ALL;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class EnchantingTableTest extends ServerTestBase {
    private final Player player = new Player("player", false);

    @Test
    void aLevelOverTheLimitIsLowered() {
        assertEquals(singletonMap(DAMAGE_ALL, 5), table(player, DAMAGE_ALL, 7));
    }

    @Test
    void aLimitOfZeroDropsTheEnchantment() throws Exception {
        // A limit of 0 removes the enchantment entirely, and the player is told it was not added.
        configure("DAMAGE_ALL", "0");
        assertEquals(emptyMap(), table(player, DAMAGE_ALL, 7));
        assertEquals(singletonList("\u00A75Enchantment DAMAGE_ALL level 7 not added!"), player.messages);
    }

    @Test
    void bypasstableKeepsTheLevel() {
        // The bypasstable permission keeps the offered 7.
        assertEquals(singletonMap(DAMAGE_ALL, 7), table(new Player("player", false, "enchantlimit.bypasstable"), DAMAGE_ALL, 7));
    }

    @Test
    void aDisabledLimiterChangesNothing() throws Exception {
        // With the table limiter off, the offered 7 goes through unchanged.
        configure("Enchanting_Table_Limiter_Enabled", "false");
        assertEquals(singletonMap(DAMAGE_ALL, 7), table(player, DAMAGE_ALL, 7));
    }

    @Test
    void aCancelledEnchantIsLeftAlone() {
        // The offered map is mutable, so finding it still at 7 afterwards shows the cancelled
        // event was not rewritten.
        Map<Enchantment, Integer> offered = new HashMap<>(singletonMap(DAMAGE_ALL, 7));
        EnchantItemEvent event = new EnchantItemEvent(player, new ItemStack(Material.DIAMOND_SWORD), offered);
        event.setCancelled(true);
        server.getPluginManager().callEvent(event);
        assertEquals(singletonMap(DAMAGE_ALL, 7), event.getEnchantsToAdd());
        // A cancelled event also leaves the sword without any enchantments.
        assertEquals(emptyMap(), event.getItem().getEnchantments());
    }
}
