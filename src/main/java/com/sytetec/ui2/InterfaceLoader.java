/*
 * Builds client interface layouts in one pass by creating widgets through Console and placing them
 * into parent containers by numbered child slot. The layouts are a clan chat panel, its setup
 * screen, an item spawn panel inside a reusable bordered frame, and an information page; the
 * private builders add a risk box, a bonuses panel, a party panel, an items-kept-on-death screen
 * and a titles list. Each new widget takes its id from the static counter nextId, which load()
 * sets to 33126 and buildRiskInfo sets again to 45000, so the order of statements fixes every id.
 * Many actionId values come in contiguous numbered blocks, and each container's setCapacity count
 * matches the slots later filled with addChild. The helpers addAmountRow and addTextPanel share
 * the static slot counters itemIndex and textIndex with load(), which resets each counter just
 * before the loop that uses it.
 */
package com.sytetec.ui2;

import app.console.Console;

import com.sytetec.Client;
import com.sytetec.prayer.ShopManager;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.util.NameCodec;

/**
 * All members are static, so the id and slot counters keep their values between calls. The three
 * counters are the only state the builders share.
 */
public final class InterfaceLoader {

	/**
	 * Next free widget id. The pattern used throughout is that a Console.add* call creates a
	 * widget at nextId and the following addChild passes nextId++. Each widget therefore takes one
	 * id, and the counter moves past that id only once the widget is placed. If the ++ is dropped,
	 * the next add call gets the same id, which is how the code deliberately places one widget in
	 * several slots.
	 */
	public static int nextId = 33126;
	/**
	 * Child slot counter for the spawn panel's item list. addAmountRow also derives each child's
	 * actionId from it, so it must be 0 before the first row is added, and load() resets it there.
	 */
	private static int itemIndex = 0;
	/**
	 * Child slot counter for the information text area. addTextPanel advances it across all seven
	 * panels, so the slots run on from one panel into the next instead of restarting at 0.
	 */
	private static int textIndex;

