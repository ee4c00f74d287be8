// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/** An anvil: two inputs and the result, which costs the taker this many experience levels. */
public class AnvilInventory extends Inventory {
    private int repairCost;

    public AnvilInventory() {
        super(InventoryType.ANVIL);
    }

    public int getRepairCost() {
        return repairCost;
    }

    public void setRepairCost(int levels) {
        repairCost = levels;
    }
}
