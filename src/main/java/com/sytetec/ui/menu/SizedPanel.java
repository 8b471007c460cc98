package com.sytetec.ui.menu;

import com.sytetec.ui.Element;

/**
 * Background panel with caller-supplied position, width and height.
 */
final class SizedPanel extends Element {

    SizedPanel(WorldListScreen owner, int x, int y, int panelWidth, int panelHeight) {
        super(x, y, panelWidth, panelHeight);
    }

    @Override
    public final void prepareDraw() {
        // The negative position keeps this panel's background aligned with the screen background.
        WorldListScreen.drawBackground(-this.x, -this.y);
    }
}