	/**
	 * Ids are handed out in the exact order of the statements below. Inserting, removing or
	 * reordering any element therefore changes the id of every widget created after it, up to the
	 * reset inside buildRiskInfo. Anything that refers to these widgets by a fixed number has to
	 * be checked after such a change.
	 */
	public static void load() {
		Widget widget;
		// Setting the counter and then incrementing it gives the clan chat panel id 33126 and its
		// first child 33127. The nextId - 1 two lines down relies on this order.
		nextId = 33126; //First reserved id
		nextId++;
		widget = Console.createWidget(nextId - 1, 190, 262);
		// The 14 slots match slots 0 to 13, which are filled below. A slot number beyond the
		// capacity would not fit the container as sized here.
		Console.setCapacity(widget, 14);
		Console.addText(nextId,widget.id, "Clan Chat", 1, 0xFF9B00, 0, true, 1);
		// The title text is placed at widget.width / 2 = 95, the panel's middle, with alignment
		// argument 1. Its actionId 2255 sits just below the 2256 block used by the member rows.
		Widget.getWidget(nextId).actionId = 2255;
		Console.addChild(widget, 0, nextId++, widget.width/2, 2);
		
		Console.addText(nextId,widget.id, "Talking in:", 0, 0xFF9B00, 0, true,  0);
		Console.addChild(widget, 1, nextId++, 10, 23);
		Console.addText(nextId,widget.id, "Not in chat", 0, 0xFFFF64, 0, true,  0);
		Widget.getWidget(nextId).actionId = 1231;
		// The value label starts where the label text ends: x is 10 plus the width of "Talking in:
		// " in font 0, trailing space included. The two texts therefore line up whatever the font
		// metrics are.
		Console.addChild(widget, 2, nextId++, 10 + Widget.fonts[0].stringWidth("Talking in: "), 23);
		
		Console.addText(nextId,widget.id, "Owner:", 0, 0xFF9B00, 0, true,  0);
		Console.addChild(widget, 3, nextId++, 25, 38);
		Console.addText(nextId,widget.id, "None", 0, 0xFFFFFF, 0, true, 0);
		Widget.getWidget(nextId).actionId = 1232;
		// The same measurement is used with "Owner: " so the owner name follows its label
		// directly.
		Console.addChild(widget, 4, nextId++, 25 + Widget.fonts[0].stringWidth("Owner: "), 38);
		
		Console.addSprite(nextId, widget.id, Widget.getSprite("clan", 4, "sprite"), null);
		// One sprite widget is placed twice: slot 5 at y 58 and slot 6 at y 220 both use this id.
		// nextId advances only after the second placement.
		Console.addChild(widget, 5, nextId, 0, 58);
		
		Console.addChild(widget, 6, nextId++, 0, 220);
		// The box spans the full panel width and is 159 high from y 61, the same height and y as
		// the scrolling member list placed in slot 8.
		Console.addBox(nextId, widget.id, widget.width, 159, 0, 75, true);
		Console.addChild(widget, 7, nextId++, 0, 61);
		
		Widget clanChatContainer;
		// The scrolling list is 16 px narrower than the panel, so 174 px wide. Its 2000 slots hold
		// two columns of 1000 text rows each.
		clanChatContainer = Console.createWidget(nextId++, widget.width - 16, 159);
		Console.setCapacity(clanChatContainer, 2000);
		// rowY is the row's vertical offset. Rows are 13 px apart, so row 999 sits at y = 2 +
		// 999 × 13 = 12989. Left-column rows get action ids 2256–3255.
		for (int index = 0, rowY = 2; index < 1000; ++index, rowY += 13) {
			Console.addText(nextId,clanChatContainer.id, "", 0, 0xFFFFFF, 0, true,  0);
			// Only left-column rows get actionType 1 and the full container width. Rows in the
			// right column keep the defaults for both.
			Widget.getWidget(nextId).actionType = 1;
			Widget.getWidget(nextId).actionId = 2256 + index;
			Widget.getWidget(nextId).width = clanChatContainer.width;
			Console.addChild(clanChatContainer, index, nextId, 4, rowY);
			++nextId;
		}
		// These are right-column rows: slots 1000 to 1999, with rowY restarting at 2 so row k here
		// shares its y with row k of the left column. Action ids run from 3256 to 4255, straight
		// on from the left column's 2256 to 3255; for example, slot 1000 gets 3256 at y 2. They
		// are anchored at width - 4 = 170 with alignment argument 2, against the left column's x 4
		// and alignment 0.
		for (int index = 1000, rowY = 2; index < 2000; ++index, rowY += 13) {
			Console.addText(nextId,clanChatContainer.id, "", 0, 0xFFFF00, 0, true,  2);
			Widget.getWidget(nextId).actionId = 3256 + (index - 1000);
			Console.addChild(clanChatContainer, index, nextId, clanChatContainer.width - 4, rowY);
			++nextId;
		}
		clanChatContainer.scrollHeight = 0;
		// The container itself carries actionId 1029, next to the Join Chat button's 1028.
		clanChatContainer.actionId = 1029;
		// The list is attached as slot 8 only after all 2000 rows exist, at the same y 61 as the
		// box in slot 7.
		Console.addChild(widget, 8, clanChatContainer.id, 0, 61);
		// Join Chat passes 1 and 1028 in the two arguments before the tooltip. The Clan Setup
		// button below passes 5 and 0 there, as the close-style buttons elsewhere in this file do.
		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 6, "sprite"), null, Widget.getSprite("clan", 7, "sprite"), null, 1, 1028, "Join Chat");
		Console.addChild(widget, 9, nextId++, 19, 225);
		Console.addText(nextId,widget.id, "Join Chat", 0, 0xFF9B00, 0, true, 1);
		Widget.getWidget(nextId).actionId = 1230;
		// The label is centred on the button: x = 19 + half the sprite width, y = 220 + half the
		// sprite height. It uses alignment argument 1 like the other labels placed at a centre
		// point.
		Console.addChild(widget, 10, nextId++, 19 + Widget.getSprite("clan", 6, "sprite").width / 2, 220 + Widget.getSprite("clan", 6, "sprite").height / 2);
		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 6, "sprite"), null, Widget.getSprite("clan", 7, "sprite"), null, 5, 0, "Clan Setup");
		Console.addChild(widget, 11, nextId++, 99, 225);
		Console.addText(nextId,widget.id, "Clan Setup", 0, 0xFF9B00, 0, true, 1);
		Console.addChild(widget, 12, nextId++, 99 + Widget.getSprite("clan", 6, "sprite").width / 2, 220 + Widget.getSprite("clan", 6, "sprite").height / 2);
		// This toggle is tied to value 850. The spawn panel's two toggles use 851 and 852 in the
		// same argument position.
		Console.addToggleButton(nextId, widget.id, Widget.getSprite("clan", 2, "loot"), Widget.getSprite("clan", 0, "loot"), 5, 0, 850, "Toggle Lootshare");
		Console.addChild(widget, 13, nextId++, 150, 25);
		
		//Setup interface
		widget = Console.newWidget(nextId++);
		// The setup screen has 38 slots: 0 to 30 for the visible controls and 31 to 37 for the
		// tooltips laid over the setting buttons.
		Console.setCapacity(widget, 38);
		Console.addSprite(nextId, widget.id, Widget.getSprite("clan", 1, "sprite"), null);
		Console.addChild(widget, 0, nextId++, 14, 18);
		Console.addText(nextId,widget.id, "Clan Chat Setup", 2, 0xFF981F, 0, true, 1);
		Console.addChild(widget, 1, nextId++, widget.width / 2, 25);
		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 0, "close"), null, Widget.getSprite("clan", 1, "close"), null, 3, 0, "Close");
		Console.addChild(widget, 2, nextId++, 475, 26);
		Console.addSprite(nextId, widget.id, Widget.getSprite("clan", 5, "sprite"), null);
		Console.addChild(widget, 3, nextId++, 197, 70);
		Console.addText(nextId,widget.id, "Ranked Members", 2, 0xFF981F, 0, true, 0);
		Console.addChild(widget, 4, nextId++, 202, 74);
		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 0, "plus"), null, Widget.getSprite("clan", 1, "plus"), null, 1, 1239, "Add Ranked Member");
		// The two add buttons end with actionIds 2242 and 2243. The two lists carry 2244 and 2245,
		// and the setting value labels carry 2246 to 2251 and 2253.
		Widget.getWidget(nextId).actionId = 2242;
		Console.addChild(widget, 5, nextId++, 319, 75);
		Console.addText(nextId,widget.id, "Banned Members", 2, 0xFF981F, 0, true, 0);
		Console.addChild(widget, 6, nextId++, 339, 74);
		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 0, "plus"), null, Widget.getSprite("clan", 1, "plus"), null, 1, 1240, "Add Banned Member");
		Widget.getWidget(nextId).actionId = 2243;
		Console.addChild(widget, 7, nextId++, 459, 75);
		Widget rankedList = Console.createWidget(nextId++, 119, 210);
		// Each list is 119×210 and scrolls over 7500 px. The 500 rows at 15 px spacing put the
		// last row at y 2 + 15 × 499 = 7487, inside that height.
		rankedList.scrollHeight = 5000 + 2500;
		Widget.getWidget(rankedList.id).actionId = 2244;
		Console.setCapacity(rankedList, 500);
		// Ranked rows get actionIds 1241 to 1740, and the banned list below uses 1741 to 2240. A
		// row's list and position both follow from its id; for example, id 1745 is banned row 4.
		for (int index = 0; index < 500; index++) {
			Console.addText(nextId,widget.id, "", 2, 0xFFFFFF, 0, true,  0);
			Widget.getWidget(nextId).actionId = 1241 + index;
			Widget.getWidget(nextId).actionType = 1;
			Widget.getWidget(nextId).width = 110;
			Widget.getWidget(nextId).height = 12;
			// Ranked rows sit at x 2 and banned rows at x 0, each row 110×12.
			Console.addChild(rankedList, index, nextId++, 2, 2 + (15 * index));
		}
		// Each list is attached to the setup screen only after its rows are filled, as slot 8 at x
		// 200 and slot 9 at x 339.
		Console.addChild(widget, 8, rankedList.id, 200, 92);
		Widget bannedList = Console.createWidget(nextId++, 119, 210);
		bannedList.scrollHeight = 5000 + 2500;
		Widget.getWidget(bannedList.id).actionId = 2245;
		Console.setCapacity(bannedList, 500);
		for (int index = 0; index < 500; index++) {
			Console.addText(nextId,widget.id, "", 2, 0xFFFFFF, 0, true,  0);
			Widget.getWidget(nextId).actionId = 1741 + index;
			Widget.getWidget(nextId).actionType = 1;
			Widget.getWidget(nextId).width = 110;
			Widget.getWidget(nextId).height = 12;
			Console.addChild(bannedList, index, nextId++, 0, 2 + (15 * index));
		}
		Console.addChild(widget, 9, bannedList.id, 339, 92);

		// Seven setting blocks follow. Each is a button sprite, a caption 3 px below the button's
		// top, and a value label 10 px further down, with blocks 35 px apart at y 50, 85, 120,
		// 155, 190, 225 and 260. Captions and values are centred on x = 25 + half the button
		// sprite width.
		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 2, "sprite"), null, Widget.getSprite("clan", 3, "sprite"), null, 1, 1233, "Edit Title");
		Console.addChild(widget, 10, nextId++, 25, 50);
		Console.addText(nextId,widget.id, "Clan name:", 0, 0xFF981F, 0, true, 1);
		Console.addChild(widget, 11, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 53);
		Console.addText(nextId,widget.id, "", 1, 0xFFFFFF, 0, true,  1);
		// Value labels carry actionIds 2246 to 2251 and 2253. The setting buttons pass 1233 to
		// 1238 in the id argument, and the last block's button passes 2252.
		Widget.getWidget(nextId).actionId = 2246;
		Console.addChild(widget, 12, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 63);

		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 2, "sprite"), null, Widget.getSprite("clan", 3, "sprite"), null, 1, 1234, "Join Settings");
		Console.addChild(widget, 13, nextId++, 25, 85);
		Console.addText(nextId,widget.id, "Who can enter chat?", 0, 0xFF981F, 0, true, 1);
		Console.addChild(widget, 14, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 88);
		Console.addText(nextId,widget.id, "Anyone", 1, 0xFFFFFF, 0, true,  1);
		Widget.getWidget(nextId).actionId = 2247;
		Console.addChild(widget, 15, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 98);

		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 2, "sprite"), null, Widget.getSprite("clan", 3, "sprite"), null, 1, 1235, "Talk Settings");
		Console.addChild(widget, 16, nextId++, 25, 120);
		Console.addText(nextId,widget.id, "Who can talk on chat?", 0, 0xFF981F, 0, true, 1);
		Console.addChild(widget, 17, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 123);
		Console.addText(nextId,widget.id, "Anyone", 1, 0xFFFFFF, 0, true,  1);
		Widget.getWidget(nextId).actionId = 2248;
		Console.addChild(widget, 18, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 133);

		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 2, "sprite"), null, Widget.getSprite("clan", 3, "sprite"), null, 1, 1236, "Kick/Ban Settings");
		Console.addChild(widget, 19, nextId++, 25, 155);
		Console.addText(nextId,widget.id, "Who can kick/ban on chat?", 0, 0xFF981F, 0, true, 1);
		Console.addChild(widget, 20, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 158);
		Console.addText(nextId,widget.id, "General+", 1, 0xFFFFFF, 0, true, 1);
		Widget.getWidget(nextId).actionId = 2249;
		Console.addChild(widget, 21, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 168);

		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 2, "sprite"), null, Widget.getSprite("clan", 3, "sprite"), null, 1, 1237, "Share Settings");
		Console.addChild(widget, 22, nextId++, 25, 190);
		Console.addText(nextId,widget.id, "Who can share loot?", 0, 0xFF981F, 0, true, 1);
		Console.addChild(widget, 23, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 193);
		Console.addText(nextId,widget.id, "Recruit+", 1, 0xFFFFFF, 0, true, 1);
		Widget.getWidget(nextId).actionId = 2250;
		Console.addChild(widget, 24, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 203);

		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 2, "sprite"), null, Widget.getSprite("clan", 3, "sprite"), null, 1, 1238, "Dice Settings");
		Console.addChild(widget, 25, nextId++, 25, 225);
		Console.addText(nextId,widget.id, "Who can roll dice on chat?", 0, 0xFF981F, 0, true, 1);
		Console.addChild(widget, 26, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 228);
		Console.addText(nextId,widget.id, "Recruit+", 1, 0xFFFFFF, 0, true, 1);
		Widget.getWidget(nextId).actionId = 2251;
		Console.addChild(widget, 27, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 238);

		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 2, "sprite"), null, Widget.getSprite("clan", 3, "sprite"), null, 1, 2252, "Slayer Settings");
		Console.addChild(widget, 28, nextId++, 25, 260);
		Console.addText(nextId,widget.id, "Who can assign tasks?", 0, 0xFF981F, 0, true, 1);
		Console.addChild(widget, 29, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 263);
		Console.addText(nextId,widget.id, "Lieutenant+", 1, 0xFFFFFF, 0, true, 1);
		Widget.getWidget(nextId).actionId = 2253;
		Console.addChild(widget, 30, nextId++, 25 + Widget.getSprite("clan", 2, "sprite").width / 2, 273);

		// width and height now hold the button sprite's size, so each tooltip below covers exactly
		// one setting button. The same two variables are reassigned later as the frame size.
		int width = Widget.getSprite("clan", 2, "sprite").width;
		int height = Widget.getSprite("clan", 2, "sprite").height;
		// Each tooltip is placed at its button's coordinates: (25,50), (25,85) and so on down to
		// (25,260). In these strings, \\n in Java source is a literal backslash followed by n, not
		// a newline character.
		Console.addTooltip(nextId, width, height, "Edit the title of your clan. The title appears\\nas the clan prefix (e.g. [<col=800000>ClanName</col>]).");
		Console.addChild(widget, 31, nextId++, 25, 50);

		Console.addTooltip(nextId, width, height, "The rank required to join\\nyour Clan Chat.");
		Console.addChild(widget, 32, nextId++, 25, 85);

		Console.addTooltip(nextId, width, height, "The rank required to talk\\nin your Clan Chat.");
		Console.addChild(widget, 33, nextId++, 25, 120);

		Console.addTooltip(nextId, width, height, "The rank required to kick and/or\\nban users in your Clan Chat.");
		Console.addChild(widget, 34, nextId++, 25, 155);

		Console.addTooltip(nextId, width, height, "The rank required to share loot\\nin your Clan Chat.");
		Console.addChild(widget, 35, nextId++, 25, 190);

		Console.addTooltip(nextId, width, height, "The rank required to roll dice\\nin your Clan Chat.");
		Console.addChild(widget, 36, nextId++, 25, 225);

		Console.addTooltip(nextId, width, height, "The rank required to assign or re-assign Team Slayer tasks.");
		Console.addChild(widget, 37, nextId++, 25, 260);

		//Spawn interface and its bordered frame
		Widget spawnWidget = Console.newWidget(nextId++);
		Sprite left, right, cornerBottomLeft, cornerBottomRight, cornerTopLeft, cornerTopRight, bottom, top;
		cornerTopLeft = Widget.getSprite("miscgraphics3", 11);
		cornerTopRight = Widget.getSprite("miscgraphics3", 10);
		cornerBottomLeft = Widget.getSprite("miscgraphics3", 12);
		cornerBottomRight = Widget.getSprite("miscgraphics3", 3);
		top = Widget.getSprite("miscgraphics3", 6);
		bottom = Widget.getSprite("miscgraphics3", 8);
		left = Widget.getSprite("miscgraphics3", 7);
		right = Widget.getSprite("miscgraphics3", 9);
		Sprite middle = Widget.getSprite("tradebacking", 0);
		// The 510×332 frame is the same size as the information page created later, so one frame
		// widget serves both screens.
		width = 510;
		height = 332;
		widget = Console.createWidget(nextId++, width, height);
		int slot = 0;
		// These are the straight-edge lengths between corners. spaceX is what remains of the width
		// after both top corners; spaceY is what remains of the height after the top-left and
		// bottom-right corners.
		int spaceX = width - (cornerTopLeft.width + cornerTopRight.width);
		int spaceY = height - (cornerTopLeft.height + cornerBottomRight.height);
		int leftRightSpaceX = width - (top.width + bottom.width);
		int leftRightSpaceY = height - (left.height + right.height);
		// The capacity is 19, plus spaceX / top.width doubled for the top and bottom edges, plus
		// spaceY / left.height doubled for the left and right edges, plus one middle tile per grid
		// cell, plus one extra row of middle tiles. Division binds tighter than <<, so each
		// quotient is doubled, not the divisor. For example, with spaceX 480 and top.width 32, the
		// top and bottom edges add 15 << 1 = 30.
		Console.setCapacity(widget, 19 + (spaceX / top.width << 1) + (spaceY / left.height << 1) + (leftRightSpaceX / middle.width) * (leftRightSpaceY / middle.height) + leftRightSpaceX / middle.width);
		// One image widget holds the middle tile and is placed many times. nextId does not move
		// while the two background loops run.
		Console.addImage(nextId, widget.id, middle);
		// This loop lays a single row of tiles whose top is at height - top.height -
		// middle.height, starting after the left edge's width.
		for (int index = 0; index < leftRightSpaceX; index += middle.width) {
			Console.addChild(widget, slot++, nextId, left.width + index, height - top.height - middle.height);
		}
		// This grid of tiles starts at (left.width, top.height). Both loops step by whole tiles
		// and run while the offset is still below the space, so a partial last tile is still
		// placed.
		for (int aIndex = 0; aIndex < leftRightSpaceY; aIndex += middle.height) {
			for (int index = 0; index < leftRightSpaceX; index += middle.width) {
				Console.addChild(widget, slot++, nextId, left.width + index, top.height + aIndex);
			}
		}
		// ++nextId moves past the middle image before the top edge is created. From here, each
		// edge image takes the next id and is repeated along its side.
		Console.addImage(++nextId, widget.id, top);
		for (int index = 0; index < spaceX; index += top.width) {
			Console.addChild(widget, slot++, nextId, cornerTopLeft.width + index, 0);
		}
		Console.addImage(++nextId, widget.id, bottom);
		for (int index = 0; index < spaceX; index += bottom.width) {
			Console.addChild(widget, slot++, nextId, cornerBottomLeft.width + index, height - bottom.height);
		}
		Console.addImage(++nextId, widget.id, left);
		for (int index = 0; index < spaceY; index += left.height) {
			Console.addChild(widget, slot++, nextId, 0, cornerTopLeft.height + index);
		}
		Console.addImage(++nextId, widget.id, right);
		for (int index = 0; index < spaceY; index += right.height) {
			Console.addChild(widget, slot++, nextId, width - right.width, cornerTopRight.height + index);
		}
		// After the first corner's image, the increments switch to nextId++ inside addChild. The
		// four corners take four consecutive ids, and nextId ends one past the bottom-right
		// corner.
		Console.addImage(++nextId, widget.id, cornerTopLeft);
		Console.addChild(widget, slot++, nextId++, 0, 0);
		Console.addImage(nextId, widget.id, cornerTopRight);
		Console.addChild(widget, slot++, nextId++, width - cornerTopRight.width, 0);
		Console.addImage(nextId, widget.id, cornerBottomLeft);
		Console.addChild(widget, slot++, nextId++, 0, height - cornerBottomLeft.height);
		Console.addImage(nextId, widget.id, cornerBottomRight);
		// slot gets no ++ on this last placement, so after this line it holds the index of the
		// final frame slot.
		Console.addChild(widget, slot, nextId++, width - cornerBottomRight.width, height - cornerBottomRight.height);

		// mainWidget keeps the frame. From here, widget refers to the spawn screen, whose 43 slots
		// are 0 to 42 with the frame in slot 0 at (1,1).
		Widget mainWidget = widget;
		widget = spawnWidget;
		Console.setCapacity(widget, 43);
		Console.addChild(widget, 0, mainWidget.id, 1, 1);
		// A pair of boxes at the same place, first with the true flag and then with the false
		// flag, is the pattern used for the panels below. It matches the row highlight and row
		// border pair in addAmountRow.
		Console.addBox(nextId, mainWidget.id, width - 14, 41, 0, 50, true);
		Console.addChild(widget, 1, nextId++, 8, 8);
		Console.addBox(nextId, mainWidget.id, width-14, 41, 0xFFFFFF, 50, false);
		Console.addChild(widget, 2, nextId++, 8, 8);		
		
		/* top buttons */
		Console.addButton(nextId, mainWidget.id, Widget.getSprite("miscgraphics2", 14), null, Widget.getSprite("miscgraphics2", 15), null, 1, 8270, "Information");
		Console.addChild(widget, 3, nextId++, mainWidget.width-39, 9);
		Console.addButton(nextId, mainWidget.id, Widget.getSprite("miscgraphics2", 10), null, Widget.getSprite("miscgraphics2", 11), null, 5, 0, "Close");
		Console.addChild(widget, 4, nextId++, mainWidget.width-23, 9);
		
		/* search bar */
		Console.addBox(nextId, mainWidget.id, 158, 19, 0, 100, true);
		// The filled search box takes actionType 1 and action 8260 plus a second colour. The
		// 160×21 box placed one pixel up and left of it has no action.
		Widget search = Widget.getWidget(nextId);
		search.actionType = 1;
		search.actionId = 8260;
		search.colorSecondary = 0x81715B;
		Console.addChild(widget, 5, nextId++, 19, 19);
		Console.addBox(nextId, mainWidget.id, 160, 21, 0xFFFFFF, 50, false);
		Console.addChild(widget, 6, nextId++, 18, 18);
		Console.addText(nextId,mainWidget.id, "Item name*", 2, 0xFFFFFF, 0xFFFFFF, true,  0);
		// The "Item name*" text gets action 4256 and is given zero width and height.
		Widget.getWidget(nextId).actionId = 4256;
		Widget.getWidget(nextId).width = 0;
		Widget.getWidget(nextId).height = 0;
		Console.addChild(widget, 7, nextId++, 23, 21);
		
		/* SEARCH */
		Console.addButton(nextId, mainWidget.id, Widget.getSprite("miscgraphics2", 12), null, Widget.getSprite("miscgraphics2", 13), null, 1, 4257, "Search");
		Console.addChild(widget, 8, nextId++, 182, 18);
		Console.addText(nextId,mainWidget.id, "Search", 2, 0xFF9933, 0xFF9933, true,  1);
		Console.addChild(widget, 9, nextId++, 218, 21);
		
		/* CLEAR */
		Console.addButton(nextId, mainWidget.id, Widget.getSprite("miscgraphics2", 12), null, Widget.getSprite("miscgraphics2", 13), null, 1, 4258, "Clear search");
		Console.addChild(widget, 10, nextId++, 258, 18);
		Console.addText(nextId,mainWidget.id, "Clear", 2, 0xFF9933, 0xFF9933, true,  1);
		Console.addChild(widget, 11, nextId++, 294, 21);

		//Background
		Console.addBox(nextId, mainWidget.id, width-14, 217, 0, 125, true);
		Console.addChild(widget, 12, nextId++, 8, 68);		
		
		/* Amount header*/		
		Console.addBox(nextId, mainWidget.id, width-14, 20, 0xFFFFFF, 50, false);
		Console.addChild(widget, 13, nextId++, 8, 48);
		
		Console.addText(nextId,mainWidget.id, "Amount", 2, 0xFF9933, 0xFF9933, true,  0);
		// Column headings sit at y 51 inside the 20 px outline at y 48. Amount is at x 381, Name
		// at 78 and Cost at 227, and an empty text sits at 24.
		Console.addChild(widget, 14, nextId++, 381, 51);
		Console.addText(nextId,mainWidget.id, "", 2, 0xFF9933, 0xFF9933, true,  0);
		Console.addChild(widget, 15, nextId++, 24, 51);
		
		Console.addText(nextId,mainWidget.id, "Name", 2, 0xFF9933, 0xFF9933, true,  0);
		Console.addChild(widget, 16, nextId++, 78, 51);
		
		Console.addText(nextId,mainWidget.id, "Cost", 2, 0xFF9933, 0xFF9933, true,  0);
		Console.addChild(widget, 17, nextId++, 227, 51);
		/* Amount items */
		Widget itemsWidget = Console.createWidget(nextId++, width-30, 217);
		itemsWidget.scrollHeight = 8505;	
		itemsWidget.actionId = 4259;
		
		itemIndex = 0;
		// 250 << 4 is 4000, which is 500 rows times the 8 children each addAmountRow call adds.
		Console.setCapacity(itemsWidget, 250 << 4);
		
		// Rows are 34 px apart, so row r starts at y = 34 × r and row 499 starts at 16966.
		for (int index = 0, y = 0; index < 500; index++, y += 34) {				
			/* Add amount element */			
			addAmountRow(itemsWidget, 0, y);
		}
		Console.addChild(widget, 18, itemsWidget.id, 8, 68);
		
		/* Stats panel */
		Console.addBox(nextId, mainWidget.id, width-14, 41, 0, 50, true);
		Console.addChild(widget, 19, nextId++, 8, 285);
		
		/* soul statistics */
		Console.addBox(nextId, mainWidget.id, 137, 41, 0xFFFFFF, 50, false);
		Widget.getWidget(nextId).actionType = 1;
		// The left stats box (137×41) carries action 8261. The three %2 value labels to its right
		// get 8262 to 8264 and are anchored at x 140 with alignment 2, against their captions at x
		// 13.
		Widget.getWidget(nextId).actionId = 8261;
		Console.addChild(widget, 20, nextId++, 8, 285);		
		Console.addText(nextId,mainWidget.id, "SoulPoints:", 0, 0xFF9933, 0xFF9933, true,  0);
		Console.addChild(widget, 21, nextId++, 13, 288);
		Console.addText(nextId,mainWidget.id, "%2", 0, 0xFFFFFF, 0xFFFFFF, true,  2);
		Widget.getWidget(nextId).actionId = 8262;
		Console.addChild(widget, 22, nextId++, 140, 288);
		
		Console.addText(nextId,mainWidget.id, "Cost:", 0, 0xFF9933, 0xFF9933, true,  0);
		Console.addChild(widget, 23, nextId++, 13, 300);
		Console.addText(nextId,mainWidget.id, "%2", 0, 0xFFFFFF, 0xFFFFFF, true,  2);
		Widget.getWidget(nextId).actionId = 8263;
		Console.addChild(widget, 24, nextId++, 140, 300);
		Console.addText(nextId,mainWidget.id, "Remaining:", 0, 0xFF9933, 0xFF9933, true,  0);		
		Console.addChild(widget, 25, nextId++, 13, 312);
		Console.addText(nextId,mainWidget.id, "%2", 0, 0xFFFFFF, 0xFFFFFF, true,  2);
		Widget.getWidget(nextId).actionId = 8264;
		Console.addChild(widget, 26, nextId++, 140, 312);

		Console.addBox(nextId, mainWidget.id, 110, 41, 0xFFFFFF, 50, false);
		// Two more outlines split the rest of the stats strip: 110 px from x 144, and width - 259
		// = 251 px from x 253.
		Console.addChild(widget, 27, nextId++, 144, 285);
		Console.addBox(nextId, mainWidget.id, width-259, 41, 0xFFFFFF, 50, false);
		Console.addChild(widget, 28, nextId++, 253, 285);
		
		/* confirm item purchase */
		Console.addToggleButton(nextId, mainWidget.id, Widget.getSprite("miscgraphics", 17), Widget.getSprite("miscgraphics", 15), 5, 0, 852, "Confirm purchase");
		Console.addChild(widget, 29, nextId++, 259, 289);
		Console.addText(nextId,mainWidget.id, "I confirm this purchase!", 1, 0xFF9933, -1, true,  0);
		// The label gets the same actionType, config and tooltip as the toggle beside it.
		Widget.getWidget(nextId).actionType = 5;
		Widget.getWidget(nextId).configId = 852;
		Widget.getWidget(nextId).tooltip = "Confirm purchase";
		Console.addChild(widget, 30, nextId++, 277, 290);
		
		//add to bank
		Console.addToggleButton(nextId, mainWidget.id, Widget.getSprite("miscgraphics", 17), Widget.getSprite("miscgraphics", 15), 5, 0, 851, "Toggle add-mode");
		Console.addChild(widget, 31, nextId++, 259, 307);
		Console.addText(nextId,mainWidget.id, "Add-to-Bank", 1, 0xFF9933, -1, true,  0);
		Widget.getWidget(nextId).actionType = 5;
		Widget.getWidget(nextId).configId = 851;
		Widget.getWidget(nextId).tooltip = "Toggle add-mode";
		Console.addChild(widget, 32, nextId++, 277, 308);
		
		/* spawn button */
		Console.addButton(nextId, mainWidget.id, Widget.getSprite("miscgraphics2", 12), null, Widget.getSprite("miscgraphics2", 13), null, 1, 8265, "Purchase");
		// The purchase button carries action 8265. Its label reads "Spawn" and is centred at x
		// 459.
		Console.addChild(widget, 33, nextId++, 423, 295);
		Console.addText(nextId,mainWidget.id, "Spawn", 2, 0xFF9933, 0xFF9933, true,  1);
		Console.addChild(widget, 34, nextId++, 459, 297);
		
		/* Purchase more SP */
		Console.addBox(nextId, mainWidget.id, 124, 21, 0xF8BF14, 100, true);
		Widget.getWidget(nextId).actionType = 1;
		// This box takes actionType 1 with action 8268, the same id that addTextPanel gives to
		// information-page lines containing <shop>.
		Widget.getWidget(nextId).actionId = 8268;
		Widget.getWidget(nextId).colorSecondary = 0x6AFF;
		Console.addChild(widget, 35, nextId++, 338, 18);
		Console.addBox(nextId, mainWidget.id, 124, 21, 0xFFFFFF, 50, false);
		Console.addChild(widget, 36, nextId++, 338, 18);
		Console.addText(nextId,mainWidget.id, "Purchase SoulPoints", 1, 0xFFFFFF, 0xFFFFFF, true,  1);
		Console.addChild(widget, 37, nextId++, 400, 21);
		
		// The tooltips come after every visible control and occupy slots 38 to 42. Each sits over
		// or beside the control it describes: 16×16 at the info button (510 - 39 = 471), 137×41
		// over the stats box, 160×21 over the search outline, and 93×25 over the add-to-bank
		// toggle.
		Console.addTooltip(nextId, 16, 16, "Click for more information about\\nSoulPoints and spawning.");
		Console.addChild(widget, 38, nextId++, 471, 9);		
		
		Console.addTooltip(nextId, 137, 41, "<col=ff0000>Click this panel to reload your SoulPoints!</col>\\nHere you can find your available SoulPoints,\\nthe count cost of the selected items, and\\nwhat you'll have left over. For more information\\nclick the '?' in the top-right corner.");
		Console.addChild(widget, 39, nextId++, 8, 285);
		
		Console.addTooltip(nextId, 162, 25, "By checking this, you agree to purchase the\\nselected items. There are no refunds!");
		Console.addChild(widget, 40, nextId++, 260, 293);		
		
		Console.addTooltip(nextId, 160, 21, "Search for an item by typing in a term to look for. Any\\nitems with that term in their name will be displayed below.\\n\\nYou can search for terms like '<col=ff0000>Food</col>' to display all food,\\n'<col=ff0000>Potions</col>' for all potions, and '<col=ff0000>Top 100</col>' for the top 100\\nspawned items. You can also use terms such as\\n'<col=ff0000>Helms</col>', <col=ff0000>Amulets</col>, '<col=ff0000>Shields</col>', etcetera.");
		Console.addChild(widget, 41, nextId++, 18, 18);
		
		Console.addTooltip(nextId, 93, 25, "When this option is checked, all items spawned\\nwill go directly to your bank.");
		Console.addChild(widget, 42, nextId++, 259, 307);
		
		// The id is published only after all 43 slots are filled. widget still refers to
		// spawnWidget at this point.
		ShopManager.soulSpawnInterfaceId = widget.id;

		//Information page start
		Widget info = Console.createWidget(nextId++, 510, 332);
		Console.setCapacity(info, 5);
		Console.addChild(info, 0, mainWidget.id, 1, 1);		
		
		Console.addText(nextId,info.id, "<- spawning", 0, 0xFF9933, 0xFFFFFF, true,  0);
		Widget.getWidget(nextId).actionType = 1;
		// The back link uses action 8269, the same id given to <spawn> lines in the text panels.
		Widget.getWidget(nextId).actionId = 8269;
		Console.addChild(info, 1, nextId++, 10, 13);
		
		Console.addText(nextId,info.id, "SoulSpawn Information", 3, 0xFF9933, 0xFF9933, true,  1);
		Console.addChild(info, 2, nextId++, 256, 10);		
		Console.addChild(info, 3, 36193, 488, 8);
		
		//Text area
		Widget textArea = Console.createWidget(nextId++, 480, 293);
		// The text area is 480×293 with a scroll height of 2000. Its children are filled by
		// addTextPanel through textIndex, which is reset just below.
		textArea.scrollHeight = 2000;
		textIndex = 0;		
		int count = 3; // children per panel besides its lines: background, border and title
			StringBuilder infoText = new StringBuilder();
			// \\n\\n in these strings is a literal backslash-n pair. NameCodec.wrapLines receives
			// it as text along with the <col> and <u> tags. Each section is wrapped to 470 px,
			// inside the 480 px boxes that addTextPanel draws.
			infoText.append("SoulSpawn is a server dedicated to providing you an unprecedented spawn-server experience. On SoulSpawn, you have the freedom to spawn whatever item you like, set your skills to any level you want just by right-clicking them, and you have instant access to PvP and PvM.");
			infoText.append("\\n\\n");
			infoText.append("In order to spawn items and set your levels, you need SoulPoints. Each time you spawn an item or set a level, a number of SoulPoints will be used in exchange.");
			String[] lines = NameCodec.wrapLines(Client.font, infoText.toString(), 470);
			
			infoText = new StringBuilder();
			infoText.append("SoulPoints are a type of currency introduced to be spent in-game. They do not take up inventory or bank space. You can obtain them by:");
			infoText.append("\\n\\n");
			infoText.append("<col=FFD455>Logging in daily");
			infoText.append("\\n<col=FFD455>Defeating other players");
			infoText.append("\\n<col=FFD455>Killing monsters");
			infoText.append("\\n<col=FFD455>Leveling up your skills");
			// addTextPanel looks for the literal "<shop>" in each wrapped line, so only the line
			// that still holds the tag after wrapping gets the shop action.
			infoText.append("\\n<shop><u=FFD455>Purchasing them from the shop (click here)</u>");
			infoText.append("\\n\\n");
			infoText.append("When leveling up your skills, you will start receiving SoulPoints for each level-up once you've reached level 50 in that skill.");
			infoText.append("\\n\\n");
			infoText.append("Members receive extra SoulPoints for their devotion to our game. You can also buy them directly from the Emberfall Shop (www.emberfall.example or type ::shop).");
			String[] lines1 = NameCodec.wrapLines(Client.font, infoText.toString(), 470);
			
			infoText = new StringBuilder();
			infoText.append("PvP on SoulSpawn is a very unique experience. PvP is the quickest way to earn SoulPoints. The main SoulSpawn world is an entirely PvP world, where everywhere except specified Safe-Zones are combat areas.");
			infoText.append("\\n\\n");
			infoText.append("In this world, you have Earning-Potential and Drop-Potential. The longer you're in the wilderness, the more EP you gain. Each time you're killed, your DP raises based on your risked wealth in SoulPoints.");
			infoText.append("\\n\\n");
			infoText.append("If you <u>leave</u> the wilderness, your EP will begin to decrease every 60 seconds. For every 60 seconds you are <u>in</u> the wilderness, your EP will raise. When you kill someone, you have a chance at receiving one or more of the following:");
			infoText.append("\\n\\n");
			infoText.append("<col=FFD455>Bonus reward drop for high EP/DP");
			infoText.append("\\n<col=FFD455>Artifact drop (exchange for SoulPoints by talking to Mandrith)");
			infoText.append("\\n<col=FFD455>Food");
			infoText.append("\\n<col=FFD455>Potions");
			infoText.append("\\n\\n");
			infoText.append("If you wish to engage in a normal PvP environment, use the second SoulSpawn world.");
			String[] lines2 = NameCodec.wrapLines(Client.font, infoText.toString(), 470);
			
			infoText = new StringBuilder();
			infoText.append("You can set any skill to whatever level you would like. You can only set your skill levels when you do not have anything equipped. Setting your skills requires SoulPoints as well.");
			infoText.append("\\n\\n");
			infoText.append("Do this by right-clicking on a skill and hitting 'Set-level'. Before you set your level you must confirm you wish to spend the SoulPoints required.");
			String[] lines3 = NameCodec.wrapLines(Client.font, infoText.toString(), 470);
			
			infoText = new StringBuilder();
			infoText.append("You will be able to spawn any item out of a list of items. You can only choose from items that are confirmed as working in-game, this way you don't waste SoulPoints.");
			infoText.append("\\n\\n");
			infoText.append("Open the spawn interface by clicking the green 'Spawn' orb with the Dragon Full Helmet on the minimap, under the 'Extras' orb. You can open the spawn interface as long as you are outside of combat, wilderness, and minigames.");
			infoText.append("\\n\\n");
			infoText.append("The spawn interface will clearly display your current SoulPoints, the cost of the item purchase, and how much you'll have after the purchase. Here you can also set the amount of item(s) you wish to purchase, as well as choose to spawn items to your bank.");
			infoText.append("\\n\\n");
			infoText.append("Before spawning, it is required to check the '<col=ff9933><u=ff9933>I confirm this purchase!</u></col>' option, this way you don't accidentally spawn something.");
			infoText.append("\\n\\n");
			// The same applies to "<spawn>": the wrapped line that keeps this marker gets action
			// 8269.
			infoText.append("<spawn><u=ff9933>Click here to open the spawn interface!</u>");
			String[] lines4 = NameCodec.wrapLines(Client.font, infoText.toString(), 470);
			
			infoText = new StringBuilder();
			infoText.append("Each day you login, you receive SoulPoints. This is one of many ways to obtain them (see <col=ff9933>2. What are SoulPoints?</col>).");
			infoText.append("\\n\\n");
			infoText.append("However, there is a daily limit for how many SoulPoints you can earn in-game. Each day you can earn <col=FFD455>1,000 SoulPoints</col> in-game - and more if you log in every day! You can buy as many as you want from the online shop.");
			String[] lines5 = NameCodec.wrapLines(Client.font, infoText.toString(), 470);
			
			infoText = new StringBuilder();
			infoText.append("You can exchange items for SoulPoints by opening the Spawn Interface and right-clicking items in your inventory. Click on an item to get it's value to see if you want to exchange it. All items can be traded in for 25% of their original cost.");
			infoText.append("\\n\\n");
			infoText.append("Any items you earn from PvP or PvM can be traded in for SoulPoints.");
			infoText.append("\\n\\nYou <u=ffffff>cannot</u> exchange:");
			infoText.append("\\n\\n");
			infoText.append("<col=FFD455>Stackables (arrows, runes, coins, etc)");
			infoText.append("\\n<col=FFD455>Unspawnables (items that cannot be spawned)");
			infoText.append("\\n<col=FFD455>Consumables (food, potions)");
			String[] lines6 = NameCodec.wrapLines(Client.font, infoText.toString(), 470);
			// The capacity is 3 per panel plus that panel's wrapped line count, summed over all
			// seven panels. For example, sections of 4, 9, 14, 3, 11, 4 and 8 lines need 21 + 53 =
			// 74 slots.
			Console.setCapacity(textArea, count + lines.length + count + lines1.length + count + lines2.length + count + lines3.length + count + lines4.length + count + lines5.length + count + lines6.length);			
			// From here, count holds a y position instead of a child count. Each call returns the
			// y just below its last line, and 13 px is added as the gap. With a 4-line first
			// section, lines start at 5 + 17 = 22 and step 15, the call returns 22 + 4 × 15 = 82,
			// and the next panel's title goes at y 95. Panels are added in their titles' order 1
			// to 7, which is not the order of the lines arrays: lines5 comes third and lines2
			// fourth.
			count = addTextPanel(textArea, "1. What is SoulSpawn?", lines, 240, 5) + 13;
			count = addTextPanel(textArea, "2. What are SoulPoints?", lines1, 240, count) + 13;
			count = addTextPanel(textArea, "3. Daily SoulPoints", lines5, 240, count) + 13;
			count = addTextPanel(textArea, "4. Player-vs-Player", lines2, 240, count) + 13;
			count = addTextPanel(textArea, "5. Setting Your Stats", lines3, 240, count) + 13;
			count = addTextPanel(textArea, "6. Spawning Items", lines4, 240, count) + 13;
			addTextPanel(textArea, "7. Exchanging Items", lines6, 240, count);
			
			// The text area is attached only after all seven panels are in it, placed below the
			// page title at (8,32).
			Console.addChild(info, 4, textArea.id, 8, 32);

		// buildRiskInfo resets nextId to 45000, so it has to stay first of these five calls. The
		// four builders after it take ids counting up from 45013, just past the risk box's last
		// child.
		buildRiskInfo();
		buildBonusesPanel();
		buildPartyDetails();
		buildItemsKeptOnDeath();
		buildLoyaltyTitles();
	}


	
	
	/**
	 * Appends one item-list row of 8 children at vertical offset y: highlight box, border, amount
	 * text, 32×32 icon, name, cost, and minus and plus buttons. Each child's actionId is 4260 plus
	 * its slot, read before the ++ inside addChild advances itemIndex. Row r's children therefore
	 * get 4260 + 8r through 4260 + 8r + 7; row 2's plus button, for example, is 4260 + 16 + 7 =
	 * 4283, and the last of 500 rows ends at 8259. The first six children start hidden; the two
	 * buttons are not marked hidden here.
	 */
	private static void addAmountRow(Widget itemsWidget, int index, int y) {	
		//row highlight
		Console.addBox(nextId, itemsWidget.id, 478, 33, 0x201C18, 125, true);
		Widget.getWidget(nextId).colorPrimary = 0xA98824;
		Widget.getWidget(nextId).colorSecondary = 0x393129;
		Widget.getWidget(nextId).colorTertiary = 0xD7B85A;
		Widget.getWidget(nextId).actionType = 1;
		Widget.getWidget(nextId).hidden = true;		
		Widget.getWidget(nextId).actionId = 4260 + itemIndex;
		Console.addChild(itemsWidget, itemIndex++, nextId++, 1, y + 1);
		
		//row border
		Console.addBox(nextId, itemsWidget.id, 480, 35, 0, 100, false);
		Widget.getWidget(nextId).hidden = true;
		Widget.getWidget(nextId).actionId = 4260 + itemIndex;
		Console.addChild(itemsWidget, itemIndex++, nextId++, 0, y);
		
		//amount
		Console.addText(nextId,itemsWidget.id, "AMOUNT "+(4260 + itemIndex), 1, 0xFF9933, 0xFFFFFF, true,  1);
		Widget.getWidget(nextId).width = 0;
		Widget.getWidget(nextId).hidden = true;		
		Widget.getWidget(nextId).actionId = 4260 + itemIndex;	
		Console.addChild(itemsWidget, itemIndex++, nextId++, 416, y + 11);
		
		//item
		Console.createWidget(nextId, 32, 32);
		Widget.getWidget(nextId).parentId = itemsWidget.id;
		Widget.getWidget(nextId).type = Widget.SPRITE;
		Widget.getWidget(nextId).slot = -1;
		Widget.getWidget(nextId).hidden = true;
		Widget.getWidget(nextId).actionId = 4260 + itemIndex;
		Console.addChild(itemsWidget, itemIndex++, nextId++, 19, y + 2);
		
		//name		
		Console.addText(nextId,itemsWidget.id, "NAME "+(4260 + itemIndex), 1, 0xFF9933, 0xFF9933, true,  0);
		Widget.getWidget(nextId).width = 0;
		Widget.getWidget(nextId).hidden = true;	
		Widget.getWidget(nextId).actionId = 4260 + itemIndex;		
		Console.addChild(itemsWidget, itemIndex++, nextId++, 73, y + 11);
		
		//cost
		Console.addText(nextId,itemsWidget.id, "COST "+(4260 + itemIndex), 1, 0xFF9933, 0xFF9933, true,  0);
		Widget.getWidget(nextId).width = 0;
		Widget.getWidget(nextId).hidden = true;	
		Widget.getWidget(nextId).actionId = 4260 + itemIndex;		
		Console.addChild(itemsWidget, itemIndex++, nextId++, 222, y + 11);
		
		//Button minus
		Console.addButton(nextId, itemsWidget.id, Widget.getSprite("miscgraphics2", 16), Widget.getSprite("miscgraphics2", 16), Widget.getSprite("miscgraphics2", 18), Widget.getSprite("miscgraphics2", 18), 1, 4260 + itemIndex, "Decrease amount");
		Console.addChild(itemsWidget, itemIndex++, nextId++, 376, y + 11);
		
		//Button plus
		Console.addButton(nextId, itemsWidget.id, Widget.getSprite("miscgraphics2", 17), Widget.getSprite("miscgraphics2", 17), Widget.getSprite("miscgraphics2", 19), Widget.getSprite("miscgraphics2", 19), 1, 4260 + itemIndex, "Increase amount");
		Console.addChild(itemsWidget, itemIndex++, nextId++, 446, y + 11);
	}

	/**
	 * Appends a bordered panel to the text area. It adds a background box and an outline, each 480
	 * wide and 15 × lines + 31 high, starting 5 px above y; then a title at (x, y); then one text
	 * child per line, starting 17 px under the title and 15 px apart. It returns the y just past
	 * the last line, which load() turns into the next panel's start. With 3 lines at y 5: the
	 * boxes sit at y 0 with height 76, the lines at 22, 37 and 52, and the return value is 67.
	 */
	private static int addTextPanel(Widget panel, String tabName, String[] lines, int x, int y) {
		Console.addBox(nextId, panel.id, 480, (lines.length * 15) + 31, 0, 50, true);
		Console.addChild(panel, textIndex++, nextId++, 0, y-5);
		Console.addBox(nextId, panel.id, 480, (lines.length * 15) + 31, 0xFFFFFF, 50, false);
		Console.addChild(panel, textIndex++, nextId++, 0, y-5);
		Console.addText(nextId,panel.id, tabName, 2, 0xFF9933, 0xFF9933, true,  1);
		Console.addChild(panel, textIndex++, nextId++, x, y);
		y += 17;
		//Add text lines
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			Console.addText(nextId,panel.id, line, 1, 0xFFFFFF, 0xFFFFFF, true,  3);
			//shop
			if(line.contains("<shop>")) {
				Widget.getWidget(nextId).linkColor = 0xFFD455;
				Widget.getWidget(nextId).actionType = 1;
				Widget.getWidget(nextId).actionId = 8268;
			}
			//spawn href
			else if(line.contains("<spawn>")) {
				Widget.getWidget(nextId).linkColor = 0xFF9933;
				Widget.getWidget(nextId).actionType = 1;
				Widget.getWidget(nextId).actionId = 8269;
			}			
			Console.addChild(panel, textIndex++, nextId++, x, y);
			y += 15;
		}
		return y;
	}

	/**
	 * Builds a 12-slot panel at fixed id 45000 and restarts the id counter there, so its children
	 * are 45001 to 45012 whatever the earlier panels used. Four stacked boxes around (337,5) form
	 * the frame. Four caption/value rows follow at y 10, 27, 44 and 61, 17 px apart, with captions
	 * at x 342 and values at x 502 using alignment 2. The values are fixed starting text.
	 */
	private static void buildRiskInfo() {
		nextId = 45000;
		nextId++;
		Widget interfaceChild = Console.newWidget(nextId - 1);		
		Console.setCapacity(interfaceChild, 12);
		Console.addBox(nextId, interfaceChild.id, 170, 75, 0x5A2722, -106, true);
		Console.addChild(interfaceChild, 0, nextId++, 337,5);
		Console.addBox(nextId, interfaceChild.id, 170, 75, 0xFFFFFF, 50, false);
		Console.addChild(interfaceChild, 1, nextId++, 337,5);
		// The 172×77 outline sits 1 px outside the 170×75 box and the 168×73 outline 1 px inside
		// it, so three outlines surround the panel.
		Console.addBox(nextId, interfaceChild.id, 172, 77, 0, 100, false);
		Console.addChild(interfaceChild, 2, nextId++, 336,4);
		Console.addBox(nextId, interfaceChild.id, 168, 73, 0, 50, false);
		Console.addChild(interfaceChild, 3, nextId++, 338,6);
		Console.addText(nextId,interfaceChild.id, "Target levels:", 2, 0xE5BDB9, 0xE5BDB9, true,  0);
		Console.addChild(interfaceChild, 4, nextId++, 342, 10);
		Console.addText(nextId,interfaceChild.id, "3 - 126", 1, 0xE5BDB9, 0xE5BDB9, true,  2);
		Console.addChild(interfaceChild, 5, nextId++, 502, 10);
		
		Console.addText(nextId,interfaceChild.id, "Earn-Potential:", 2, 0xE5BDB9, 0xE5BDB9, true,  0);
		Console.addChild(interfaceChild, 6, nextId++, 342, 27);
		Console.addText(nextId,interfaceChild.id, "100", 1, 0xE5BDB9, 0xE5BDB9, true,  2);
		Console.addChild(interfaceChild, 7, nextId++, 502, 27);
		Console.addText(nextId,interfaceChild.id, "Drop-Potential:", 2, 0xE5BDB9, 0xE5BDB9, true,  0);
		Console.addChild(interfaceChild, 8, nextId++, 342, 44);
		Console.addText(nextId,interfaceChild.id, "100", 1, 0xE5BDB9, 0xE5BDB9, true,  2);
		Console.addChild(interfaceChild, 9, nextId++, 502, 44);
		
		Console.addText(nextId,interfaceChild.id, "Risking (SP):", 2, 0xE5BDB9, 0xE5BDB9, true,  0);
		Console.addChild(interfaceChild, 10, nextId++, 342, 61);
		Console.addText(nextId,interfaceChild.id, "2,250", 1, 0xE5BDB9, 0xE5BDB9, true,  2);
		Console.addChild(interfaceChild, 11, nextId++, 502, 61);
	}

	/**
	 * Builds a 190×260 panel of five slots: an icon, a title text with action 8272, a divider
	 * sprite, a background box and a scrolling list of twelve values under three headings. The
	 * icon widget is made with new Widget() and registered through Widget.addWidget instead of a
	 * Console helper, so its id, parent, type, size and action 8271 are all set by hand.
	 */
	private static void buildBonusesPanel() {
		Widget interfaceCacheChild = Console.createWidget(nextId++, 190, 260);
		Console.setCapacity(interfaceCacheChild, 5);
		
		//Equipment button icon
		Widget equipmentBonuses = new Widget();
		Widget.addWidget(nextId, equipmentBonuses);
		equipmentBonuses.id = nextId;
		equipmentBonuses.parentId = interfaceCacheChild.id;
		equipmentBonuses.type = Widget.SPRITE;
		equipmentBonuses.height = 32;
		equipmentBonuses.width = 32;
		equipmentBonuses.actionId = 8271;
		Console.addChild(interfaceCacheChild, 0, nextId++, 79, 22);

		//Bonuses text
		Console.addText(nextId,interfaceCacheChild.id, "", 2, 0xFF9933, 0xFF9933, true,  1);
		Widget.getWidget(nextId).actionId = 8272;
		Console.addChild(interfaceCacheChild, 1, nextId++, 95, 5);
		
		Console.addSprite(nextId, interfaceCacheChild.id, Widget.getSprite("clan", 4, "sprite"), null);
		Console.addChild(interfaceCacheChild, 2, nextId++, 0, 57);
		
		//Background
		Console.addBox(nextId, interfaceCacheChild.id, 190, 200, 0, 100, true);
		Console.addChild(interfaceCacheChild, 3, nextId++, 0, 60);
		
		Widget c = Console.createWidget(nextId++, 174, 200);
		c.scrollHeight = 225;
		c.actionId = 8273;
		int totalChildren = 0;
		totalChildren += 15;
		// The 15 slots are 3 headings plus 5, 5 and 2 value rows.
		Console.setCapacity(c, totalChildren);
		// Tracing y: the first heading is at 2, the attack rows at 17, 31, 45, 59 and 73. After a
		// 2 px gap, the second heading is at 89 with rows 104 to 160, and the third heading is at
		// 176 with rows 191 and 205. y ends at 219, below scrollHeight 225.
		int index = 0, y = 2;
		Console.addText(nextId,c.id, "Attack Bonuses", 2, 0xFF9933, 0xFF9933, true,  0);
		Console.addChild(c, 0, nextId++, 5, 2);
		index++;
		y+=15;
		for (int i = 0; i < 5; i++) {
			Console.addText(nextId,c.id, "0", 1, 0xFFFFFF, 0xFFFFFF, true,  0);
			Console.addChild(c, index++, nextId++, 10, y);
			y+=14;
		}
		y+=2;
		Console.addText(nextId,c.id, "Defence Bonuses", 2, 0xFF9933, 0xFF9933, true,  0);
		Console.addChild(c, index++, nextId++, 5, y);
		y+=15;
		// The loop variable only counts the five rows. Its 5 to 10 range is not used for slots or
		// ids, since index carries the slot.
		for (int i = 5; i < 10; i ++) {
			Console.addText(nextId,c.id, "0", 1, 0xFFFFFF, 0xFFFFFF, true,  0);
			Console.addChild(c, index++, nextId++, 10, y);
			y+=14;
		}
		y+=2;
		Console.addText(nextId,c.id, "Other Bonuses", 2, 0xFF9933, 0xFF9933, true,  0);
		Console.addChild(c, index++, nextId++, 5, y);
		y+=15;
		for(int i = 10; i < 12; i ++) {
			Console.addText(nextId,c.id, "0", 1, 0xFFFFFF, 0xFFFFFF, true,  0);
			Console.addChild(c, index++, nextId++, 10, y);
			y+=14;
		}
		Console.addChild(interfaceCacheChild, 4, c.id, 0, 60);
	}

	/**
	 * Builds a 37-slot party panel in which the form controls and the in-party controls occupy the
	 * same area, starting 106 px down, with the in-party set hidden at first. Every control with
	 * an actionId here gets 8275, and the buttons pass 5 and 0 to addButton. Member rows, a
	 * settings header and a complexity row complete the panel.
	 */
	private static void buildPartyDetails() {
		Widget interfaceCacheChild = Console.createWidget(nextId++, 190, 260);
		Console.setCapacity(interfaceCacheChild, 37);
		
		/* Title Text */
		Console.addText(nextId,interfaceCacheChild.id, "Party Details", 2, 0xC69B01, 0xC69B01, true,  1);
		Console.addChild(interfaceCacheChild, 0, nextId++, interfaceCacheChild.width / 2, 3);
		
		Console.addButton(nextId, interfaceCacheChild.id, Widget.getSprite("clan", 0, "close"), null, Widget.getSprite("clan", 1, "close"), null, 5, 0, "Close");
		Console.addChild(interfaceCacheChild, 1, nextId++, interfaceCacheChild.width - 19, 2);
		Console.addBox(nextId, interfaceCacheChild.id, 190, 241, 0x1D1914, 0, true);
		Console.addChild(interfaceCacheChild, 2, nextId++, 0, 20);
		Console.addBox(nextId, interfaceCacheChild.id, 188, 239, 0x595143, 0, false);
		Console.addChild(interfaceCacheChild, 3, nextId++, 1, 21);

		Console.addBox(nextId, interfaceCacheChild.id, 174, 76, 0, 0, true);
		Console.addChild(interfaceCacheChild, 4, nextId++, 8, 24);
		Console.addBox(nextId, interfaceCacheChild.id, 174, 16, 0x565553, 0, false);
		
		/* Party member row outlines */
		Console.addChild(interfaceCacheChild, 5, nextId, 8, 24);
		// One 174×16 outline is placed five times, 15 px apart from y 24 to 84, to mark the member
		// rows. nextId advances only on the last placement.
		Console.addChild(interfaceCacheChild, 6, nextId, 8, 39);
		Console.addChild(interfaceCacheChild, 7, nextId, 8, 54);
		Console.addChild(interfaceCacheChild, 8, nextId, 8, 69);
		Console.addChild(interfaceCacheChild, 9, nextId++, 8, 84);
		
		Console.addImage(nextId, interfaceCacheChild.id, Widget.getSprite("dungeoneering", -1, "party_leader"));
		Console.addChild(interfaceCacheChild, 10, nextId++, 9, 25);
		
		/* Name */
		Console.addText(nextId,interfaceCacheChild.id, "", 0, 0xFFFFFF, 0xFFFFFF, true,  1);
		Console.addChild(interfaceCacheChild, 11, nextId++, interfaceCacheChild.width / 2, 27);
		
		Console.addText(nextId,interfaceCacheChild.id, "", 0, 0xFFFFFF, 0xFFFFFF, true, 3);
		Widget.getWidget(nextId).width = 180;
		Widget.getWidget(nextId).height = 10;
		Widget.getWidget(nextId).actionType = 5;
		Widget.getWidget(nextId).tooltip = "Kick";
		Console.addChild(interfaceCacheChild, 12, nextId++, interfaceCacheChild.width / 2, 42);
		
		Console.addText(nextId,interfaceCacheChild.id, "", 0, 0xFFFFFF, 0xFFFFFF, true,  3);
		Widget.getWidget(nextId).width = 180;
		Widget.getWidget(nextId).height = 10;
		Widget.getWidget(nextId).actionType = 5;
		Widget.getWidget(nextId).tooltip = "Kick";
		Console.addChild(interfaceCacheChild, 13, nextId++, interfaceCacheChild.width / 2, 57);
		
		Console.addText(nextId,interfaceCacheChild.id, "", 0, 0xFFFFFF, 0xFFFFFF, true,  3);
		Widget.getWidget(nextId).width = 180;
		Widget.getWidget(nextId).height = 10;
		Widget.getWidget(nextId).actionType = 5;
		Widget.getWidget(nextId).tooltip = "Kick";
		Console.addChild(interfaceCacheChild, 14, nextId++, interfaceCacheChild.width / 2, 72);
		
		Console.addText(nextId,interfaceCacheChild.id, "", 0, 0xFFFFFF, 0xFFFFFF, true,  3);
		Widget.getWidget(nextId).width = 180;
		Widget.getWidget(nextId).height = 10;
		Widget.getWidget(nextId).actionType = 5;
		Widget.getWidget(nextId).tooltip = "Kick";
		Console.addChild(interfaceCacheChild, 15, nextId++, interfaceCacheChild.width / 2, 87);

		Console.addBox(nextId, interfaceCacheChild.id, 188, 38, 0x595143, 0, false);
		Console.addChild(interfaceCacheChild, 16, nextId++, 1, 102);

		/* Partying large button / text */
		Console.addButton(nextId, interfaceCacheChild.id, Widget.getSprite("dungeoneering", -1, "large_button"), null, null, null, 5, 0, "Form party");
		Widget.getWidget(nextId).actionId = 8275;
		Console.addChild(interfaceCacheChild, 17, nextId++, 6, 106);
		
		Console.addBox(nextId, interfaceCacheChild.id, 180, 32, 0x007800, 0, false);
		Widget.getWidget(nextId).actionId = 8275;
		Console.addChild(interfaceCacheChild, 18, nextId++, 5, 105);
		
		Console.addText(nextId,interfaceCacheChild.id, "Form", 1, 0xC69B01, 0xC69B01, true,  1);
		Widget.getWidget(nextId).actionId = 8275;
		Console.addChild(interfaceCacheChild, 19, nextId++, interfaceCacheChild.width / 2, 113);		
		
		// The med_button sprite size drives the pair layout. Leave sits at x 6 and Invite at 6 +
		// width + 2, and each label is centred at 6 + width / 2, adding width + 2 for the second
		// label.
		Sprite button = Widget.getSprite("dungeoneering", -1, "med_button");
		Console.addButton(nextId, interfaceCacheChild.id, button, null, null, null, 5, 0, "Leave party");
		Widget.getWidget(nextId).actionId = 8275;
		Widget.getWidget(nextId).hidden = true;
		Console.addChild(interfaceCacheChild, 20, nextId++, 6, 106);
		
		Console.addBox(nextId, interfaceCacheChild.id, button.width + 2, button.height + 2, 0x780000, 0, false);
		Widget.getWidget(nextId).actionId = 8275;
		Widget.getWidget(nextId).hidden = true;
		Console.addChild(interfaceCacheChild, 21, nextId++, 5, 105);
		
		Console.addText(nextId,interfaceCacheChild.id, "Leave party", 1, 0xC69B01, 0xC69B01, true,  1);
		Widget.getWidget(nextId).actionId = 8275;
		Widget.getWidget(nextId).hidden = true;
		Console.addChild(interfaceCacheChild, 22, nextId++,  6 + ((button.width) / 2), 113);
		
		Console.addButton(nextId, interfaceCacheChild.id, button, null, null, null, 5, 0, "Invite player");
		Widget.getWidget(nextId).actionId = 8275;
		Widget.getWidget(nextId).hidden = true;
		Console.addChild(interfaceCacheChild, 23, nextId++,  6 + (button.width + 2), 106);
		
		Console.addBox(nextId, interfaceCacheChild.id, button.width + 2, button.height + 2, 0x007800, 0, false);
		Widget.getWidget(nextId).actionId = 8275;
		Widget.getWidget(nextId).hidden = true;
		Console.addChild(interfaceCacheChild, 24, nextId++,  5 + (button.width + 2), 105);
		
		Console.addText(nextId, interfaceCacheChild.id, "Invite player", 1, 0xC69B01, 0xC69B01, true,  1);
		Widget.getWidget(nextId).actionId = 8275;
		Widget.getWidget(nextId).hidden = true;
		Console.addChild(interfaceCacheChild, 25, nextId++,  6 + ((button.width) / 2) + (button.width + 2), 113);
		
		/* Settings header */
		Console.addText(nextId,interfaceCacheChild.id, "<u=C69B01>Party Settings</u>", 2, 0xC69B01, 0xC69B01, true,  1);
		Console.addChild(interfaceCacheChild, 26, nextId++, interfaceCacheChild.width / 2, 145);
		
		Sprite smallButton = Widget.getSprite("dungeoneering", -1, "small_button");
		Console.addText(nextId,interfaceCacheChild.id, "Complexity", 2, 0xC69B01, 0xC69B01, true,  0);
		Console.addChild(interfaceCacheChild, 27, nextId++, 9, 194);
		// The complexity value is a 25×22 filled box and outline at (94,190), with the "-" text
		// centred at 94 + 12. The Change button sits just to the right at x 123.
		Console.addBox(nextId, interfaceCacheChild.id, 25, 22, 0x100F0B, 0, true);
		Console.addChild(interfaceCacheChild, 28, nextId++, 94, 190);
		Console.addBox(nextId, interfaceCacheChild.id, 25, 22, 0x302F2B, 0, false);
		Console.addChild(interfaceCacheChild, 29, nextId++, 94, 190);
		Console.addText(nextId,interfaceCacheChild.id, "-", 2, 0xE2E2A2, 0xE2E2A2, true,  1);
		Console.addChild(interfaceCacheChild, 30, nextId++, 94 + 12, 194);
		Console.addButton(nextId, interfaceCacheChild.id, smallButton, null, null, null, 5, 0, "Change complexity");
		Widget.getWidget(nextId).actionId = 8275;
		Console.addChild(interfaceCacheChild, 31, nextId++,  123, 191);
		Console.addText(nextId,interfaceCacheChild.id, "Change", 0, 0xC69B01, 0xC69B01, true,  1);
		Console.addChild(interfaceCacheChild, 32, nextId++,  123 + (smallButton.width / 2), 195);
		// A box the size of the small button, at the button's own position and with the same
		// action, is placed over it.
		Console.addBox(nextId, interfaceCacheChild.id, smallButton.width, smallButton.height, 0, -106, true);
		Widget.getWidget(nextId).actionId = 8275;
		Console.addChild(interfaceCacheChild, 33, nextId++,  123, 191);		
		
		/* Leave button */
		Console.addButton(nextId, interfaceCacheChild.id, Widget.getSprite("dungeoneering", -1, "large_button"), null, null, null, 5, 0, "Leave party");
		Widget.getWidget(nextId).actionId = 8275;
		Widget.getWidget(nextId).hidden = true;
		Console.addChild(interfaceCacheChild, 34, nextId++, 6, 106);
		
		Console.addBox(nextId, interfaceCacheChild.id, 180, 32, 0x007800, 0, false);
		Widget.getWidget(nextId).actionId = 8275;
		Widget.getWidget(nextId).hidden = true;
		Console.addChild(interfaceCacheChild, 35, nextId++, 5, 105);
		
		Console.addText(nextId,interfaceCacheChild.id, "Leave", 1, 0xC69B01, 0xC69B01, true,  1);
		Widget.getWidget(nextId).actionId = 8275;
		Widget.getWidget(nextId).hidden = true;
		Console.addChild(interfaceCacheChild, 36, nextId++,  interfaceCacheChild.width / 2, 113);
	}

	/**
	 * Builds an 11-slot screen with a background, close button, title, three headings, an
	 * explanation, the max-items line and two icon grids. It then changes four existing widgets by
	 * fixed id, 21341 to 21344, giving them sprites, size or a button role, and links them into
	 * widget 1644 at set offsets. These four ids do not come from nextId, so changing the counter
	 * does not move them.
	 */
	private static void buildItemsKeptOnDeath() {
		Widget widget = Console.newWidget(nextId++ );
		Console.setCapacity(widget, 11);
		
		Console.addImage(nextId, widget.id, Widget.getSprite("equipment", -1, "background"));
		Console.addChild(widget, 0, nextId++, 7, 8);
		
		Console.addButton(nextId, widget.id, Widget.getSprite("clan", 0, "close"), null, Widget.getSprite("clan", 1, "close"), null, 3, 0, "Close");
		Console.addChild(widget, 1, nextId++, 480, 17);
		
		Console.addText(nextId,widget.id, "Items Kept on Death", 2, 0xFF981F, 0xFF981F, true,  1);
		Console.addChild(widget, 2, nextId++, 255, 18);
		
		Console.addText(nextId,widget.id, "Items you will keep on death (if not skulled):", 1, 0xFF981F, 0xFF981F, true,  0);
		Console.addChild(widget, 3, nextId++, 22, 48);
		
		Console.addText(nextId,widget.id, "Items you will lose on death (if not skulled):", 1, 0xFF981F, 0xFF981F, true,  0);
		Console.addChild(widget, 4, nextId++, 22, 108);
		
		Console.addText(nextId,widget.id, "Information:", 1, 0xFF981F, 0xFF981F, true, 0);
		Console.addChild(widget, 5, nextId++, 347, 48);
		
		// As elsewhere, \\n here is a literal backslash-n pair inside the string.
		Console.addText(nextId,widget.id, "The normal amount of items\\nkept is 3.\\n\\nYou have no factors\\naffecting the items you keep.", 0, 0xFF981F, 0xFF981F, true, 0);
		Console.addChild(widget, 6, nextId++, 347, 70);
		
		Console.addText(nextId,widget.id, "Max items kept on death:", 1, 0xFFCA36, 0xFFCA36, true, 0);
		Console.addChild(widget, 7, nextId++, 349, 272);
		
		Console.addText(nextId,widget.id, "~ 3 ~", 1, 0xFFCA36, 0xFFCA36, true,0);
		Console.addChild(widget, 8, nextId++, 398, 295);		
		
		Console.addIcon(nextId, widget.id, 8, 1, 6, 5);
		// Two icon grids sit 20 px below their headings: the kept items at y 68 under the heading
		// at 48, and the lost items at y 128 under the heading at 108.
		Console.addChild(widget, 9, nextId++, 22, 68);
		
		Console.addIcon(nextId,widget.id, 8, 5, 6, 5);
		Console.addChild(widget, 10, nextId++, 22, 128);
		
		Widget button = Widget.getWidget(21341 );
		// Widget 21341 gets the equipment button sprites and a 40×40 size in place. 21342 is
		// linked beside it at offset (19,-1) without changes.
		button.sprite = Widget.getSprite("equipment", -1, "button");
		button.spriteHover = Widget.getSprite("equipment", -1, "button_hover");
		button.width = 40;
		button.height = 40;
		Console.addLinkedChild(Widget.getWidget(1644), button.id, 20, 0);
		Console.addLinkedChild(Widget.getWidget(1644), 21342 , 19, -1);
		
		button = Widget.getWidget(21343 );
		// Widget 21343 is rebuilt with addButton under its existing parentId, now with action type
		// 5 and a tooltip, before being linked at (12,-7).
		Console.addButton(button.id, button.parentId, Widget.getSprite("equipment", -1, "button"), null, Widget.getSprite("equipment", -1, "button_hover"), null, 5, 0, "Show Items Kept on Death");
		Console.addLinkedChild(Widget.getWidget(1644), button.id, 12, -7);
		
		Widget deathIcon = Widget.getWidget(21344 );
		Console.addImage(deathIcon.id, deathIcon.parentId, Widget.getSprite("equipment", -1, "death_icon"));
		Console.addLinkedChild(Widget.getWidget(1644), deathIcon.id, 18, -14);
	}
	
	/**
	 * Builds an 18-slot titles screen. Fixed widget 36180 is slot 0, followed by a title, close
	 * button, outlined panel, preview strip, points and cost readouts, Set and Reset buttons, and
	 * a scrolling list with one row per entry in names.
	 */
	private static void buildLoyaltyTitles() {
		Widget widget = Console.newWidget(nextId++);
		Console.setCapacity(widget, 18);
		Console.addChild(widget, 0, 36180, 1, 1);
		Console.addText(nextId,widget.id, "Loyalty Titles", 2, 0xFF9933, 0xFF9933, true,  3);
		Console.addChild(widget, 1, nextId++, 256, 8);
		Console.addButton(nextId, widget.id,  Widget.getSprite("clan", 0, "close"), null, Widget.getSprite("clan", 1, "close"), null, 3, 0, "Close");
		
		Console.addChild(widget, 2, nextId++, 488, 8);
		Console.addBox(nextId, widget.id, 496, 241, 0, 25, true);
		Console.addChild(widget, 3, nextId++, 8, 24);		
		Console.addBox(nextId, widget.id, 496, 241, 0, 200, false);		
		Console.addChild(widget, 4, nextId++, 8, 24);		
		
		Console.addBox(nextId, widget.id, 496, 61, 0, 100, true);
		Console.addChild(widget, 5, nextId++, 8, 265);
		
		Console.addBox(nextId, widget.id, 435, 16, 0xCEBA9C, 225, true);
		Console.addChild(widget, 6, nextId++, 69, 265);		
		Console.addText(nextId,widget.id, "Preview:", 2, 0xFF9933, 0xFF9933, true,0);		
		Console.addChild(widget, 7, nextId++, 11, 266);
		Console.addText(nextId,widget.id, "<col=0>USERNAME_PREVIEW:</col> This is a line of text.", 1, 0xFF, 0xFF, false,0);
		Console.addChild(widget, 8, nextId++, 72, 266);		
		
		Console.addText(nextId,widget.id, "Your Loyalty Points:", 2, 0xFF9933, 0xFF9933, true,  0);
		Console.addChild(widget, 9, nextId++, 11, 287);
		Console.addText(nextId,widget.id, "0", 2, 0xFFFFFF, 0xFFFFFF, true,  0);
		// The value's x is 11 plus the width of the label with its trailing space in font11, so
		// the number starts right after the label text. The Title Cost value below uses the same
		// rule.
		Console.addChild(widget, 10, nextId++, 11 + Client.font11.stringWidth("Your Loyalty Points: "), 287);		
		Console.addText(nextId,widget.id, "Title Cost:", 2, 0xFF9933, 0xFF9933, true,  0);
		Console.addChild(widget, 11, nextId++, 11, 307);
		Console.addText(nextId,widget.id, "0", 2, 0xFFFFFF, 0xFFFFFF, true,  0);
		Console.addChild(widget, 12, nextId++, 11 + Client.font11.stringWidth("Title Cost: "), 307);
	
		Console.addButton(nextId, widget.id, Widget.getSprite("miscgraphics2", 12), null, Widget.getSprite("miscgraphics2", 13), null,  5, 0, "Set Title");
		Console.addChild(widget, 13, nextId++, 431, 282);
		Console.addText(nextId,widget.id, "Set", 2, 0xFF9933, 0xFF9933, true,  1);
		Console.addChild(widget, 14, nextId++, 467, 284);
		
		Console.addButton(nextId, widget.id, Widget.getSprite("miscgraphics2", 12), null, Widget.getSprite("miscgraphics2", 13), null,  5, 0, "Reset Title");
		Console.addChild(widget, 15, nextId++, 431, 304);
		Console.addText(nextId,widget.id, "Reset", 2, 0xFF9933, 0xFF9933, true,  1);
		Console.addChild(widget, 16, nextId++, 467, 306);
		
		// Each entry is {title, description}. Adding or removing an entry resizes the list,
		// because the scroll height and the capacity both derive from names.length. Descriptions
		// use the same literal \\n pairs and <col> tags as elsewhere.
		String[][] names = new String[][] {
			{"Game Mode" , "Use your game mode (<col=FBF68E>GAME_MODE</col>) as your title."},
			{"Clan Tag" , "Use your clan tag (<col=FBF68E>CLAN_TAG</col>) as your title."},
			{"Skilling God", "Requirements:\\n<col=FBF68E>99 in all non-combat skills</col>"},
			{"PvM God", "Requirements: Full slayer helmet, Bolt pouch, captured at least 3 Ice, Jungle, and Desert\\nstrykewyrms, Aquanites, Dark beasts, Barrelchests, Skeletal Wyverns, Steel dragons,\\nand more. Visit the forums (::forums) for the full list of requirements."},
			{"PvP God", "Requirements:\\n<col=FBF68E>5,000 kills OR 3,000 kills and a KDR of 1.5</col>"},
			{"Overlord", "Requirements:\\nPvM/PvP/Skilling God requirements, at least 2 of the following sets in your inventory.\\n<col=FBF68E>Profound, Vanguard, Trickster, Battle-mage</col>"},
			{"Maxed", "Requirements:\\n<col=FBF68E>99 in all skills</col>"},
			{"The Completionist", "Requirements:\\n<col=FBF68E>99 in all skills, 120 dungeoneering, and 500 player kills</col>"},
			{"Pker", "Requirements:\\n<col=FBF68E>500 kills</col>"},
			{"Spartan", "Requirements:\\n<col=FBF68E>1,000 kills</col>"},
			{"Grim Reaper", "Requirements:\\n<col=FBF68E>2,500 kills</col>"},
			{"Angel of Death", "Requirements:\\n<col=FBF68E>8,500 kills</col>"},
			{"Angel-Slayer", "Requirements:\\n<col=FBF68E>15,000 kills</col>"},
			{"Sieger", "Requirements:\\n<col=FBF68E>50 Castle Wars wins</col>"},
			{"Ket-Yit'tal", "Requirements:\\n<col=FBF68E>50 Fight Pits wins</col>"},
			{"Soul Siphor", "Requirements:\\n<col=FBF68E>50 Soul Wars wins</col>"},
			{"Despicable", "Requirements:\\n<col=FBF68E>15 Boss pets</col>"},
			{"Dice Master", "Requirements:\\n<col=FBF68E>Dice bag in inventory (any color)</col>"},
			{"Wishless", "Requirements:\\n<col=FBF68E>Never used an XP lamp.</col>"},
		};
		Widget scroll = Console.createWidget(nextId++, 480, 239);
		// With 19 entries, scrollHeight is 51 × 19 = 969 and the capacity is 19 << 2 = 76, four
		// children per row.
		scroll.scrollHeight = 51 * names.length;
		int index = 0;
		Console.setCapacity(scroll, names.length << 2);
		// Row i covers y 51i to 51i + 49, since 50 px boxes on a 51 px pitch leave a 1 px gap. The
		// title text sits at 51i + 3 and the description at 51i + 18, both at x 241, near the
		// middle of the 480 px list.
		for (int i = 0; i < names.length; i++) {
			Console.addBox(nextId, scroll.id, 479, 50, 0, 50, true);
			Console.addChild(scroll, index++, nextId++, 1, i * 51);
			Console.addBox(nextId, scroll.id, 479, 50, 0x848484, 100, false);
			Widget.getWidget(nextId).colorSecondary = 0xFFFFFF;
			
			// Only each row's outline box gets actionType 5 and the tooltip Select, plus a white
			// second colour. The filled box and the two texts get no action.
			Widget.getWidget(nextId).actionType = 5;
			Widget.getWidget(nextId).tooltip = "Select";
			Console.addChild(scroll, index++, nextId++, 1, i * 51);
			Console.addText(nextId,scroll.id, names[i][0], 2, 0xFF9933, 0xFF9933, true, 3);
			Widget.getWidget(nextId).width = 0;
			Console.addChild(scroll, index++, nextId++, 241, 3 + (i * 51));
			
			Console.addText(nextId,scroll.id, names[i][1], 0, 0xFFFFFF, 0xFFFFFF, true, 3);
			Widget.getWidget(nextId).width = 0;
			Console.addChild(scroll,index++, nextId++, 241, 18 + (i * 51));
		}
		// The list is attached as the last slot, 17, only after all rows are in it, at (8,25)
		// inside the 496×241 panel box.
		Console.addChild(widget, 17, scroll.id, 8, 25);
	}
}
