package com.sytetec.ui.menu;

import com.sytetec.ui.Element;

/**
 * Background panel at the given position with a fixed height of 503; the background
 * is drawn shifted by the panel's position.
 */
final class OffsetPanel extends Element {

    /**
     * panelHeight is ignored; the height is always 503 whatever the caller passes.
     */
    OffsetPanel(WorldListScreen owner, int x, int y, int panelWidth, int panelHeight) {
        super(x, y, panelWidth, 503);
    }

    @Override
    public final void prepareDraw() {
        WorldListScreen.drawBackground(-this.x, -this.y);
    }
}
