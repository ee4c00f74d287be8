// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the view: raw slots below the top inventory's size are in the top, the rest in the bottom. */
public class InventoryClickEvent extends InventoryInteractEvent {
    private final InventoryType.SlotType slotType;
    private final int rawSlot;

    public InventoryClickEvent(InventoryView view, InventoryType.SlotType slotType, int rawSlot) {
        super(view);
        this.slotType = slotType;
        this.rawSlot = rawSlot;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public Inventory getClickedInventory() {
        return rawSlot < getView().getTopInventory().getSize() ? getView().getTopInventory() : getView().getBottomInventory();
    }

    /** The slot's index within the clicked inventory. */
    public int getSlot() {
        return getClickedInventory() == getView().getTopInventory() ? rawSlot : rawSlot - getView().getTopInventory().getSize();
    }

    public ItemStack getCurrentItem() {
        return getClickedInventory().getItem(getSlot());
    }
}
