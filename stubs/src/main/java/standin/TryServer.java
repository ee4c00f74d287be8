// Stand-in for the game server, for a person to try the plug-in: it loads the jar as the server
// does, lets one player enchant, use an anvil and trade, and passes commands on. Not a real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
import org.bukkit.plugin.Plugin;

/**
 * Arguments: the plug-in jar, then the player's permission nodes ("op" makes the player op).
 * Reads lines from standard input: table ENCH LEVEL [ENCH LEVEL ...], anvil ENCH FIRST SECOND RESULT,
 * trade ENCH LEVEL, /command as the player, or a console command.
 */
public final class TryServer {
    private TryServer() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.echo = System.out;
        Plugin plugin = server.getPluginManager().loadPlugin(new File(args[0]));
        server.getPluginManager().enablePlugin(plugin);
        List<String> nodes = new ArrayList<>(Arrays.asList(args).subList(1, args.length));
        Player player = new Player("player", nodes.remove("op"), nodes.toArray(new String[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            try {
                if (words[0].equals("table")) {
                    ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
                    Map<Enchantment, Integer> offered = new LinkedHashMap<>();
                    for (int i = 1; i < words.length; i += 2) {
                        offered.put(enchantment(words[i]), level(words[i + 1]));
                    }
                    server.getPluginManager().callEvent(new EnchantItemEvent(player, sword, offered));
                    System.out.println(sword);
                } else if (words[0].equals("anvil")) {
                    Inventory anvil = new AnvilInventory();
                    for (int slot = 0; slot < 3; slot++) {
                        anvil.setItem(slot, sword(enchantment(words[1]), level(words[slot + 2])));
                    }
                    player.setItemOnCursor(null);
                    server.getPluginManager().callEvent(new InventoryClickEvent(new InventoryView(anvil, player), InventoryType.SlotType.RESULT, 2));
                    // A second of game time: the plug-in waits one tick for the anvil.
                    server.getScheduler().tick(20);
                    System.out.println(player.getItemOnCursor() != null ? "cursor: " + player.getItemOnCursor() : "result: " + anvil.getItem(2));
                } else if (words[0].equals("trade")) {
                    Inventory merchant = new Inventory(InventoryType.MERCHANT);
                    merchant.setItem(2, sword(enchantment(words[1]), level(words[2])));
                    server.getPluginManager().callEvent(new InventoryClickEvent(new InventoryView(merchant, player), InventoryType.SlotType.RESULT, 2));
                    System.out.println(merchant.getItem(2));
                } else if (line.startsWith("/")) {
                    server.dispatchCommand(player, line.substring(1));
                } else if (!line.trim().isEmpty()) {
                    server.dispatchCommand(server.getConsoleSender(), line);
                }
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println(words[0] + ": too few arguments");
            }
        }
    }

    private static Enchantment enchantment(String name) {
        try {
            return Enchantment.valueOf(name);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("unknown enchantment: " + name);
        }
    }

    private static int level(String level) {
        try {
            return Integer.parseInt(level);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + level);
        }
    }

    private static ItemStack sword(Enchantment enchantment, int level) {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        sword.addUnsafeEnchantment(enchantment, level);
        return sword;
    }
}
