/*
 * Draws the sidebar tab strip and, on newer gameframes, a right-aligned tab icon whose sprite
 * depends on the current tab and the hover state. The icon sprites are picked by the gameframe
 * version at construction time, and dispose releases the surface and drops them.
 */
package com.sytetec.ui.counter.tabs;

import app.console.Console;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.settings.Setting;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.widget.extras.SpriteButton;

public final class TabIconWidget extends SpriteButton
{
	public Sprite tabIcon = Assets.loadSprite(Integer.toString(Setting.GAMEFRAME_VERSION.getCycledValue()), "tab", "icon 10");
	private Sprite tabIconClicked = Assets.loadSprite(Integer.toString(Setting.GAMEFRAME_VERSION.getCycledValue()), "tab", "icon 10 clicked"),
				tabIconHover;
	
	public TabIconWidget(int id, int requiredLevel, int width, int height, Sprite sprite) 
	{
		super(id, 0,  width, 168, sprite);
		// The hover sprite is only loaded above version 498, so tabIconHover can be null and the
		// draw code checks for that.
		if(Setting.GAMEFRAME_VERSION.getCycledValue() > 498)
			tabIconHover = Assets.loadSprite(Integer.toString(Setting.GAMEFRAME_VERSION.getCycledValue()), "tab", "icon 10 hover");
	}

	@Override
	public final void prepareDraw() 
	{
		// At exactly 474 the background is drawn with the legacy offset and the icon is still
		// drawn.
		boolean legacy = Setting.GAMEFRAME_VERSION.getCycledValue() <= 474;
		
		/* The tabs background */
		Console.drawSprite(sprite, legacy ? -12 : 0, 0);
		Console.drawSidebarIcons(-17, 15);
		
		if(Setting.GAMEFRAME_VERSION.getCycledValue() >= 474)
			if(Client.tabInterfaceId == -1)
				Console.drawSprite(Client.currentTab == 10 ? tabIconClicked : PanelManager.hoverSlot == -5 && tabIconHover != null ? tabIconHover : tabIcon, width - tabIcon.width, 0);
	}

	@Override
	public final void handleInput()
	{
	}

	@Override
	public final void release()
	{
		this.surface = null;
		sprite = null;
	}
	
	@Override
	public final void dispose()
	{
		release();
		tabIcon = tabIconClicked = tabIconHover = null;
	}
}
