/*
 * Holds one row of the SoulPoints shop list: the item id, its price per unit, its full and
 * width-trimmed names, whether it is picked and how many are wanted. ShopManager creates the
 * entries, reads them to draw rows and build the purchase packet, and calls the two quantity
 * steppers, which recompute ShopManager's shared total and undo any step that breaks its limits.
 */
package com.sytetec.prayer;

import com.sytetec.Client;
import com.sytetec.cache.config.types.item.ItemDefinition;
import com.sytetec.util.NameCodec;

public final class ShopItem {

    final int itemId;

    /**
     * The name as shown in a row: the full name, or its first wrapped line plus "..." when it is
     * wider than 145 pixels.
     */
    final String displayName;

    final String name;

    final int value;

    boolean selected;

    /**
     * Starts at 1 and is moved only by the two step methods, or reset to 1 on selection, so it
     * stays on the ring 1, 5, 10, 100, 500, 1000, 5000, 10000.
     */
    int quantity;

    /**
     * Steps down through 10000, 5000, 1000, 500, 100, 10, 5 and 1, and from 1 wraps to 10000; any
     * other quantity is left unchanged. This is the same ring as incrementQuantity in the opposite
     * direction.
     */
    public final void decrementQuantity() {

        final int previous = this.quantity;
        switch(this.quantity) {
            case 1: {
                this.quantity = 10000;
                break;
            }

            case 10000: {
                this.quantity = 5000;
                break;
            }

            case 5000: {
                this.quantity = 1000;
                break;
            }

            case 1000: {
                this.quantity = 500;
                break;
            }

            case 500: {
                this.quantity = 100;
                break;
            }

            case 100: {
                this.quantity = 10;
                break;
            }

            case 10: {
                this.quantity = 5;
                break;
            }

            case 5: {
                this.quantity = 1;
                break;
            }
        }

        if(this.selected) {

            // Only a selected entry counts toward the total, so an unselected entry steps freely.
            // Example: value 2, 5000 points, quantity 1 wraps to 10000, the total becomes 20000,
            // and the step is undone.
            ShopManager.recalculateTotal();

            // undo the step when the new total is not affordable or not positive
            if(ShopManager.totalCost > ShopManager.soulPoints || ShopManager.totalCost <= 0) {
                this.quantity = previous;
                ShopManager.recalculateTotal();
            }

        }
    }

    /**
     * Steps up the same ring as decrementQuantity, 1 to 5 to 10 and on to 10000, which wraps back
     * to 1.
     */
    public final void incrementQuantity() {

        final int previous = this.quantity;
        switch(this.quantity) {

            case 1: {
                this.quantity = 5;
                break;
            }

            case 5: {
                this.quantity = 10;
                break;
            }

            case 10: {
                this.quantity = 100;
                break;
            }

            case 100: {
                this.quantity = 500;
                break;
            }

            case 500: {
                this.quantity = 1000;
                break;
            }

            case 1000: {
                this.quantity = 5000;
                break;
            }

            case 5000: {
                this.quantity = 10000;
                break;
            }

            case 10000: {
                this.quantity = 1;
                break;
            }

        }

        if(this.selected) {

            ShopManager.recalculateTotal();

            // Only going over the points undoes the step, which puts the quantity back.
            if(ShopManager.totalCost > ShopManager.soulPoints) {
                this.quantity = previous;
                ShopManager.recalculateTotal();
            }
        }
    }

    ShopItem(final int itemId, final int value) {
        String name;

        final ItemDefinition definition = ItemDefinition.forId(itemId);

        // Width is measured with the client's current font, and the assignment inside the
        // condition loads the full name before it is measured.
        if(Client.font.stringWidth(name = definition.name) > 145) {
            name = NameCodec.wrapLines(Client.font, name, 145)[0] + "...";
        }

        this.itemId = itemId;
        this.name = definition.name;
        this.displayName = name;
        this.value = value;
        this.quantity = 1;
        this.selected = false;
    }
}
