/*
 * Runs the plug-in's reload command as players with and without permission, then checks the
 * replies and whether an edited limit takes effect at the enchanting table.
 */
package io.github.quariro.enchantLimit;

import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.bukkit.enchantments.Enchantment.DAMAGE_ALL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTestBase {
    @Test
    void reloadByAHolderPutsTheEditedConfigInForce() throws Exception {
        Player op = new Player("op", true);
        // The file now sets DAMAGE_ALL to 3, but the loaded config keeps limiting it to 5 until a
        // reload.
        editConfig("DAMAGE_ALL", "3");
        assertEquals(singletonMap(DAMAGE_ALL, 5), table(op, DAMAGE_ALL, 7));
        // Clearing the messages sent during the table enchant leaves only the reload reply to
        // check.
        op.messages.clear();

        assertTrue(server.dispatchCommand(op, "enchantlimit reload"));
        assertEquals(singletonList("\u00A7aConfig successfully reloaded!"), op.messages);
        assertEquals(singletonMap(DAMAGE_ALL, 3), table(op, DAMAGE_ALL, 7));
    }

    @Test
    void reloadWithoutThePermissionIsRefused() throws Exception {
        Player player = new Player("player", false);
        editConfig("DAMAGE_ALL", "3");

        // The command reports failure and sends the refusal followed by the usage line, and the
        // limit stays at 5.
        assertFalse(server.dispatchCommand(player, "enchantlimit reload"));
        assertEquals(Arrays.asList("\u00A74You don't have permission for that!", "/enchantlimit reload"), player.messages);
        assertEquals(singletonMap(DAMAGE_ALL, 5), table(player, DAMAGE_ALL, 7));
    }

    @Test
    void withoutTheArgumentANonHolderGetsOnlyTheUsage() {
        Player player = new Player("player", false);
        // A bare command gives only the usage line, with no permission message.
        assertFalse(server.dispatchCommand(player, "enchantlimit"));
        assertEquals(singletonList("/enchantlimit reload"), player.messages);
    }
}
