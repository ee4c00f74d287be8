/*
 * Caches config values for the plugin: on/off flags for the anvil, enchanting-table and villager
 * limiters, message texts for each source, and two maps keyed by enchantment constant names, one
 * of level limits and one of increase chances. The constructor loads everything at once, and
 * reload rereads the file from disk before loading again, so every getter returns a snapshot of
 * the last load rather than a live read. Limit lookups start from VanillaMaxEnchants, and chance
 * lookups fall back to 0.
 */
package io.github.quariro.enchantLimit.files;

import io.github.quariro.enchantLimit.EnchantLimit;
import io.github.quariro.enchantLimit.VanillaMaxEnchants;

import java.util.HashMap;

public class ConfigClass {

    /**
     * Owner of the FileConfiguration; every read goes through plugin.getConfig(), so reload must
     * refresh that object before loadFromFile runs.
     */
    private EnchantLimit plugin;

    /**
     * Level cap per enchantment, keyed by the same 27 names as VanillaMaxEnchants; loadFromFile
     * puts every key, so after a load no entry is null.
     */
    private HashMap<String, Integer> enchantLevelLimits = new HashMap<>();
    /**
     * Chance per enchantment under the same keys, read from config keys with a _Chance suffix,
     * e.g. DURABILITY from DURABILITY_Chance.
     */
    private HashMap<String, Integer> enchantIncreaseChance = new HashMap<>();

    private boolean anvilLimiter;
    private boolean enchantingTableLimiter;
    private boolean villagerLimiter;
    private boolean defaultOPPermissions;
    /**
     * Unlike the other flags this one is public, so callers can read or assign it directly; a
     * value assigned from outside lasts only until the next loadFromFile.
     */
    public boolean allowAnvilSuperEnchant;


    /**
     * Message texts per source (table, anvil, trade); each is null when its key is absent, since
     * getString is called without a default.
     */
    private String messageLevelDowngradedTable;
    private String messageLevelDowngradedAnvil;
    private String messageLevelDowngradedTrade;

    private String messageLevelUpgradedTable;
    private String messageLevelUpgradedAnvil;
    private String messageLevelUpgradedTrade;

    private String messageEnchantmentRemovedTable;
    private String messageEnchantmentRemovedAnvil;
    private String messageEnchantmentRemovedTrade;



    /**
     * Reads the config at once, so the config file must already be in place; EnchantLimit calls
     * saveDefaultConfig before constructing this.
     */
    public ConfigClass(EnchantLimit plugin) {
        this.plugin = plugin;

        loadFromFile();
    }

