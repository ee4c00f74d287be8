// Stand-in for the game server's Bukkit API, written from this plug-in's calls; a real server supplies the real one.
package org.bukkit.event.inventory;

public enum InventoryType {
    /** Slots 0 and 1 are the inputs, 2 the result. */
    ANVIL(3),
    /** Slots 0 and 1 are what the villager asks for, 2 the result. */
    MERCHANT(3),
    PLAYER(36);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }

    public enum SlotType {
        RESULT, CONTAINER
    }
}
