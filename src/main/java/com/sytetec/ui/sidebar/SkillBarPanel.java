/*
 * A horizontal bar of sidebar tab slots that draws each available tab's icon, marks the current
 * tab, and adds a menu action when a slot is hovered. The layout comes from the gameframe version
 * setting. Versions 317 to 561 use seven slots 33 px apart, each with its own highlight image.
 * Version 562 and later use eight slots 30 px apart, with one shared highlight plus overlay and
 * hover sprites. The slot tables are static, so building a panel replaces them for every instance,
 * and dispose clears them.
 */
package com.sytetec.ui.sidebar;

import app.console.Console;
import com.sytetec.Client;
import com.sytetec.prayer.MenuOption;
import com.sytetec.settings.Setting;
import com.sytetec.widget.extras.SpriteButton;
import com.sytetec.graphics.sprite.Sprite;

public final class SkillBarPanel extends SpriteButton {


	public SkillBarPanel(int x, int y, int width, int height, Sprite sprite) {
		super(519, 168, 246, 37, sprite);
		// Each slot id indexes Client.tabInterfaceIds, Client.tabIcons and MenuOption.actions.
		if (Setting.GAMEFRAME_VERSION.getCycledValue() >= 317 && Setting.GAMEFRAME_VERSION.getCycledValue() < 562) {
			slotIds = new int[] {
					0,1,2,3,4,5,6
			};
			// The tabSprites index of each slot's active highlight; it is read only for versions
			// below 562.
			slotImageIndex = new int[] {
					1,0,0,0,0,0,2
			};
			slotOffsets = new int[] {
					3,41,74,107,140,173,206
			};
		} else if (Setting.GAMEFRAME_VERSION.getCycledValue() >= 562) {
			slotIds = new int[] {
					0,1,2,15,3,4,5,6
			};
			slotOffsets = new int[] {
					3,33,63,93,123,153,183,213
			};
		}
	}

	private static int[] slotOffsets;
	private static int[] slotIds;
	private static int[] slotImageIndex;
	@Override
	public final void prepareDraw() {
		Console.drawSprite(sprite, 0, 0);
		for (int i = 0; i < slotOffsets.length; i++) {
			// Slots are shown only for tabs that have an interface, and only while no side
			// interface replaces the tab view.
			if (Client.tabInterfaceIds[slotIds[i]] != -1 && Client.tabInterfaceId == -1) {
				// Also serves as the frame for centring the icon, even on slots that draw no
				// highlight.
				Sprite active = Client.tabSprites[Setting.GAMEFRAME_VERSION.getCycledValue() >= 562 ? 0 : slotImageIndex[i]];
				if (Client.currentTab == slotIds[i]) { // ACTIVE
					Console.drawSprite(active, slotOffsets[i], 0);
					if (Setting.GAMEFRAME_VERSION.getCycledValue() >= 562) {
						// In newer frames the active tab gets a centred overlay (sprite 2) and
						// then a top layer (sprite 3).
						Console.drawSpriteCentered(Client.tabSprites[2], slotOffsets[i]+(active.width/2) - (Client.tabSprites[2].width/2), (active.height/2) - (Client.tabSprites[2].height/2));
						Console.drawSprite(Client.tabSprites[3], slotOffsets[i], 0);
					}
					
				} else if (Setting.GAMEFRAME_VERSION.getCycledValue() >= 562) {
					if (PanelManager.hoverSlot == slotIds[i]) {
						Console.drawSprite(Client.tabSprites[1], slotOffsets[i], 0);
					} 
				}
				// Slot id 14 maps to icon 17. Other ids index tabIcons directly.
				Sprite icon = Client.tabIcons[slotIds[i] == 14 ? 17 : slotIds[i]];
				// A blinking slot shows its icon for 20 frames and hides it for the next 20.
				if ((Client.blinkSlot != slotIds[i] || Client.frameCounter%40 < 20)) {
					Console.drawSprite(icon, slotOffsets[i]+(active.width/2)-(icon.width/2), (active.height/2)-(icon.height/2));
				}
			}
		}
	}

	/**
	 * The hit box is as wide as the slot's highlight sprite and as tall as the panel. Each hovered
	 * slot appends its action to the menu through menuCount++ and records itself in
	 * PanelManager.hoverSlot.
	 */
	@Override
	public final void handleInput() {
		for (int i = 0; i < slotOffsets.length; i++) {
			if (Client.tabInterfaceIds[slotIds[i]] != -1 && Client.tabInterfaceId == -1) {
				Sprite active = Client.tabSprites[Setting.GAMEFRAME_VERSION.getCycledValue() >= 562 ? 0 : slotImageIndex[i]];
				if (Console.isPointerIn(super.x+slotOffsets[i], super.x+slotOffsets[i]+active.width, this.y, this.y+height)) {
					Client.menuOptions[Client.menuCount++] = MenuOption.actions[slotIds[i]];
					PanelManager.hoverSlot = slotIds[i];
				}
			}
		}
	}

	/**
	 * Clears the shared static tables as well as the sprite, so prepareDraw and handleInput need a
	 * newly constructed panel before they run again.
	 */
	@Override
	public final void dispose() {
		slotOffsets = null;
		slotIds = null;
		slotImageIndex = null;
		super.sprite = null;
	}

}
