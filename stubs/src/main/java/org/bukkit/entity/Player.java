// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player on the server, op or not, granted the given permission nodes. */
public class Player implements HumanEntity, CommandSender {
    private final String name;
    private final boolean op;
    private final Set<String> granted;
    private final PlayerInventory inventory = new PlayerInventory();
    private ItemStack cursor;
    private int level;
    private GameMode gameMode = GameMode.SURVIVAL;
    /** Every message received, oldest first. */
    public final List<String> messages = new ArrayList<>();

    public Player(String name, boolean op, String... granted) {
        this.name = name;
        this.op = op;
        this.granted = new HashSet<>(Arrays.asList(granted));
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String node) {
        return granted.contains(node) || Bukkit.getServer().hasDefaultPermission(node, op);
    }

    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().print(this, message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    /** Experience levels. */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }
}
