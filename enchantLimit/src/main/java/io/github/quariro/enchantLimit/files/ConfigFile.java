/*
 * Copies plugin configuration values into public static fields that other code reads later.
 * getConfigValues needs EnchantLimit.plugin set and its config loaded. Until a key has been read,
 * its boolean field stays false and its string field stays null. A key is copied only when it is
 * present, so a missing key keeps the field's earlier value.
 */
package io.github.quariro.enchantLimit.files;

import io.github.quariro.enchantLimit.EnchantLimit;

public class ConfigFile {

    /**
     * Switches for the three limiters. Each stays false until getConfigValues finds its key.
     */
    public static boolean anvilLimiter;
    public static boolean enchantingTableLimiter;
    public static boolean villagerLimiter;
    /**
     * Read by nothing: Util.permissionCheck takes the root-package ConfigFile instead.
     */
    public static boolean defaultOPPermissions;
    /**
     * Message texts taken as is from the config. Each stays null until its key exists when
     * getConfigValues runs.
     */
    public static String messageLevelDowngradedTable;
    public static String messageLevelDowngradedAnvil;
    public static String messageLevelDowngradedTrade;
    public static String messageEnchantmentRemovedTable;
    public static String messageEnchantmentRemovedAnvil;
    public static String messageEnchantmentRemovedTrade;

    /**
     * Re-reads every key on each call. A field is changed only when contains finds its path, not
     * set to the fallback that getBoolean or getString would give for a missing path.
     */
    public static void getConfigValues() {
        // For example, a config with Anvil_Limiter_Enabled set to true makes anvilLimiter true. If
        // that line is deleted and this runs again, anvilLimiter is still true.
        if (EnchantLimit.plugin.getConfig().contains("Anvil_Limiter_Enabled")) {
            anvilLimiter = EnchantLimit.plugin.getConfig().getBoolean("Anvil_Limiter_Enabled");
        }

        if (EnchantLimit.plugin.getConfig().contains("Enchanting_Table_Limiter_Enabled")) {
            enchantingTableLimiter = EnchantLimit.plugin.getConfig().getBoolean("Enchanting_Table_Limiter_Enabled");
        }

        if (EnchantLimit.plugin.getConfig().contains("Villager_Limiter_Enabled")) {
            villagerLimiter = EnchantLimit.plugin.getConfig().getBoolean("Villager_Limiter_Enabled");
        }

        if (EnchantLimit.plugin.getConfig().contains("Default_OP_Permissions")) {
            defaultOPPermissions = EnchantLimit.plugin.getConfig().getBoolean("Default_OP_Permissions");
        }

        // The message keys use the same contains guard, so a message removed from the config keeps
        // its earlier text instead of becoming null.
        if (EnchantLimit.plugin.getConfig().contains("Message_Level_Downgraded_Table")) {
            messageLevelDowngradedTable = EnchantLimit.plugin.getConfig().getString("Message_Level_Downgraded_Table");
        }

        if (EnchantLimit.plugin.getConfig().contains("Message_Level_Downgraded_Anvil")) {
            messageLevelDowngradedAnvil = EnchantLimit.plugin.getConfig().getString("Message_Level_Downgraded_Anvil");
        }

        if (EnchantLimit.plugin.getConfig().contains("Message_Level_Downgraded_Trade")) {
            messageLevelDowngradedTrade = EnchantLimit.plugin.getConfig().getString("Message_Level_Downgraded_Trade");
        }

        if (EnchantLimit.plugin.getConfig().contains("Message_Enchantment_Removed_Table")) {
            messageEnchantmentRemovedTable = EnchantLimit.plugin.getConfig().getString("Message_Enchantment_Removed_Table");
        }

        if (EnchantLimit.plugin.getConfig().contains("Message_Enchantment_Removed_Anvil")) {
            messageEnchantmentRemovedAnvil = EnchantLimit.plugin.getConfig().getString("Message_Enchantment_Removed_Anvil");
        }

        if (EnchantLimit.plugin.getConfig().contains("Message_Enchantment_Removed_Trade")) {
            messageEnchantmentRemovedTrade = EnchantLimit.plugin.getConfig().getString("Message_Enchantment_Removed_Trade");
        }
    }
}
