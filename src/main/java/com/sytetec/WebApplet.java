package com.sytetec;

import com.sytetec.c.b;

import java.applet.Applet;

public final class WebApplet extends Applet {
	
	@Override
	public final void init() {
		// Both parameters are optional. When one is missing, the matching c_2 setting is left
		// unchanged.
		String name = getParameter("name");
    	String worldId = getParameter("world-id");
    	if (name != null) {
    		e_2.ac_2 = false;
    		c_2.set("name", name);
    	}
    	if (worldId != null) {
    		c_2.set("default-world", worldId);
    	}
		setSize(b.b);
		setPreferredSize(b.b);
		setMinimumSize(b.b);
		// With a null layout, only setBounds places the b_2 child, which covers the whole applet
		// at b.b's size.
		setLayout(null);
		b_2.a = new b_2();
		b_2.a.setSize(b.b);
		b_2.a.setPreferredSize(b.b);
		b_2.a.setMinimumSize(b.b);
		b_2.a.setBounds(0, 0, b.b.width, b.b.height);
		add(b_2.a);
		b_2.a.setVisible(true);
		// The child's init runs only after it has been sized and added.
		b_2.a.init();
		setVisible(true);
		setFocusTraversalKeysEnabled(false);
	}

}
