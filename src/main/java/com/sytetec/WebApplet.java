package com.sytetec;

import com.sytetec.config.AppInfo;

import java.applet.Applet;

public final class WebApplet extends Applet {
	
	@Override
	public final void init() {
		// Both parameters are optional. When one is missing, the matching ClientProperties setting is left
		// unchanged.
		String name = getParameter("name");
    	String worldId = getParameter("world-id");
    	if (name != null) {
    		ClientConfig.showSplash = false;
    		ClientProperties.set("name", name);
    	}
    	if (worldId != null) {
    		ClientProperties.set("default-world", worldId);
    	}
		setSize(AppInfo.windowSize);
		setPreferredSize(AppInfo.windowSize);
		setMinimumSize(AppInfo.windowSize);
		// With a null layout, only setBounds places the GameApplet child, which covers the whole applet
		// at AppInfo.windowSize's size.
		setLayout(null);
		GameApplet.createInstance();
		GameApplet.getInstance().setSize(AppInfo.windowSize);
		GameApplet.getInstance().setPreferredSize(AppInfo.windowSize);
		GameApplet.getInstance().setMinimumSize(AppInfo.windowSize);
		GameApplet.getInstance().setBounds(0, 0, AppInfo.windowSize.width, AppInfo.windowSize.height);
		add(GameApplet.getInstance());
		GameApplet.getInstance().setVisible(true);
		// The child's init runs only after it has been sized and added.
		GameApplet.getInstance().init();
		setVisible(true);
		setFocusTraversalKeysEnabled(false);
	}

}
