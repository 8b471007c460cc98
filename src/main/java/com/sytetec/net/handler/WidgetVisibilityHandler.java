/*
 * Shows or hides a widget: a byte of 1 means visible and any other byte hidden, and the widget id
 * follows it.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;

public final class WidgetVisibilityHandler implements Resettable {
    @Override
    public final boolean handle(final int length, final ByteBuffer buffer) {
        final boolean visible = buffer.readUnsignedByte() == 1;

        final int id = buffer.readUnsignedShortAdd();
        final Widget widget = Widget.getWidget(id);
        // A missing widget is only printed to standard output, and the packet still returns true.
        if (widget == null) {
            System.out.println("Null widget id: " + id);
        } else {
            widget.visible = visible;
            // The top panel is redrawn only when the widget's parent is the interface of the
            // current tab.
            if (Client.tabInterfaceIds[Client.currentTab] == widget.parentId) {
                PanelManager.topDirty = true;
            }
        }
        return true;
    }
}
