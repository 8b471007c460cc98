/*
 * Holds the Elements of a screen. update marks each child visible, and StateManager.updateAll
 * calls it on the title screen's group.
 */
package com.sytetec.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WidgetGroup {
	public List<Element> children;
	public boolean initialized;
	
	public WidgetGroup() {
		children = new ArrayList<>();
		initialized = false;
	}
	
	public void onClose() {}
	
	public final void addChild(Element button) {
		children.add(button);
	}
	
	public final void update() {
		for(Iterator<Element> it = children.iterator(); it.hasNext();) {
			Element btn = it.next();
			btn.visible = true;
		}
	}
	
	public final void setInitialized(boolean initialized) {
		this.initialized = initialized;
		
		// Any call, whatever the flag value, re-shows every child.
		update();
	}
}
