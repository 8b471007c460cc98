/*
 * Keeps the current GameState and routes refresh requests. When logged in, updateAll refreshes the
 * chat panels, sidebar panels and console and requests a redraw. When logged out with the title
 * screen active, it updates the world-list screen's group.
 */
package com.sytetec.ui;

import app.console.Console;
import app.widget.ChatState;
import com.sytetec.Client;
import com.sytetec.ui.menu.WorldListScreen;
import com.sytetec.ui.sidebar.PanelManager;

public final class StateManager {
	private static GameState state = GameState.NONE; 
	
	/**
	 * Only the logged-out title screen has a widget group; every other case yields null.
	 */
	private static WidgetGroup getRoot() {
		if(Client.loggedIn) {
			return null;
		} else if(!Client.loggedIn && Client.titleScreenActive) {
			return WorldListScreen.getActiveScreen();
		} else {
			return null;
		}
	}
	
	public static void update() {}
    
	public static void draw() {}
	
	public static void process() {}
	
    public static void updateAll() {
    	if(Client.loggedIn) {
    		ChatState.refreshPanels(true);
    		PanelManager.update();
    		Console.update();
    		
    		Client.needsRedraw = true;
    	}
		
		// Being logged in, or having no active screen, ends the refresh here.
		if(getRoot() == null) {
			return;
		}
		
		getRoot().update();
	}
	
	public static void dispose() {
		
	}

	public static void setState(GameState aState) {
		state = aState;
	}
	
	public static GameState getState() {
		return state;
	}
}
