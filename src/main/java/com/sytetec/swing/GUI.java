package com.sytetec.swing;

import com.sytetec.Assets;
import com.sytetec.settings.Feature;

import java.awt.event.ActionListener;
import javax.swing.AbstractButton;

/**
 * The listener the developer and moderator side panels report to: a toggle flips its feature
 * and shows the new state; any other button sends its command to the server.
 */
public final class GUI {

	private static final String[][] TOGGLES = {{"Localhost", "LOCALHOST"}, {"Developer Mode", "DEVELOPER_MODE"},
			{"Display widget IDs", "DEBUG_WIDGETS"}, {"Display right-click IDs", "DEBUG_RIGHT_CLICK"},
			{"Debug objects", "DEBUG_OBJECTS"}, {"Frames per second", "DISPLAY_FPS"}};

	public static final ActionListener actionListener = event -> {
		String command = event.getActionCommand();
		for (String[] toggle : TOGGLES) {
			if (command.startsWith(toggle[0] + ":")) {
				Feature feature = Feature.valueOf(toggle[1]);
				feature.setEnabled(!feature.isEnabled());
				AbstractButton button = (AbstractButton) event.getSource();
				button.setText(toggle[0] + ": " + (feature.isEnabled() ? "Enabled" : "Disabled"));
				button.setActionCommand(button.getText());
				return;
			}
		}
		Assets.sendCommand("::" + command.toLowerCase().replace(' ', '_'));
	};
}
