/*
 * Keeps the client's record of which of 26 prayers are selected and holds it in step with button
 * clicks and client settings. A click on a selection button is matched by onPrayerClicked to a
 * prayer index. It checks the Prayer level, reads the button's config into active, and then clears
 * conflicting selections through deactivateConflicts and deactivatePrayer. toggleQuickPrayers
 * flips quickPrayersOn and clicks the effect button of each selected prayer. All state is static
 * and shared, and every per-prayer array uses the same index for the same prayer.
 */
package com.sytetec.prayer;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.config.SkillInfo;

public final class PrayerManager2
{

	/**
	 * Clears only the quick-prayer flag; the selections in active and the client settings stay as
	 * they are.
	 */
	public static void reset() 
	{
		quickPrayersOn = false;
	}
	
	/**
	 * Puts interface 22923 into tab slot 5 and opens tab 5 if another tab is showing; when the
	 * slot already holds 22923 nothing happens, so a repeated call does not reopen the tab.
	 */
	public static void openPrayerTab()
	{
		if (Client.tabInterfaceIds[5] != 22923)
		{
			Client.tabInterfaceIds[5] = 22923;
			if (Client.currentTab != 5) 
				Assets.openTab(5);
		}
	}
	
	/**
	 * Flips the quick-prayer flag and sends one click per selected prayer to its effect button, so
	 * the same call turns the set on and off; with nothing selected the flag stays unchanged and a
	 * chat hint is shown instead.
	 */
	public static void toggleQuickPrayers()
	{
		if (countActive() > 0)
		{
			quickPrayersOn = !quickPrayersOn;
			// effectIds is indexed like active, so a selected index 0 sends a click to 5609.
			for (int i = 0; i < active.length; i++)
				if (active[i])
					Assets.clickButton(effectIds[i]);
		}
		else
			Assets.addChatMessage("", "Right-click the Prayer button next to the minimap to select some.", 0);
	}
	
	/**
	 * The clicked id is found by a linear search of buttonIds, and its position is the prayer
	 * index used by every parallel array; an id that is neither 22990 nor in the table changes
	 * nothing.
	 */
	public static void onPrayerClicked(int button)
	{
		// restores the regular interface in tab slot 5
		if (button == 22990)
		{
			Client.tabInterfaceIds[5] = 5608;
			return;
		}
		
		for(int i = 0; i < buttonIds.length; i++)
		{
			if (button == buttonIds[i])
			{
				// A level below the requirement turns the prayer off and names its requirement,
				// for example 60 for i 24.
				if (SkillInfo.currentLevels[5] < levelRequirements[i])
				{
					deactivatePrayer(i);
					Assets.addChatMessage("", "You need a Prayer level of " + levelRequirements[i] + " to use " + prayerNames[i] + ".", 0);
				}
				else
				{
					// The flag is taken from the button's config value rather than flipped here,
					// so a click that unselected the prayer leaves active false, while its
					// conflicts are still cleared.
					active[i] = Assets.getButtonConfig(buttonIds[i]) == 1;
					// Only a prayer that passed the level check turns its conflicts off.
					deactivateConflicts(i);
				}
				
				
				
				// Each id appears once in buttonIds, so the search stops at the first match.
				return;
			}
		}
		
	}
	
