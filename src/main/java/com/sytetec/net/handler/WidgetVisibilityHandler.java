package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;

public final class WidgetVisibilityHandler implements Resettable {
    @Override
    public final boolean handle(final int packetKey, final ByteBuffer packet_in) {
        final boolean visible = packet_in.readUnsignedByte() == 1;

        final int id = packet_in.readUnsignedShortAdd();
        final Widget widget = Widget.getWidget(id);
        if (widget == null) {
            System.out.println("Null widget id: " + id);
        } else {
            widget.visible = visible;
            if (Client.tabInterfaceIds[Client.currentTab] == widget.parentId) {
                PanelManager.topDirty = true;
            }
        }
        return true;
    }
}
