/*
 * Tracks which top-level tab is selected, as a static index shared across the client. Selecting
 * tab 2 opens the console and any other tab closes it. Entering or leaving tab 1 refreshes the
 * state screens. Choosing the tab that is already open sends the selection back to tab 0.
 */
package com.sytetec.ui.menu;

import app.console.Console;
import com.sytetec.Client;
import com.sytetec.ui.StateManager;
import com.sytetec.ui.WidgetGroup;

public final class TabController extends WidgetGroup
{

	private static int selectedTab;
	private static String[] tabNames = {"Game", "Settings", "Console"};
	private static String[][] tabLinks = { {"Home", ""}, {"Shop", "shop/"}, {"Vote", "vote/"}};

	@Override
	public final void onClose()
	{
	}

	/**
	 * The refresh runs on both entry to and exit from tab 1, and it goes through StateManager or
	 * WorldListScreen depending on the client flag.
	 */
	public static void setTab(int index)
	{
		if ( index == 1 )
		{

			if ( Client.useStateManager )
				StateManager.updateAll();
			else
				WorldListScreen.updateScreen();

		}
		else if ( selectedTab == 1 )
		{

			if ( Client.useStateManager )
				StateManager.updateAll();
			else
				WorldListScreen.updateScreen();
		}
		// Keeps the console's open state in step with the tab: toggle is only called when the
		// state differs from the one wanted.
		if ( index == 2 )
		{
			if ( !Console.open )
			{
				Console.toggle();
			}
		}
		else if ( Console.open )
		{
			Console.toggle();
		}
		if ( selectedTab != index )
			selectedTab = index;
		else if ( index != 0 )
			setTab(0); // choosing the open tab again falls back to the first tab
	}

	/** The website path of a tab's link: "" home, "shop/", "vote/". */
	public static String getLink(int tab)
	{
		return tabLinks[tab][1];
	}

	public static int getSelectedIndex()
	{
		return selectedTab;
	}

}