	// turns off every selected prayer that cannot be combined with the given one
	private static void deactivateConflicts(int prayerIndex)
	{
		// Each case walks that prayer's conflict table and clears only entries still selected;
		// choosing index 0 clears any of 5, 13, 24 and 25 that are set. Indices 8, 9 and 10 have
		// no case, so choosing them leaves other selections alone.
		switch(prayerIndex)
		{
	
			case 0 :
			{
				for (int i : conflictsOf0)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 1 :
			{
				for (int i : conflictsOf1)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 2 :
			{
				for (int i : conflictsOf2)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 3 :
			{
				for (int i : conflictsOf3)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 4 :
			{
				for (int i : conflictsOf4)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 5 :
			{
				for (int i : conflictsOf5)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 6 :
			{
				for (int i : conflictsOf6)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 7 :
			{
				for (int i : conflictsOf7)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 11 :
			{
				for (int i : conflictsOf11)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 12 :
			{
				for (int i : conflictsOf12)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 13 :
			{
				for (int i : conflictsOf13)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 14 :
			{
				for (int i : conflictsOf14)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 15 :
			{
				for (int i : conflictsOf15)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 16 :
			{
				for (int i : conflictsOf16)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 17 :
			{
				for (int i : conflictsOf17)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 18 :
			{
				for (int i : conflictsOf18)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 19 :
			{
				for (int i : conflictsOf19)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 20 :
			{
				for (int i : conflictsOf20)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 21 :
			{
				for (int i : conflictsOf21)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 22 :
			{
				for (int i : conflictsOf22)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 23 :
			{
				for (int i : conflictsOf23)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 24 :
			{
				for (int i : conflictsOf24)
					if (active[i])
						deactivatePrayer(i);
			}
			break;
					
			case 25 :
			{
				for (int i : conflictsOf25)
					if (active[i])
						deactivatePrayer(i);
			}
			break;	
		}
	}
	
	/**
	 * Clears the local flag and writes 0 to the prayer's setting so both agree; no button click is
	 * sent.
	 */
	private static void deactivatePrayer(int index)
	{
		active[index] = false;
		Assets.setConfig(settingIds[index], 0);
	}

	/**
	 * Returns 0 to 26; toggleQuickPrayers uses it to tell whether anything is selected.
	 */
	public static int countActive()
	{
		int count = 0;
		for (int i = 0; i < active.length; i++)
			if (active[i])
				count++;
		
		return count;
	}
	
	/**
	 * Writes 0 to all 26 settings, even for slots already off; the quick-prayer flag is left
	 * unchanged.
	 */
	public static void deactivateAll()
	{
		for (int i = 0; i < active.length; i++)
			deactivatePrayer(i);
	}
	
	public static boolean isQuickPrayersOn()
	{
		return quickPrayersOn;
	}
	
	/**
	 * One conflict table per index that deactivateConflicts handles, each listing the indices
	 * turned off when that prayer is chosen; the tables mirror each other, so 0 lists 5 and 5
	 * lists 0.
	 */
	private static int[] conflictsOf0 = new int[] { 5, 13, 24, 25 };
	private static int[] conflictsOf1 = new int[] { 3, 4, 6, 11, 12, 14, 19, 20, 24, 25 };
	private static int[] conflictsOf2 = new int[] { 3, 4, 7, 11, 12, 15, 19, 20, 24, 25 };
	private static int[] conflictsOf3 = new int[] { 1, 2, 4, 6, 7, 11, 12, 14, 15, 19, 20, 24, 25 };
	private static int[] conflictsOf4 = new int[] { 1, 2, 3, 6, 7, 11, 12, 14, 15, 19, 20, 24, 25 };
	private static int[] conflictsOf5 = new int[] { 0, 13, 24, 25 };
	private static int[] conflictsOf6 = new int[] { 1, 3, 4, 11, 12, 14, 19, 20, 24, 25 };
	private static int[] conflictsOf7 = new int[] { 2, 3, 4, 11, 12, 15, 19, 20, 24, 25 };
	private static int[] conflictsOf11 = new int[] { 1, 2, 3, 4, 6, 7, 12, 14, 15, 19, 20, 24, 25 };
	private static int[] conflictsOf12 = new int[] { 1, 2, 3, 4, 6, 7, 11, 14, 15, 19, 20, 24, 25 };
	private static int[] conflictsOf13 = new int[] { 0, 5, 24, 25 };
	private static int[] conflictsOf14 = new int[] { 1, 3, 4, 6, 11, 12, 19, 20, 24, 25 };
	private static int[] conflictsOf15 = new int[] { 2, 3, 4, 7, 11, 12, 19, 20, 24, 25 };
	private static int[] conflictsOf16 = new int[] { 17, 18, 21, 22, 23 };
	private static int[] conflictsOf17 = new int[] { 16, 18, 21, 22, 23 };
	private static int[] conflictsOf18 = new int[] { 16, 17, 21, 22, 23 };
	private static int[] conflictsOf19 = new int[] { 1, 2, 3, 4, 6, 7, 11, 12, 14, 15, 20, 24, 25 };
	private static int[] conflictsOf20 = new int[] { 1, 2, 3, 4, 6, 7, 11, 12, 14, 15, 19, 24, 25 };
	private static int[] conflictsOf21 = new int[] { 16, 17, 18, 22, 23 };
	private static int[] conflictsOf22 = new int[] { 16, 17, 18, 21, 23 };
	private static int[] conflictsOf23 = new int[] { 16, 17, 18, 21, 22 };
	private static int[] conflictsOf24 = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 11, 12, 13, 14, 15, 19, 20, 25 };
	private static int[] conflictsOf25 = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 11, 12, 13, 14, 15, 19, 20, 24 };
	
	/**
	 * Parallel arrays, each 26 long and indexed by prayer: selection button, setting cleared on
	 * deactivation, selected flag, effect button clicked by the quick toggle, chat name and
	 * required level. Index 24, for example, maps to button 22988, setting 674 and level 60.
	 */
	private static int[] buttonIds = new int[] { 22964, 22965, 22966, 22967, 22968, 22969, 22970, 22971, 22972, 22973, 22974, 22975, 22976, 22977, 22978, 22979, 22980, 22981, 22982, 22983, 22984, 22985, 22986, 22987, 22988, 22989 };
	private static int[] settingIds = new int[] { 650, 651, 652, 653, 654, 655, 656, 657, 658, 659, 660, 661, 662, 663, 664, 665, 666, 667, 668, 669, 670, 671, 672, 673, 674, 675 };
	private static boolean[] active = new boolean[] { false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false };
	private static int[] effectIds = new int[] { 5609, 5610, 5611, 19812, 19814, 5612, 5613, 5614, 5615, 5616, 5617, 19816, 19818, 5618, 5619, 5620, 5621, 5622, 5623, 19821, 19823, 683, 684, 685, 19825, 19827 };
	
	
	private static String[] prayerNames = new String[] { "Thick Skin", "Burst of Strength", "Clarity of Thought", "Sharp Eye", "Mystic Will", "Rock Skin", "Superhuman Strength", "Improved Reflexes", "Rapid Restore", "Rapid Heal", "Protect Item", "Hawk Eye", "Mystic Lore", "Steel Skin", "Ultimate Strength", "Incredible Reflexes", "Protect from Magic", "Protect from Missiles", "Protect from Melee", "Eagle Eye", "Mystic Might", "Retribution", "Redemption", "Smite", "Chivalry", "Piety" };
	private static int[] levelRequirements = new int[] { 1, 4, 7, 8, 9, 10, 13, 16, 19, 22, 25, 26, 27, 28, 31, 34, 37, 40, 43, 44, 45, 46, 49, 52, 60, 70 };
	
	/**
	 * Flipped by toggleQuickPrayers, cleared by reset and read by isQuickPrayersOn; no other code
	 * here reads it.
	 */
	private static boolean quickPrayersOn = false;
	
}
