/*
 * Renders an experience counter in one of two states. State 0 is a compact total bar with animated
 * per-gain drops below it, and state 1 is an expanded grid of skill icons. update recomputes the
 * size for the current state and must run after the total or the state changes; setState and reset
 * already call it. draw stores the position it is given, and process in state 1 hit-tests against
 * that position, so draw must run first. Totals are read from RandomGenerator's saved counters,
 * which reset also clears.
 */
package com.sytetec.ui.counter;

import app.console.Console;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.RandomGenerator;
import com.sytetec.WindowManager;
import com.sytetec.config.SkillInfo;
import com.sytetec.prayer.MenuOption;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.util.NameCodec;

import java.util.Iterator;
import java.util.LinkedList;

public final class XpCounterPanel
{
	/**
	 * x and y are the position last passed to draw, and selectedSkill is -1 when no skill is
	 * chosen.
	 */
	private int x, y, selectedSkill;
	public int state, width, height;
	private int middleWidth;
	public boolean visible, active;
	/**
	 * Index 0 is drawn as the left end of the bar, index 1 is tiled across the middle and index 2
	 * is the right end.
	 */
	private Sprite[] sprites = new Sprite[3];
	private Sprite background;
	
	public LinkedList<XpGainDrop> gainDrops;

	public XpCounterPanel()
	{
		sprites[0] = Client.cachedSprites[0x64];
		sprites[1] = Client.cachedSprites[0x65];
		sprites[2] = Client.cachedSprites[0x66];
		background = Assets.loadSprite("counter", "background");
		gainDrops = new LinkedList<>();
		visible = false;
		active = true;
		MenuOption.SHOW_COUNTER.name = "Show counter";
		MenuOption.PAUSE_COUNTER.name = "Pause counter";
		state = 0;
		selectedSkill = -1;
		update();
	}
	
	public final void update()
	{
		if (state == 0)
		{
			// The bar width is both end sprites plus the total label; for example, ends of 10 and
			// 12 pixels with an 80-pixel label give width 102 and middleWidth 80.
			width = sprites[0].width + sprites[2].width + Client.font.stringWidth("Total: " + Client.numberFormat.format(RandomGenerator.savedCounter));
			middleWidth = width - (sprites[0].width + sprites[2].width);
		}
		else if (state == 1)
		{
			width = 300;
			height = 150;
		}
	}

	public final void draw(int x, int td)
	{
		// The position is kept for process, whose state 1 hit boxes use y + 32 to line up with the
		// icon row that draw places at 82.
		if(this.x != x)
			this.x = x;
		if(y != 50)
			y = 50;
		if(state == 0)
		{
			Console.drawSprite(sprites[0], x, 50);
			// The middle sprite is drawn once per pixel column, so the bar stretches to the label
			// width.
			for(int k = 0; k < middleWidth; ++k)
				Console.drawSprite(sprites[1], x + sprites[0].width + k, 50);
			Console.drawSprite(sprites[2], x + (width - sprites[2].width), 50);
			Client.font.drawCenteredString("Total: " + Client.numberFormat.format(RandomGenerator.savedCounter), x + (width / 2), 63, 0xffffff, 0);
			int y = 50 + sprites[1].height + 2;
			// Drops stack downward 25 pixels apart, starting 2 pixels below the bar.
			if(!active || gainDrops.isEmpty())
				return;
			for(int i = 0; i < gainDrops.size(); ++i)
			{
				XpGainDrop d = gainDrops.get(i);
				int yd = y + i * 25;
				int xGain = x + 15;
				// Shift left so the drop ends at the game width; e.g. xGain 500, width 60, game
				// width 540 moves it to 480.
				if(xGain + d.width >= WindowManager.getGameWidth())
					xGain -= ((xGain + d.width) - WindowManager.getGameWidth());
				Console.drawSpriteAlpha(Client.cachedSprites[0x29 + d.skillIndex], xGain, yd + d.offsetY, d.alpha);
				int xString = (xGain + ((Client.cachedSprites[0x29 + d.skillIndex].width / 2) + 5));
				int yString = yd + ((Client.cachedSprites[0x29 + d.skillIndex].height / 2) - 5);
				Client.font.drawStyledString("<trans=" + d.alpha + ">" +(d.amount < 0 ? "-" : "+") + Math.abs(d.amount)+"</trans>", xString, yString + d.offsetY, 0xCC6600, 0);
			}
		}
		else if(state == 1)
		{
			Console.drawSpriteAlpha(background, x, 50, 220);
			Client.fonts[0].drawString("Experience Counter", (x + (width / 2)), 70, 0xFF7F2A, 0x100, true);
			int xd = x + 25, yd = 82;
			for(int i = 0; i < Client.spriteSubset.length; ++i)
			{
				int xo = i;
				// Each row holds ten icons; for example, index 13 goes in the second row at y 112,
				// column 3.
				if(i >= 10 && i < 20)
				{
					yd = 112;
					xo = i - 10;
				}
				else if(i >= 20)
				{
					yd = 142;
					xo = i - 20;
				}
				// An icon is fully opaque when it is selected or when its skill has a nonzero
				// count, and half faded otherwise.
				Console.drawSpriteAlpha(Client.spriteSubset[i], xd + (xo * Client.spriteSubset[i].width), yd, (selectedSkill == i || RandomGenerator.savedCounts[i] > 0) ? 0x100 : 0x80);
			}
			if(selectedSkill != -1)
				Client.fonts[0].drawString(NameCodec.formatName(SkillInfo.names[selectedSkill]) + " XP: " + Client.numberFormat.format(RandomGenerator.savedCounts[selectedSkill]), (x + (width / 2)), yd + 43, 0xFFFFFF, 0xC8, true);
		}
	}

