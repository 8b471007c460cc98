package com.sytetec.ui.counter.tabs;

import app.console.Console;

import com.sytetec.graphics.Canvas2D;
import com.sytetec.settings.Setting;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.widget.extras.SpriteButton;

public final class XpTabOne extends SpriteButton
{
	public XpTabOne(int x, int y, int width, int height, Sprite sprite)
	{
		// Position and size are fixed here whatever is passed in.
		super(519, 0,  32, 168, sprite);
	}
	
	/**
	 * Order matters: orbs first, then the background, then the icons, each drawn over the
	 * previous.
	 */
	@Override
	public final void prepareDraw()
	{
		// The blank strip leaves the surface undrawn between the orbs, so an overlay drawn there
		// last frame is cleared first.
		Canvas2D.clear();
		/* The orbs */
		Console.drawOrb(Setting.GAMEFRAME_VERSION.getCycledValue() <= 474 ? -6 : 8, Setting.GAMEFRAME_VERSION.getCycledValue() <= 474 ? 0x4 : 0x8);
		/* The tabs background */
		Console.drawSprite(sprite, 0, 0);
		/* The combat, prayer and run icons */
		Console.drawCombatIcon(-3, 46);
		Console.drawPrayerIcon(-3, 82);
		Console.drawRunIcon(8, 124);
	}

	@Override
	public final void handleInput()
	{
	}
	
	@Override
	public final void release()
	{
		this.surface = null;
	}
}
