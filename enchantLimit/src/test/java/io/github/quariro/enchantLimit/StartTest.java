/*
 * Checks that enabling writes a config file and binds an enchantlimit command whose bare form
 * fails with its help text.
 */
package io.github.quariro.enchantLimit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTestBase {
    @Test
    void enablingWritesTheConfigAndBindsTheCommand() {
        assertTrue(Files.isRegularFile(configFile()));
        assertFalse(server.dispatchCommand(server.getConsoleSender(), "enchantlimit"));
        // The last line is the usage that PluginCommand.execute sends after the command returns
        // false.
        assertEquals(Arrays.asList("\u00A74EnchantLimt Commands:", "\u00A7c/enchantlimit reload", "/enchantlimit reload"),
                server.getConsoleSender().messages);
    }
}
