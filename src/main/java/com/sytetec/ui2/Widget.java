package com.sytetec.ui2;

import com.sytetec.Assets;
import com.sytetec.cache.Archive;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.font.TaggedTextRenderer;

/**
 * An interface component. The interface archive's "data" file holds a u16 count, then per
 * widget: u16 id, u16 parent (65535: none), u8 type, u8 action type, u16 action id, u16 width,
 * u16 height, u8 hidden, u16 scroll height, a tooltip string, and by type: a container (0) its
 * u16 child count and per child u16 id, s16 x, s16 y; an item grid (2) u8 columns, u8 rows,
 * u8 spacing; a box (3) int colour, u8 filled, u8 alpha; text (4) the text, u8 font,
 * int colour, u8 shadow, u8 alignment; a sprite (5) the media sprite as "name index", or "",
 * the one it shows while selected the same way, and the u16 config it toggles (65535: none).
 */
public class Widget {

	public static final int CONTAINER = 0, ITEM_GRID = 2, BOX = 3, TEXT = 4, SPRITE = 5, MODEL = 6, TOOLTIP = 8;

	private static final Widget[] cache = new Widget[65536];
	public static TaggedTextRenderer[] fonts;
	private static Archive media;

	public int id;
	public int parentId = -1;
	public int type;
	public int actionType;
	public int actionId;
	public String tooltip;
	public int width, height;
	public boolean hidden;
	public int scrollHeight, scrollOffset;
	public int[] children, childX, childY;
	public int columns, rows, itemSpacing;
	public int[] itemIds;
	public long[] itemAmounts;
	public int colorPrimary, colorSecondary, colorTertiary, linkColor, alpha;
	public boolean filled;
	public String text;
	public TaggedTextRenderer font;
	public boolean shadow;
	public int align;
	public Sprite sprite, enabledSprite, spriteHover, enabledSpriteHover;
	public int slot = -1;
	/** Selected: shows the enabled text and sprite. */
	public boolean enabled;
	public String enabledText;
	/** The item whose icon a sprite widget shows, -1 for none. */
	public int mediaId = -1;
	/** What a model widget shows (0 none, 1 a model, 2 an animated NPC, 3 the player, 4 an item) and whose. */
	public int contentValue, modelId = -1, modelX, modelY, itemModelId = -1, itemModelZoom, percent;
	/** Offset from the widget's place in its parent, set by the server. */
	public int relativeX, relativeY;
	/** False while the server hides the widget until hovered. */
	public boolean visible = true;
	/** The widget whose input this one takes. */
	public int linkedId = -1;
	/** A stat table's values and their keys. */
	public int[] varps = new int[0];
	public long[] varpKeys = new long[0];
	/** The config whose value, when non-zero, shows the enabled text or sprite. */
	public int configId = -1;

	public static int size() {
		return cache.length;
	}

	public static Widget getWidget(int id) {
		return id >= 0 && id < cache.length ? cache[id] : null;
	}

	public static void addWidget(int id, Widget widget) {
		widget.id = id;
		cache[id] = widget;
	}

	/** A sprite of the extras image store: "group/name index", or "group/name" for index -1. */
	public static Sprite getSprite(String group, int index, String name) {
		return Assets.loadSprite(group, index == -1 ? name : name + " " + index);
	}

	/** A sprite of the media archive. */
	public static Sprite getSprite(String group, int index) {
		return new Sprite(media, group, index);
	}

	/** Moves the list by pixels (down when positive), kept between its top and its end, scrollHeight - height. */
	public void scrollBy(int pixels) {
		scrollOffset = Math.max(0, Math.min(scrollOffset + pixels, scrollHeight - height));
	}

	/** Where a container's index'th child shows when the container shows at x, y, scrolled up by scroll. */
	public int[] childAt(int index, int x, int y, int scroll) {
		Widget child = getWidget(children[index]);
		return new int[] {x + childX[index] + child.relativeX, y + childY[index] + child.relativeY - scroll};
	}

	/** A sprite of the media archive named "name index"; null for "". */
	private static Sprite getSprite(String name) {
		int space = name.lastIndexOf(' ');
		return name.isEmpty() ? null : getSprite(name.substring(0, space), Integer.parseInt(name.substring(space + 1)));
	}

	public static void load(Archive archive, TaggedTextRenderer[] fonts, Archive mediaArchive) {
		Widget.fonts = fonts;
		media = mediaArchive;
		ByteBuffer buffer = new ByteBuffer(archive.readFile("data"));
		int count = buffer.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			Widget widget = new Widget();
			int id = buffer.readUnsignedShort();
			int parent = buffer.readUnsignedShort();
			widget.parentId = parent == 65535 ? -1 : parent;
			widget.type = buffer.readUnsignedByte();
			widget.actionType = buffer.readUnsignedByte();
			widget.actionId = buffer.readUnsignedShort();
			widget.width = buffer.readUnsignedShort();
			widget.height = buffer.readUnsignedShort();
			widget.hidden = buffer.readUnsignedByte() == 1;
			widget.scrollHeight = buffer.readUnsignedShort();
			widget.tooltip = buffer.readString();
			switch (widget.type) {
				case CONTAINER:
					int childCount = buffer.readUnsignedShort();
					widget.children = new int[childCount];
					widget.childX = new int[childCount];
					widget.childY = new int[childCount];
					for (int child = 0; child < childCount; child++) {
						widget.children[child] = buffer.readUnsignedShort();
						widget.childX[child] = buffer.readShort();
						widget.childY[child] = buffer.readShort();
					}
					break;
				case ITEM_GRID:
					widget.columns = buffer.readUnsignedByte();
					widget.rows = buffer.readUnsignedByte();
					widget.itemSpacing = buffer.readUnsignedByte();
					widget.itemIds = new int[widget.columns * widget.rows];
					widget.itemAmounts = new long[widget.columns * widget.rows];
					break;
				case BOX:
					widget.colorPrimary = buffer.getInt();
					widget.filled = buffer.readUnsignedByte() == 1;
					widget.alpha = buffer.readUnsignedByte();
					break;
				case TEXT:
					widget.text = buffer.readString();
					widget.font = fonts[buffer.readUnsignedByte()];
					widget.colorPrimary = buffer.getInt();
					widget.shadow = buffer.readUnsignedByte() == 1;
					widget.align = buffer.readUnsignedByte();
					break;
				case SPRITE:
					widget.sprite = getSprite(buffer.readString());
					widget.enabledSprite = getSprite(buffer.readString());
					int config = buffer.readUnsignedShort();
					widget.configId = config == 65535 ? -1 : config;
					break;
			}
			addWidget(id, widget);
		}
	}
}
