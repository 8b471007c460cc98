/*
 * Asks the user for four cape colors, one dialog after another, then sends them in one recolor
 * command. It runs on its own thread, started by CapeCustomizer. It reads and writes the static
 * colors held on CapeCustomizer, so each pick becomes the starting color for the next run.
 */
package com.sytetec.gui;

import com.sytetec.Assets;
import com.sytetec.cache.config.types.item.ItemDefinition;

import java.awt.Color;

import javax.swing.JColorChooser;

/**
 * <p>
 * Handles preferences for re-coloring capes and the like.
 * <p>
 * <b>Still in progress.</b>
 *
 */
final class CapeColorTask implements Runnable {
	
	private int capeId;

	CapeColorTask(CapeCustomizer instance, int id) {
		this.capeId = id;
	}
	
	@Override
	public final void run() {
		Color topColor;
		Color middleColor;
		Color bottomColor;
		Color backgroundColor;

		// Only ids 20767, 20769 and 20771 open the dialogs. Any other id ends the run with nothing
		// shown or sent.
		switch (capeId) {
		case 20767:
		case 20769:
		case 20771:
			// Each dialog opens with the stored color and blocks until closed, so the four appear
			// in turn.
			topColor = JColorChooser.showDialog(null, ItemDefinition.forId(capeId).name + ": Top Color", new Color(CapeCustomizer.topColor));
			middleColor = JColorChooser.showDialog(null, ItemDefinition.forId(capeId).name + ": Middle Color", new Color(CapeCustomizer.middleColor));
			bottomColor = JColorChooser.showDialog(null, ItemDefinition.forId(capeId).name + ": Bottom Color", new Color(CapeCustomizer.bottomColor));
			backgroundColor = JColorChooser.showDialog(null, ItemDefinition.forId(capeId).name + ": Background Color", new Color(CapeCustomizer.backgroundColor));

			// A cancelled dialog returns null, which leaves that slot's stored color unchanged.
			if (topColor != null) {
				CapeCustomizer.topColor = topColor.getRGB();
			}
			if (middleColor != null) {
				CapeCustomizer.middleColor = middleColor.getRGB();
			}
			if (bottomColor != null) {
				CapeCustomizer.bottomColor = bottomColor.getRGB();
			}
			if (backgroundColor != null) {
				CapeCustomizer.backgroundColor = backgroundColor.getRGB();
			}

			// Sent as ::recolor-id-r,g,b-r,g,b-r,g,b-r,g,b in top, middle, bottom, background
			// order, each slot with its stored color.
			Assets.sendCommand("::recolor-" + capeId + "-" + CapeCustomizer.toRgbString(new Color(CapeCustomizer.topColor)) + "-" + CapeCustomizer.toRgbString(new Color(CapeCustomizer.middleColor)) + "-" + CapeCustomizer.toRgbString(new Color(CapeCustomizer.bottomColor)) + "-" + CapeCustomizer.toRgbString(new Color(CapeCustomizer.backgroundColor)));
			break;
		default:
		}

	}

}
