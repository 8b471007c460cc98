/*
 * Owns the static sidebar pieces: the skill and tool bars, the two side strips and the title
 * panel. It creates them at fixed screen positions, shows or releases them together, draws them in
 * groups, and tears them down. process runs each bar's input handling. The bars report the slot
 * under the pointer through the shared hoverSlot field, and a change in that slot raises
 * skillsDirty so the bars get redrawn.
 */
package com.sytetec.ui.sidebar;

import app.widget.ChatState;
import com.sytetec.Assets;
import com.sytetec.widget.extras.SpriteButton;

public final class PanelManager {
	
	public static TitleBarPanel titleBarPanel;
	public static SkillBarPanel skillBarPanel;
	public static ToolBarPanel toolBarPanel;
	private static SpriteButton sidebarLeft;
	private static SpriteButton sidebarRight;
	/**
	 * Redraw flags for the panel groups; update sets all three, and process sets skillsDirty when
	 * the hovered slot changes.
	 */
	public static boolean topDirty, skillsDirty, titleDirty;
	
	/**
	 * Positions and sizes are absolute pixel values, and the sprites are asset ids 6 to 10.
	 */
	public static void createPanels() {		
		skillBarPanel = new SkillBarPanel(519, 168, 246, 37, Assets.loadSprite(6));
		toolBarPanel = new ToolBarPanel(519, 466, 246, 37, Assets.loadSprite(7));
		sidebarLeft = new SpriteButton(519, 205, 28, 261, Assets.loadSprite(8));
		sidebarRight = new SpriteButton(737, 205, 28, 261, Assets.loadSprite(9));
		titleBarPanel = new TitleBarPanel(547, 205, 190, 261, Assets.loadSprite(10));
	}
	
	public static void update() {
		if (skillBarPanel != null)
			skillBarPanel.setVisible(true);
		if (toolBarPanel != null)
			toolBarPanel.setVisible(true);
		if (sidebarLeft != null)
			sidebarLeft.setVisible(true);
		if (sidebarRight != null)
			sidebarRight.setVisible(true);
		if (titleBarPanel != null)
			titleBarPanel.setVisible(true);
		if (ChatState.chatPanel != null)
			ChatState.chatPanel.setVisible(true);
		// Marks every group dirty so the newly shown panels are redrawn.
		skillsDirty = topDirty = titleDirty = true;
	}
	
	public static void refresh() {
		if (skillBarPanel != null)
			skillBarPanel.release();
		if (toolBarPanel != null)
			toolBarPanel.release();
		if (sidebarLeft != null)
			sidebarLeft.release();
		if (sidebarRight != null)
			sidebarRight.release();
		if (titleBarPanel != null)
			titleBarPanel.release();
	}

	public static void disposeAll() {
		// Releases every panel before disposing of it, and then nulls each reference so later draw
		// and process calls skip it.
		refresh();
		if (skillBarPanel != null) {
			skillBarPanel.dispose();
			skillBarPanel = null;
		}
		if (toolBarPanel != null) {
			toolBarPanel.dispose();
			toolBarPanel = null;
		}
		if (titleBarPanel != null) {
			titleBarPanel.dispose();
			titleBarPanel = null;
		}
		if (sidebarLeft != null) {
			sidebarLeft.dispose();
			sidebarLeft = null;
		}
		if (sidebarRight != null) {
			sidebarRight.dispose();
			sidebarRight = null;
		}
	}

	
	public static void drawTopPanels() {
		  if (skillBarPanel != null)
			  skillBarPanel.draw();
		  if (toolBarPanel != null)
			  toolBarPanel.draw();
	}
	
	public static void drawBottomPanels() {
		  if (sidebarLeft != null)
			  sidebarLeft.draw();
		  if (sidebarRight != null)
			  sidebarRight.draw();
	}
	
	public static void drawTitlePanel() {
		if (titleBarPanel != null)
			titleBarPanel.draw();
	}
	/**
	 * The slot id under the pointer, or -1 for none; the bars write it inside process.
	 */
	public static int hoverSlot = -1;
	public static void process() {
		int previousHover = hoverSlot;
		// Reset before polling so that a slot is only reported while the pointer stays over it.
		hoverSlot = -1;
		  if (skillBarPanel != null) {
			  skillBarPanel.handleInput();
		  }
		  if (toolBarPanel != null) {
			  toolBarPanel.handleInput();
		  }
		  if (hoverSlot != previousHover) 
			  skillsDirty = true;
	}

}
