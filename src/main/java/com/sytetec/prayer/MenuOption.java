package com.sytetec.prayer;

/**
 * One entry of the right-click menu: its text, the action it carries out and that action's
 * arguments (-1 where unused).
 */
public final class MenuOption {

	/** Actions of interfaces: cancel, a button the server handles, a config toggle, close. */
	public static final int CANCEL_ACTION = 1107, BUTTON_ACTION = 315, TOGGLE_ACTION = 646, CLOSE_ACTION = 200;
	public static final MenuOption CANCEL = new MenuOption("Cancel", CANCEL_ACTION);
	/** Actions of the prayer orb and of the orb beside the minimap. */
	public static final int QUICK_PRAYERS_ACTION = 1039, SELECT_QUICK_PRAYERS_ACTION = 1040, EXTRAS_ACTION = 1041, RESET_COUNTER_ACTION = 1042;
	/** Actions of the XP counter and of the side tabs. */
	public static final int SHOW_COUNTER_ACTION = 1035, PAUSE_COUNTER_ACTION = 1036, VIEW_SKILL_XP_ACTION = 1037, SELECT_TAB_ACTION = 1038;

	public static final MenuOption SHOW_COUNTER = new MenuOption("Show counter", SHOW_COUNTER_ACTION);
	public static final MenuOption PAUSE_COUNTER = new MenuOption("Pause counter", PAUSE_COUNTER_ACTION);
	public static final MenuOption VIEW_SKILL_XP = new MenuOption("View XP", VIEW_SKILL_XP_ACTION);
	/** Per side tab, the option that opens it. */
	public static final MenuOption[] actions = new MenuOption[17];

	static {
		String[] tabs = {"Combat Options", "Stats", "Quest List", "Inventory", "Worn Equipment", "Prayer", "Magic",
				"Clan Chat", "Friends List", "Ignore List", "Logout", "Options", "Emotes", "Music Player", "Notes",
				"Summoning", "Achievements"};
		for (int tab = 0; tab < tabs.length; tab++) {
			actions[tab] = new MenuOption(tabs[tab], SELECT_TAB_ACTION, -1, tab, -1);
		}
	}

	public String name;
	public final int action;
	public int widgetId;
	public int argument;
	public int extra;

	public MenuOption(String name, int action) {
		this(name, action, -1, -1, -1);
	}

	public MenuOption(String name, int action, int widgetId, int argument, int extra) {
		this.name = name;
		this.action = action;
		this.widgetId = widgetId;
		this.argument = argument;
		this.extra = extra;
	}
}
