// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** What a player sees with an inventory open: that inventory on top, the player's own below. */
public class InventoryView {
    private final Inventory top;
    private final HumanEntity player;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public HumanEntity getPlayer() {
        return player;
    }
}
