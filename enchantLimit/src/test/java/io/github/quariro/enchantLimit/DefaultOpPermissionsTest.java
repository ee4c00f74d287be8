/*
 * An op is limited like anyone else until Default_OP_Permissions is turned on. After that, the
 * table keeps the offered level 7 for them.
 */
package io.github.quariro.enchantLimit;

import static java.util.Collections.singletonMap;
import static org.bukkit.enchantments.Enchantment.DAMAGE_ALL;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class DefaultOpPermissionsTest extends ServerTestBase {
    @Test
    void anOpBypassesTheLimitOnlyWithDefaultOpPermissions() throws Exception {
        Player op = new Player("op", true);
        assertEquals(singletonMap(DAMAGE_ALL, 5), table(op, DAMAGE_ALL, 7));
        configure("Default_OP_Permissions", "true");
        assertEquals(singletonMap(DAMAGE_ALL, 7), table(op, DAMAGE_ALL, 7));
    }
}