	public final void process()
	{
		if(state == 0)
		{
			Iterator<XpGainDrop> itr = gainDrops.iterator();
			while(itr.hasNext())
			{
				XpGainDrop gainDrop = itr.next();
				/* Finished drops are removed on the pass after they end */
				boolean remove = gainDrop.offsetY == 200 || gainDrop.alpha == 0;
				if(!remove)
				{
					// Each pass moves a drop by 2 and, once offsetY is past 100, fades it by 8.
					// From alpha 256 it reaches 0 on the pass where offsetY hits 164, is then
					// pinned to 200 and 0, and is removed one pass later.
					if(gainDrop.offsetY < 200)
						gainDrop.offsetY += 2;
					if(gainDrop.offsetY > 100)
						gainDrop.alpha -= 8;
					if(gainDrop.offsetY >= 200 || gainDrop.alpha <= 0)
    				{
    					gainDrop.offsetY = 200;
    					gainDrop.alpha = 0;
    				}
				}
				if(remove)
					itr.remove();
			}
		}
		else if(state == 1)
		{
			// With y at 50 these rows match draw's 82, 112 and 142.
			int xd = x + 25, yd = y + 32;
			for(int i = 0; i < Client.spriteSubset.length; ++i)
			{
				int xo = i;
				if(i >= 10 && i < 20)
				{
					yd = y + 62;
					xo = i - 10;
				}
				else if(i >= 20)
				{
					yd = y + 92;
					xo = i - 20;
				}
				if(Console.isPointerIn((xd + (xo * Client.spriteSubset[i].width)), ((xd + (xo * Client.spriteSubset[i].width)) + Client.spriteSubset[i].width), yd, yd + Client.spriteSubset[i].height))
				{
					// Hovering over an icon puts a view option in menu slot 1, with the skill
					// index as its argument, and sets the menu count to 2.
					MenuOption.VIEW_SKILL_XP.name = "View " + SkillInfo.names[i] + " XP";
					MenuOption.VIEW_SKILL_XP.argument = i;
					Client.menuOptions[1] = MenuOption.VIEW_SKILL_XP;
					Client.menuCount = 2;
				}
			}
		}
	}

	public final boolean isVisible()
	{
		return visible;
	}

	public final boolean isActive()
	{
		return active;
	}

	public final int getState()
	{
		return state;
	}

	public final void setVisible(boolean visible)
	{
		// Any change of visibility discards the pending drops.
		gainDrops.clear();
		this.visible = visible;
	}

	public final void setActive(boolean active)
	{
		this.active = active;
	}
	
	public final void reset(boolean all)
	{
		// The running total is always zeroed, and all also calls RandomGenerator.reset. The result
		// is saved, and then the width is recomputed for the zeroed total.
		RandomGenerator.savedCounter = 0;
		if(all)
			RandomGenerator.reset();
		RandomGenerator.save();
		gainDrops.clear();
		update();
	}
	
	public final void setState(int state)
	{
		gainDrops.clear();
		this.state = state;
		update();
	}
	
	public final void selectSkill(int skill)
	{
		// Choosing the already selected skill again clears the selection.
		if(selectedSkill == skill)
			selectedSkill = -1;
		else
			selectedSkill = skill;
	}
}
