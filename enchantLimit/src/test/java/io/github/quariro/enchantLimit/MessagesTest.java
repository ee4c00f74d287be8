/*
 * Sets the table downgrade message in the config and checks what the player receives when 7 is
 * lowered to 5.
 */
package io.github.quariro.enchantLimit;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static java.util.Collections.singletonMap;
import static org.bukkit.enchantments.Enchantment.DAMAGE_ALL;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class MessagesTest extends ServerTestBase {
    private final Player player = new Player("player", false);

    @Test
    void theConfiguredMessageIsFilledInAndColoured() throws Exception {
        // %enc, %olv and %nlv are filled with the enchantment name and the old and new levels, and
        // &c becomes a colour code.
        configure("Message_Level_Downgraded_Table", "'&c%enc: %olv -> %nlv'");
        table(player, DAMAGE_ALL, 7);
        assertEquals(singletonList("\u00A7cDAMAGE_ALL: 7 -> 5"), player.messages);
    }

    @Test
    void anEmptyMessageSendsNothing() throws Exception {
        // An empty message still lowers the level but sends the player nothing.
        configure("Message_Level_Downgraded_Table", "''");
        assertEquals(singletonMap(DAMAGE_ALL, 5), table(player, DAMAGE_ALL, 7));
        assertEquals(emptyList(), player.messages);
    }
}
