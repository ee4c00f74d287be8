/*
 * Plugin entry point: when enabled it binds the enchantlimit command, registers the anvil,
 * villager-trade and enchanting-table listeners, and then builds the ConfigClass holder that
 * getConfigClass hands out.
 */
package io.github.quariro.enchantLimit;

import io.github.quariro.enchantLimit.commands.Commands;
import io.github.quariro.enchantLimit.files.ConfigClass;
import io.github.quariro.enchantLimit.listeners.OnAnvilUse;
import io.github.quariro.enchantLimit.listeners.OnEnchantmentTableUse;
import io.github.quariro.enchantLimit.listeners.OnVillagerTrade;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchantLimit extends JavaPlugin {

    private ConfigClass configClass;
    public static EnchantLimit plugin;

    public EnchantLimit() {
        // Static handle set at construction, before onEnable, so other classes can reach the
        // plugin.
        plugin = this;
    }


    public void onEnable() {
        this.getCommand("enchantlimit").setExecutor(new Commands(this));
        registerEvents(this, new OnAnvilUse(this), new OnVillagerTrade(this), new OnEnchantmentTableUse(this));
        // Writes the bundled default config only when none exists yet; it must come before the
        // ConfigClass constructor, which reads the values at once, and getConfigClass returns null
        // until that constructor runs.
        this.saveDefaultConfig();
        configClass = new ConfigClass(this);
    }

    public static void registerEvents(Plugin plugin, Listener... listeners) {
        for (Listener listener : listeners) {
            Bukkit.getServer().getPluginManager().registerEvents(listener, plugin);
        }
    }

    public ConfigClass getConfigClass() {
        return configClass;
    }

}
