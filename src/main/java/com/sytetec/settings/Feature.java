/*
 * Global feature toggles, each starting from its constructor default. setEnabled stores the flag.
 * For LOCALHOST it also updates PlayerSlots: enabling maps key 404 to the default slot and adds
 * it, and disabling clears slot 1 and removes key 404.
 */
package com.sytetec.settings;

import com.sytetec.world.PlayerSlots;

public enum Feature {

	DEBUG_WIDGETS(false),

	DISPLAY_FPS(false),

	DEVELOPER_MODE(false),

	LOCALHOST(false),

	DEBUG_RIGHT_CLICK(false),

	DEBUG_OBJECTS(false),
	
	FILE_SERVER_ENABLED(true);

	private boolean enabled;

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(final boolean enabled) {
		if (this == LOCALHOST) {
			if (enabled) {
				PlayerSlots.getSlots().put(404, PlayerSlots.defaultSlot);
				PlayerSlots.addSlot(PlayerSlots.defaultSlot);
			} else {
				PlayerSlots.clearSlot(1);
				PlayerSlots.getSlots().remove(Integer.valueOf(404));
			}
		}
		this.enabled = enabled;
	}

	Feature(boolean defaultState) {
		this.enabled = defaultState;
	}

}
