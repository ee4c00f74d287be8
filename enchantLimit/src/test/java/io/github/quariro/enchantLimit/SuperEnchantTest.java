/*
 * Checks when a table offer is raised past the vanilla level to the configured limit: the
 * superenchant node is needed, and then either alwayslucky or a chance of 100 lifts level 5 to 7.
 */
package io.github.quariro.enchantLimit;

import static java.util.Collections.singletonMap;
import static org.bukkit.enchantments.Enchantment.DAMAGE_ALL;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** DAMAGE_ALL's limit of 7 lies above its vanilla maximum of 5. */
class SuperEnchantTest extends ServerTestBase {
    @BeforeEach
    void raiseTheLimit() throws Exception {
        // Runs before each test, so every case starts with the limit at 7.
        configure("DAMAGE_ALL", "7");
    }

    @Test
    void alwaysluckyGivesTheLimit() {
        Player lucky = new Player("lucky", false, "enchantlimit.superenchant", "enchantlimit.alwayslucky");
        assertEquals(singletonMap(DAMAGE_ALL, 7), table(lucky, DAMAGE_ALL, 5));
    }

    @Test
    void aChanceOfHundredGivesTheLimit() throws Exception {
        configure("DAMAGE_ALL_Chance", "100");
        assertEquals(singletonMap(DAMAGE_ALL, 7), table(new Player("player", false, "enchantlimit.superenchant"), DAMAGE_ALL, 5));
    }

    @Test
    void withoutSuperenchantTheLevelStays() throws Exception {
        configure("DAMAGE_ALL_Chance", "100");
        // A sure chance and alwayslucky together still change nothing without superenchant.
        assertEquals(singletonMap(DAMAGE_ALL, 5), table(new Player("player", false, "enchantlimit.alwayslucky"), DAMAGE_ALL, 5));
    }
}
