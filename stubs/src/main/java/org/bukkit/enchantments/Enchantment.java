// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION_ENVIRONMENTAL, PROTECTION_FIRE, PROTECTION_FALL, PROTECTION_EXPLOSIONS, PROTECTION_PROJECTILE,
    OXYGEN, WATER_WORKER, THORNS, DEPTH_STRIDER, FROST_WALKER, MENDING,
    DAMAGE_ALL, DAMAGE_UNDEAD, DAMAGE_ARTHROPODS, KNOCKBACK, FIRE_ASPECT, LOOT_BONUS_MOBS,
    DIG_SPEED, SILK_TOUCH, LOOT_BONUS_BLOCKS,
    ARROW_DAMAGE, ARROW_KNOCKBACK, ARROW_FIRE, ARROW_INFINITE,
    LUCK, LURE, DURABILITY;

    public String getName() {
        return name();
    }
}
