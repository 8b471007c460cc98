/*
 * A clickable menu button that remembers where it was last drawn and uses that spot for mouse hit
 * tests. Each frame, draw must run before handleInput: until the first draw, x and y stay -1 and
 * input is ignored. The type field picks the style: 0 stretches border sprites across the width
 * with a centred label, 1 draws one translucent sprite, and 2 draws a background and an icon, plus
 * a tooltip while hovered. A click inside the bounds is handled by index: it opens settings or the
 * console, clears the input text, or puts the label into the right-click menu.
 */
package com.sytetec.ui.menu;

import app.console.Console;
import com.sytetec.Client;
import com.sytetec.GameApplet;
import com.sytetec.WindowManager;
import com.sytetec.prayer.MenuOption;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.ui.font.FontRenderer;
import com.sytetec.graphics.sprite.Sprite;

public final class MenuButton
{

	/**
	 * Stores the given position in x and y so that handleInput tests against the spot actually
	 * drawn this frame.
	 */
	public final void draw(int x, int y)
	{

		if ( x != this.x )
			this.x = x;

		if ( y != this.y )
			this.y = y;

		if ( type == 0 )
		{
			Console.drawSpriteAlpha(Client.borderSprites[0], x, y, fade);
			if ( fade != 0 )
				Console.drawSpriteAlpha(Client.borderSprites[3], x, y, fade);

			// Tiles the middle sprite one pixel at a time between the two end caps. For example,
			// width 100 with caps 10 and 12 pixels wide draws 78 copies, starting at x+10.
			for ( int offset = 0; offset < width - (Client.borderSprites[0].width + Client.borderSprites[2].width); offset++ )
			{
				Console.drawSpriteAlpha(Client.borderSprites[1], x + Client.borderSprites[0].width + offset, y, fade);
				if ( fade != 0 )
					Console.drawSpriteAlpha(Client.borderSprites[4], x + Client.borderSprites[0].width + offset, y, fade);
			}

			Console.drawSpriteAlpha(Client.borderSprites[2], x + width - Client.borderSprites[2].width, y, fade);
			if ( fade != 0 )
				Console.drawSpriteAlpha(Client.borderSprites[5], x + width - Client.borderSprites[2].width, y, fade);

			// The label colour changes only with the hover state.
			font.drawString(null, x + ( width / 2 ), y + 15, hovered ? 0xF4B140 : 0xF0B166, fade, true);

		}
		else if ( type == 1 )
		{
			Console.drawSpriteAlpha(background, x, y, fade);
			if ( hoverImage != null )
				return;

		}
		else if ( type == 2 )
		{
			Console.drawSprite(background, x, y);
			if ( hoverImage != null && hovered )
			{
				Console.drawSprite(hoverImage, x, y);

				// Despite its name, this is the right edge of the tooltip: the button's centre
				// plus the label's pixel width.
				int width = this.x + ( background.width / 2 ) + Client.font.stringWidth(label);
				int x2 = this.x + ( background.width / 2 );
				int y2 = this.y + background.height + 9;

				// keep the tooltip inside the game area
				if ( width > WindowManager.getGameWidth() )
				{
					// Shifts the tooltip left by its overflow plus a 5 px margin. For example,
					// x=700, background width 40 and text width 100 give a right edge of 820; with
					// a game width of 765, x2 moves from 720 to 660.
					x2 -= (width - WindowManager.getGameWidth()) + 5;
				}

				// A black box at alpha 200 with a border, 6 px wider than the text, starting 3 px
				// left of it.
				drawAlphaRect(x2 - 3, y2, Client.font.stringWidth(label) + 6, 20, 0, 200, true);
				Client.font.drawStyledString(label, x2, y2 + 14, 0xffffff, 0);
			}

			// Centres the icon on the background; the button with that one label has its icon
			// nudged 3 px left.
			Console.drawSpriteCentered(icon, x + ( background.width / 2 ) - ( label.equals("Sytetec Shop") ? 3 : 0 ), y + ( background.height / 2 ));

		}

	}

	/**
	 * Replaces menu slot 1 and sets the count to 2, so the menu holds that entry plus slot 0. The
	 * action id is 1020 plus the button index, so index 12 gives 1032.
	 */
	public final void activate()
	{
		if ( label != null && label.length() > 0 )
		{
			Client.menuOptions[1] = new MenuOption(label, 1020 + index);
			Client.menuCount = 2;
		}
	}

	public final boolean isHovered()
	{
		return hovered;
	}

	public final int getWidth()
	{
		return width;
	}

	public final void resetHover()
	{
		hovered = false;
	}