    public void loadFromFile() {
        // getBoolean yields false for a missing key, so a limiter left out of the file is off.
        anvilLimiter = plugin.getConfig().getBoolean("Anvil_Limiter_Enabled");
        enchantingTableLimiter = plugin.getConfig().getBoolean("Enchanting_Table_Limiter_Enabled");
        villagerLimiter = plugin.getConfig().getBoolean("Villager_Limiter_Enabled");
        defaultOPPermissions = plugin.getConfig().getBoolean("Default_OP_Permissions");
        allowAnvilSuperEnchant = plugin.getConfig().getBoolean("Allow_Anvil_Super_Enchant");

        messageLevelDowngradedTable = plugin.getConfig().getString("Message_Level_Downgraded_Table");
        messageLevelDowngradedAnvil = plugin.getConfig().getString("Message_Level_Downgraded_Anvil");
        messageLevelDowngradedTrade = plugin.getConfig().getString("Message_Level_Downgraded_Trade");

        messageLevelUpgradedTable = plugin.getConfig().getString("Message_Level_Upgraded_Table");
        messageLevelUpgradedAnvil = plugin.getConfig().getString("Message_Level_Upgraded_Anvil");
        messageLevelUpgradedTrade = plugin.getConfig().getString("Message_Level_Upgraded_Trade");

        messageEnchantmentRemovedTable = plugin.getConfig().getString("Message_Enchantment_Removed_Table");
        messageEnchantmentRemovedAnvil = plugin.getConfig().getString("Message_Enchantment_Removed_Anvil");
        messageEnchantmentRemovedTrade = plugin.getConfig().getString("Message_Enchantment_Removed_Trade");



        // getInt yields 0 for a missing or non-numeric key, so such an enchantment is stored with
        // limit 0 rather than left out; each put replaces the value from the previous load.
        enchantLevelLimits.put("PROTECTION_ENVIRONMENTAL", plugin.getConfig().getInt("PROTECTION_ENVIRONMENTAL"));
        enchantLevelLimits.put("PROTECTION_FIRE", plugin.getConfig().getInt("PROTECTION_FIRE"));
        enchantLevelLimits.put("PROTECTION_FALL", plugin.getConfig().getInt("PROTECTION_FALL"));
        enchantLevelLimits.put("PROTECTION_EXPLOSIONS", plugin.getConfig().getInt("PROTECTION_EXPLOSIONS"));
        enchantLevelLimits.put("PROTECTION_PROJECTILE", plugin.getConfig().getInt("PROTECTION_PROJECTILE"));
        enchantLevelLimits.put("OXYGEN", plugin.getConfig().getInt("OXYGEN"));
        enchantLevelLimits.put("WATER_WORKER", plugin.getConfig().getInt("WATER_WORKER"));
        enchantLevelLimits.put("THORNS", plugin.getConfig().getInt("THORNS"));
        enchantLevelLimits.put("DEPTH_STRIDER", plugin.getConfig().getInt("DEPTH_STRIDER"));
        enchantLevelLimits.put("FROST_WALKER", plugin.getConfig().getInt("FROST_WALKER"));
        enchantLevelLimits.put("MENDING", plugin.getConfig().getInt("MENDING"));

        enchantLevelLimits.put("DAMAGE_ALL", plugin.getConfig().getInt("DAMAGE_ALL"));
        enchantLevelLimits.put("DAMAGE_UNDEAD", plugin.getConfig().getInt("DAMAGE_UNDEAD"));
        enchantLevelLimits.put("DAMAGE_ARTHROPODS", plugin.getConfig().getInt("DAMAGE_ARTHROPODS"));
        enchantLevelLimits.put("KNOCKBACK", plugin.getConfig().getInt("KNOCKBACK"));
        enchantLevelLimits.put("FIRE_ASPECT", plugin.getConfig().getInt("FIRE_ASPECT"));
        enchantLevelLimits.put("LOOT_BONUS_MOBS", plugin.getConfig().getInt("LOOT_BONUS_MOBS"));

        enchantLevelLimits.put("DIG_SPEED", plugin.getConfig().getInt("DIG_SPEED"));
        enchantLevelLimits.put("SILK_TOUCH", plugin.getConfig().getInt("SILK_TOUCH"));
        enchantLevelLimits.put("LOOT_BONUS_BLOCKS", plugin.getConfig().getInt("LOOT_BONUS_BLOCKS"));

        enchantLevelLimits.put("ARROW_DAMAGE", plugin.getConfig().getInt("ARROW_DAMAGE"));
        enchantLevelLimits.put("ARROW_KNOCKBACK", plugin.getConfig().getInt("ARROW_KNOCKBACK"));
        enchantLevelLimits.put("ARROW_FIRE", plugin.getConfig().getInt("ARROW_FIRE"));
        enchantLevelLimits.put("ARROW_INFINITE", plugin.getConfig().getInt("ARROW_INFINITE"));

        enchantLevelLimits.put("LUCK", plugin.getConfig().getInt("LUCK"));
        enchantLevelLimits.put("LURE", plugin.getConfig().getInt("LURE"));
        enchantLevelLimits.put("DURABILITY", plugin.getConfig().getInt("DURABILITY"));

        // The chance keys are the limit keys with _Chance appended, and missing ones are stored as
        // 0 in the same way.
        enchantIncreaseChance.put("PROTECTION_ENVIRONMENTAL", plugin.getConfig().getInt("PROTECTION_ENVIRONMENTAL_Chance"));
        enchantIncreaseChance.put("PROTECTION_FIRE", plugin.getConfig().getInt("PROTECTION_FIRE_Chance"));
        enchantIncreaseChance.put("PROTECTION_FALL", plugin.getConfig().getInt("PROTECTION_FALL_Chance"));
        enchantIncreaseChance.put("PROTECTION_EXPLOSIONS", plugin.getConfig().getInt("PROTECTION_EXPLOSIONS_Chance"));
        enchantIncreaseChance.put("PROTECTION_PROJECTILE", plugin.getConfig().getInt("PROTECTION_PROJECTILE_Chance"));
        enchantIncreaseChance.put("OXYGEN", plugin.getConfig().getInt("OXYGEN_Chance"));
        enchantIncreaseChance.put("WATER_WORKER", plugin.getConfig().getInt("WATER_WORKER_Chance"));
        enchantIncreaseChance.put("THORNS", plugin.getConfig().getInt("THORNS_Chance"));
        enchantIncreaseChance.put("DEPTH_STRIDER", plugin.getConfig().getInt("DEPTH_STRIDER_Chance"));
        enchantIncreaseChance.put("FROST_WALKER", plugin.getConfig().getInt("FROST_WALKER_Chance"));
        enchantIncreaseChance.put("MENDING", plugin.getConfig().getInt("MENDING_Chance"));

        enchantIncreaseChance.put("DAMAGE_ALL", plugin.getConfig().getInt("DAMAGE_ALL_Chance"));
        enchantIncreaseChance.put("DAMAGE_UNDEAD", plugin.getConfig().getInt("DAMAGE_UNDEAD_Chance"));
        enchantIncreaseChance.put("DAMAGE_ARTHROPODS", plugin.getConfig().getInt("DAMAGE_ARTHROPODS_Chance"));
        enchantIncreaseChance.put("KNOCKBACK", plugin.getConfig().getInt("KNOCKBACK_Chance"));
        enchantIncreaseChance.put("FIRE_ASPECT", plugin.getConfig().getInt("FIRE_ASPECT_Chance"));
        enchantIncreaseChance.put("LOOT_BONUS_MOBS", plugin.getConfig().getInt("LOOT_BONUS_MOBS_Chance"));

        enchantIncreaseChance.put("DIG_SPEED", plugin.getConfig().getInt("DIG_SPEED_Chance"));
        enchantIncreaseChance.put("SILK_TOUCH", plugin.getConfig().getInt("SILK_TOUCH_Chance"));
        enchantIncreaseChance.put("LOOT_BONUS_BLOCKS", plugin.getConfig().getInt("LOOT_BONUS_BLOCKS_Chance"));

        enchantIncreaseChance.put("ARROW_DAMAGE", plugin.getConfig().getInt("ARROW_DAMAGE_Chance"));
        enchantIncreaseChance.put("ARROW_KNOCKBACK", plugin.getConfig().getInt("ARROW_KNOCKBACK_Chance"));
        enchantIncreaseChance.put("ARROW_FIRE", plugin.getConfig().getInt("ARROW_FIRE_Chance"));
        enchantIncreaseChance.put("ARROW_INFINITE", plugin.getConfig().getInt("ARROW_INFINITE_Chance"));

        enchantIncreaseChance.put("LUCK", plugin.getConfig().getInt("LUCK_Chance"));
        enchantIncreaseChance.put("LURE", plugin.getConfig().getInt("LURE_Chance"));
        enchantIncreaseChance.put("DURABILITY", plugin.getConfig().getInt("DURABILITY_Chance"));
    }

