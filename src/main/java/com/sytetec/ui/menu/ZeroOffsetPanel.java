package com.sytetec.ui.menu;

import com.sytetec.ui.Element;

/**
 * Background panel pinned to x = 0 with a fixed height of 503.
 */
final class ZeroOffsetPanel extends Element {

    /**
     * Both the x argument and panelHeight are ignored.
     */
    ZeroOffsetPanel(WorldListScreen owner, int x, int y, int panelWidth, int panelHeight) {
        super(0, y, panelWidth, 503);
    }

    @Override
    public final void prepareDraw() {
        // Because x is always 0, only the vertical offset shifts the background.
        WorldListScreen.drawBackground(-this.x, -this.y);
    }
}
