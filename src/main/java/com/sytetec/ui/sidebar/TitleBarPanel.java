/*
 * The side panel that shows the active interface: it draws its background sprite and then one
 * widget, choosing it by a fixed priority. Drawing happens with the rasterizer's active layer
 * switched to layerA, and layerB is restored afterwards.
 */
package com.sytetec.ui.sidebar;

import app.console.Console;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.graphics.Rasterizer;
import com.sytetec.widget.extras.SpriteButton;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.ui2.Widget;

public final class TitleBarPanel extends SpriteButton {

	public TitleBarPanel(int x, int y, int width, int height, Sprite sprite) {
		super(547, 205, 190, 261, sprite);
	}
	
	@Override
	public final void prepareDraw() {
		// Widgets are drawn on layerA; the reset at the end leaves layerB active for the drawing
		// that follows.
		Rasterizer.activeLayer = Client.layerA;
		Console.drawSprite(super.sprite, 0, 0);
		// The underlay interface takes priority, then the side panel's interface, then the
		// current tab's.
		if (Client.underlayInterfaceId != -1) {
			// The widget is drawn at 0,0 relative to the panel's own drawing area.
			Assets.drawWidget(0, 0, 0, Widget.getWidget(Client.underlayInterfaceId));
		} else if (Client.tabInterfaceId != -1) {
			Assets.drawWidget(0, 0, 0, Widget.getWidget(Client.tabInterfaceId));
		} else if (Client.tabInterfaceIds[Client.currentTab] != -1) {
			Assets.drawWidget(0, 0, 0, Widget.getWidget(Client.tabInterfaceIds[Client.currentTab]));	
		}
		Rasterizer.activeLayer = Client.layerB;
	}

	@Override
	public final void dispose() {
		super.release();
		super.sprite = null;
	}
	
	
}