    /**
     * reloadConfig must come first: loadFromFile reads plugin.getConfig(), which would otherwise
     * still hold the values from before the file was edited.
     */
    public void reload() {
        plugin.reloadConfig();

        loadFromFile();
    }

    /**
     * Starts from the enum's level and replaces it with the loaded map entry when one exists; e.g.
     * with DAMAGE_ALL: 7 in the file the result is 7, not the enum's 5. valueOf throws
     * IllegalArgumentException for any name that is not a VanillaMaxEnchants constant, so callers
     * must pass such a name.
     */
    public int getEnchantLimit(String enchantmentName) {
        int limit = VanillaMaxEnchants.valueOf(enchantmentName).getValue();
        if (enchantLevelLimits.get(enchantmentName)!=null) {
            limit = enchantLevelLimits.get(enchantmentName);
        }

        return limit;
    }

    /**
     * Unlike getEnchantLimit this never throws: a name with no map entry gives 0, as does a key
     * stored as 0; e.g. LURE_Chance: 25 in the file gives 25.
     */
    public int getEnchantIncreaseChance(String enchantmentName) {
        int chance = 0;
        if (enchantIncreaseChance.get(enchantmentName)!=null) {
            chance = enchantIncreaseChance.get(enchantmentName);
        }

        return chance;
    }




    /**
     * The flag and message getters return the values cached by the last load; editing the file
     * changes them only after reload.
     */
    public boolean isAnvilLimiter() {
        return anvilLimiter;
    }

    public boolean isEnchantingTableLimiter() {
        return enchantingTableLimiter;
    }

    public boolean isVillagerLimiter() {
        return villagerLimiter;
    }

    public boolean isDefaultOPPermissions() {
        return defaultOPPermissions;
    }


    public String getMessageLevelDowngradedTable() {
        return messageLevelDowngradedTable;
    }

    public String getMessageLevelDowngradedAnvil() {
        return messageLevelDowngradedAnvil;
    }

    public String getMessageLevelDowngradedTrade() {
        return messageLevelDowngradedTrade;
    }

    public String getMessageLevelUpgradedTable() {
        return messageLevelUpgradedTable;
    }

    public String getMessageLevelUpgradedAnvil() {
        return messageLevelUpgradedAnvil;
    }

    public String getMessageLevelUpgradedTrade() {
        return messageLevelUpgradedTrade;
    }

    public String getMessageEnchantmentRemovedTable() {
        return messageEnchantmentRemovedTable;
    }

    public String getMessageEnchantmentRemovedAnvil() {
        return messageEnchantmentRemovedAnvil;
    }

    public String getMessageEnchantmentRemovedTrade() {
        return messageEnchantmentRemovedTrade;
    }

    /**
     * Returns the public field, so it reflects any direct assignment made since the last load.
     */
    public boolean isAllowAnvilSuperEnchant() {
        return allowAnvilSuperEnchant;
    }
}