	public final void handleInput(int mouseX, int mouseY)
	{
		// Skips buttons that have never been drawn.
		if ( this.x == -1 || this.y == -1 )
			return;


		// Hover is recomputed each call: it is cleared first, then set again only if the pointer
		// is still inside the bounds.
		if ( this.hovered )
		{
			this.hovered = false;
			if ( type == 0 )
				fade = 0;
		}

		if ( Console.isPointerIn(x, x + width, y, y + height) )
		{
			this.hovered = true;
			if ( type == 0 )
				fade = 0;
		}

		if ( Console.clickType == 1 )
		{
			// The bounds are x to x+width and y to y+height, where width and height come from the
			// background sprite for buttons built by this constructor.
			if ( Console.isClickIn(x, x + width, y, y + height) && fade == 0 )
			{
				switch ( index )
				{
					case 0: /** SETTINGS **/
						if ( !Client.settingsOpen )
						{
							Client.settingsOpen = true;
							return;
						}
						break;
					case 1: /** CONSOLE **/
						Console.open = true;
						return;
					case 2:
						Client.inputText = "";
						break;
					case 12:
					case 13:
					case 14:
						activate();
						break;
					default:
						break;
				}

			}
		}
	}

	/**
	 * Builds a type 2 (icon) button sized to its background sprite; the description becomes both
	 * the tooltip and the menu label.
	 */
	public MenuButton(Sprite bg, Sprite hover, Sprite icon, int index, String description)
	{
		background = bg;
		hoverImage = hover;
		this.icon = icon;
		text = null;
		this.index = index;
		x = -1;
		y = -1;
		type = 2;

		width = bg.width;
		height = bg.height;
		label = description;
	}

	/**
	 * Draws a rectangle outline whose four corners are cut off: the edges are inset 2 px and
	 * single pixels fill the diagonal corner steps. With border set, a black inner outline and
	 * fill are drawn first, then the coloured edge is drawn over them.
	 */
	private static void drawAlphaRect(int x, int y, int w, int h, int c, int a, boolean border)
	{
		if ( a < 0 )
			a = 0;

		if ( a == -1 )
		{
			if ( border )
			{
				Canvas2D.drawHorizontalLine(x + 2, y + 1, w - 4, 0);
				Canvas2D.drawHorizontalLine(x + 2, y + h - 2, w - 4, 0);
				Canvas2D.fillRect(x + 1, y + 2, w - 2, h - 4, 0);
			}
			Canvas2D.drawHorizontalLine(x + 2, y, w - 4, c);
			Canvas2D.drawHorizontalLine(x + 2, y + h - 1, w - 4, c);
			Canvas2D.drawVerticalLine(x, y + 2, h - 4, c);
			Canvas2D.drawVerticalLine(x + w - 1, y + 2, h - 4, c);
			Canvas2D.fillRect(x + 1, y + 1, 1, 1, c);
			Canvas2D.fillRect(x + w - 2, y + 1, 1, 1, c);
			Canvas2D.fillRect(x + w - 2, y + h - 2, 1, 1, c);
			Canvas2D.fillRect(x + 1, y + h - 2, 1, 1, c);
		}
		else if ( a != -1 )
		{
			if ( border )
			{
				Canvas2D.drawHorizontalLineAlpha(x + 2, y + 1, w - 4, 0, a);
				Canvas2D.drawHorizontalLineAlpha(x + 2, y + h - 2, w - 4, 0, a);
				Canvas2D.fillRect(x + 1, y + 2, w - 2, h - 4, 0, a);
			}
			Canvas2D.drawHorizontalLineAlpha(x + 2, y, w - 4, c, a);
			Canvas2D.drawHorizontalLineAlpha(x + 2, y + h - 1, w - 4, c, a);
			Canvas2D.drawVerticalLineAlpha(x, y + 2, h - 4, c, a);
			Canvas2D.drawVerticalLineAlpha(x + w - 1, y + 2, h - 4, c, a);
			Canvas2D.fillRect(x + 1, y + 1, 1, 1, c, a);
			Canvas2D.fillRect(x + w - 2, y + 1, 1, 1, c, a);
			Canvas2D.fillRect(x + w - 2, y + h - 2, 1, 1, c, a);
			Canvas2D.fillRect(x + 1, y + h - 2, 1, 1, c, a);
		}
	}

	/**
	 * One font object shared by every button; it is used for the type 0 label.
	 */
	private static FontRenderer font = new FontRenderer(GameApplet.getInstance(), "Helvetica", 0, 8, true);

	private String label;
	private String text;
	private int index;
	private int x;
	private int y;
	private int width;
	private int height;
	private boolean hovered;
	private int fade;
	private int type;

	private Sprite background;
	private Sprite hoverImage;
	private Sprite icon;

}
