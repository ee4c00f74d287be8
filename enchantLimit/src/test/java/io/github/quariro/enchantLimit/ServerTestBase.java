package io.github.quariro.enchantLimit;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plug-in as the server does, from plugin.yml on the classpath, in a fresh folder. */
abstract class ServerTestBase {
    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void startServer() throws Exception {
        server = new Server(folder);
        PluginManager manager = server.getPluginManager();
        manager.enablePlugin(manager.loadPlugin(getClass().getClassLoader()));
    }

    Path configFile() {
        return folder.toPath().resolve("plugins/EnchantLimit/config.yml");
    }

    /** Sets each key to its value in config.yml, then reloads it with the console's command. */
    void configure(String... keysAndValues) throws IOException {
        editConfig(keysAndValues);
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "enchantlimit reload"));
    }

    /** Sets each key to its value in config.yml, without a reload. */
    void editConfig(String... keysAndValues) throws IOException {
        String yml = new String(Files.readAllBytes(configFile()), StandardCharsets.UTF_8);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String line = keysAndValues[i] + ": " + keysAndValues[i + 1];
            yml = yml.replaceAll("(?m)^" + keysAndValues[i] + ":.*$", Matcher.quoteReplacement(line));
        }
        Files.write(configFile(), yml.getBytes(StandardCharsets.UTF_8));
    }

    static ItemStack sword(Enchantment enchantment, int level) {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        sword.addUnsafeEnchantment(enchantment, level);
        return sword;
    }

    /** The player enchants a sword at a table offering the enchantment; gives the sword's enchantments. */
    Map<Enchantment, Integer> table(Player player, Enchantment enchantment, int level) {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        Map<Enchantment, Integer> offered = new HashMap<>();
        offered.put(enchantment, level);
        server.getPluginManager().callEvent(new EnchantItemEvent(player, sword, offered));
        return sword.getEnchantments();
    }

    /** The player clicks the given slot of an inventory of that type holding the items, slot 0 onward. */
    InventoryClickEvent click(Player player, InventoryType type, InventoryType.SlotType slotType, int rawSlot, ItemStack... items) {
        Inventory inventory = type == InventoryType.ANVIL ? new AnvilInventory() : new Inventory(type);
        for (int slot = 0; slot < items.length; slot++) {
            inventory.setItem(slot, items[slot]);
        }
        InventoryClickEvent click = new InventoryClickEvent(new InventoryView(inventory, player), slotType, rawSlot);
        server.getPluginManager().callEvent(click);
        return click;
    }

    /** The player takes the result of an anvil holding the items; the tick the plug-in waits for then passes. */
    InventoryClickEvent anvil(Player player, ItemStack... items) {
        InventoryClickEvent click = click(player, InventoryType.ANVIL, InventoryType.SlotType.RESULT, 2, items);
        server.getScheduler().tick(1);
        return click;
    }

    /** The player takes a villager trade's result; gives that item. */
    ItemStack trade(Player player, ItemStack result) {
        click(player, InventoryType.MERCHANT, InventoryType.SlotType.RESULT, 2, null, null, result);
        return result;
    }
}
