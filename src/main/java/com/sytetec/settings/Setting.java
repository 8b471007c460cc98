/*
 * User options, each with a label, value type, persistence flag, current value and optional list
 * of choices. An INTEGER setting's value is an index into its options, and getCycledValue returns
 * the chosen entry. next() advances the index with wrap-around or flips a boolean, then schedules
 * OptionsStore.save. Values are held as Object and parsed from toString, so Integer, Boolean and
 * String values all read the same way.
 */
package com.sytetec.settings;

public enum Setting {
	CONTENT_VERSION("Content version", ValueType.INTEGER, false, 0, 667),

	/**
	 * Default index 4 selects 562. Calling next() from index 4, with 5 options, wraps to index 0,
	 * which is 474.
	 */
	GAMEFRAME_VERSION("Gameframe version", ValueType.INTEGER, false, 4, 474, 498, 508, 525, 562),

	HITSPLAT_VERSION("Hitsplat version", ValueType.INTEGER, true, 1, 317, 562, 634),

	HITBAR_VERSION("HP bar version", ValueType.INTEGER, true, 0, 317, 562),

	MENU_VERSION("Right-click menu version", ValueType.INTEGER, true, 1, 317, 562),

	HOTKEY_VERSION("Hotkey version", ValueType.INTEGER, false, 0, 474, 508),

	SHOW_ALL_ANIMS("Show all animations", ValueType.BOOLEAN, true, true),

	CONSTITUTION("Constitution (x10 hits)", ValueType.BOOLEAN, true, false),

	DISPLAY_ROOFS("Display roofs", ValueType.BOOLEAN, true, false),

	DISPLAY_GROUND_DEC("Display ground decorations", ValueType.BOOLEAN, true, false),

	TWEENING("Animation tweening", ValueType.BOOLEAN, true, true),

	HD_MINIMAP("HD Minimap", ValueType.BOOLEAN, true, false),

	HD_SHADING("HD Shading", ValueType.BOOLEAN, true, true),

	SHOW_NOTIFICATIONS("Show Notifications", ValueType.BOOLEAN, true, true),

	FOG_SKY("fog_sky", ValueType.BOOLEAN, false, false);

	private Setting(String name, ValueType type, boolean persistent, Object value, Object... options) {
		this(name, type, persistent, value);
		this.options = new Object[options.length];
		System.arraycopy(options, 0, this.options, 0, options.length);
	}

	/**
	 * Boolean settings use this form and keep options null; next() never touches options for them.
	 */
	private Setting(String name, ValueType type, boolean persistent, Object value) {
		this.name = name;
		this.type = type;
		this.value = value;
		this.persistent = persistent;
	}

	private Object value;
	private Object[] options;
	private final String name;
	private final ValueType type;
	private final boolean persistent;

	public final boolean isPersistent() {
		return persistent;
	}

	public final String getName() {
		return name;
	}

	public final void setValue(Object value) {
		this.value = value;
	}

	public final String getStringValue() {
		return value.toString();
	}

	public final int getIntValue() {
		// Parsing toString accepts both a boxed Integer and a numeric String loaded from the file.
		return Integer.parseInt(value.toString());
	}

	public final int getCycledValue() {
		int v = getIntValue();
		int size = (options.length - 1);
		// An index past the last option resets to 0. For example, HITBAR_VERSION at index 5 (2
		// options) returns 317.
		if (v > size)
			value = 0;
		return Integer.parseInt(options[getIntValue()].toString());
	}

	public final boolean getBooleanValue() {
		// Any text other than "true", in any letter case, yields false.
		return Boolean.parseBoolean(value.toString());
	}

	public final boolean isBoolean() {
		if (type == ValueType.BOOLEAN) {
			return true;
		}
		return false;
	}

	public final boolean isString() {
		if (type == ValueType.STRING) {
			return true;
		}
		return false;
	}

	public final boolean isInteger() {
		if (type == ValueType.INTEGER) {
			return true;
		}
		return false;
	}

	public final void next() {
		if (type == ValueType.INTEGER) {
			if (getIntValue() < (options.length - 1)) {
				value = getIntValue() + 1;
			} else {
				value = 0;
			}
		} else if (type == ValueType.BOOLEAN) {
			value = !getBooleanValue();
		}
		// Every change made through next() schedules a save.
		OptionsStore.save();
	}

}
