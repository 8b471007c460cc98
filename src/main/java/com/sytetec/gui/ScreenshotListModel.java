/*
 * Reads Session.getList() on every call, so the JList always shows the session list's current
 * contents and size.
 */
package com.sytetec.gui;

import com.sytetec.Session;

import javax.swing.AbstractListModel;

/**
 * A list model of screenshots.
 *
 */
public final class ScreenshotListModel extends AbstractListModel {

	@Override
	public final int getSize() {
		return Session.getList().size();
	}

	@Override
	public final Object getElementAt(int index) {
		return Session.getList().get(index);
	}
}
