/*
 * Tracks which of twenty prayers are on and stops incompatible prayers from running together.
 * Parallel arrays share one index from 0 to 19, so the same slot in buttonIds, effectIds, enabled,
 * toggleIds, prayerNames and levels describes one prayer. onPrayerClicked maps a button to that
 * index, checks the Prayer level, reads the new state from the button config and then calls
 * deactivateConflicts, which switches partners off through deactivate. All state is static and
 * shared.
 */
package com.sytetec.prayer;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.config.SkillInfo;

public final class PrayerManager {
    /**
     * Each conflict array is read only by its case in deactivateConflicts, and a field name does
     * not always match the prayer at that index. For example, leechDefenceConflicts serves cases
     * 14 and 15, and syteTecConflicts serves case 18.
     */
    private static int[] sapWarriorConflicts;
    private static int[] sapRangerConflicts;
    private static int[] sapMageConflicts;
    private static int[] sapSpiritConflicts;
    private static int[] deflectSummoningConflicts;
    private static int[] deflectMagicConflicts;
    private static int[] deflectMissilesConflicts;
    private static int[] deflectMeleeConflicts;
    private static int[] leechAttackConflicts;
    private static int[] leechMagicConflicts;
    private static int[] leechRangedConflicts;
    private static int[] leechDefenceConflicts;
    private static int[] leechEnergyConflicts;
    private static int[] wrathConflicts;
    private static int[] syteTecConflicts;
    private static int[] turmoilConflicts;
    /**
     * Button id of each prayer, 23028 plus the index. onPrayerClicked searches this array for the
     * clicked id.
     */
    private static final int[] buttonIds;
    /**
     * Config id that deactivate sets to 0, 676 plus the index, so 695 for Turmoil at 19.
     */
    private static final int[] effectIds;
    private static boolean[] enabled;
    /**
     * Buttons pressed by toggleQuickPrayers, 21357 plus twice the index.
     */
    private static final int[] toggleIds;
    private static final String[] prayerNames;
    /**
     * Minimum Prayer level per index, compared with SkillInfo.currentLevels[5].
     */
    private static final int[] levels;
    /**
     * Only toggleQuickPrayers flips this flag and reset clears it. It is never worked out from
     * enabled.
     */
    private static boolean quickPrayersOn;

    static {
        // Each conflict array lists the prayers switched off when its owner is clicked. For
        // example, Sap Warrior (1) turns off Leech Attack (10), Leech Strength (14), Leech Energy
        // (15) and Turmoil (19), and Leech Attack turns off 1 and 19.
        PrayerManager.sapWarriorConflicts = new int[]{10, 14, 15, 19};
        PrayerManager.sapRangerConflicts = new int[]{11, 19};
        PrayerManager.sapMageConflicts = new int[]{12, 19};
        PrayerManager.sapSpiritConflicts = new int[]{16, 19};
        PrayerManager.deflectSummoningConflicts = new int[]{7, 8, 9, 17, 18};
        PrayerManager.deflectMagicConflicts = new int[]{6, 8, 9, 17, 18};
        PrayerManager.deflectMissilesConflicts = new int[]{6, 7, 9, 17, 18};
        PrayerManager.deflectMeleeConflicts = new int[]{6, 7, 8, 17, 18};
        PrayerManager.leechAttackConflicts = new int[]{1, 19};
        PrayerManager.leechMagicConflicts = new int[]{2, 19};
        PrayerManager.leechRangedConflicts = new int[]{3, 19};
        PrayerManager.leechDefenceConflicts = new int[]{1, 19};
        PrayerManager.leechEnergyConflicts = new int[]{4, 19};
        PrayerManager.wrathConflicts = new int[]{6, 7, 8, 9, 18};
        PrayerManager.syteTecConflicts = new int[]{6, 7, 8, 9, 17};
        PrayerManager.turmoilConflicts = new int[]{1, 2, 3, 4, 10, 11, 12, 13, 14, 15, 16};
        buttonIds = new int[]{23028, 23029, 23030, 23031, 23032, 23033, 23034, 23035, 23036, 23037, 23038, 23039, 23040, 23041, 23042, 23043, 23044, 23045, 23046, 23047};
        effectIds = new int[]{676, 677, 678, 679, 680, 681, 682, 683, 684, 685, 686, 687, 688, 689, 690, 691, 692, 693, 694, 695};
        PrayerManager.enabled = new boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
        toggleIds = new int[]{21357, 21359, 21361, 21363, 21365, 21367, 21369, 21371, 21373, 21375, 21377, 21379, 21381, 21383, 21385, 21387, 21389, 21391, 21393, 21395};
        prayerNames = new String[]{"Protect Item", "Sap Warrior", "Sap Ranger", "Sap Mage", "Sap Spirit", "Berserker", "Deflect Summoning", "Deflect Magic", "Deflect Missiles", "Deflect Melee", "Leech Attack", "Leech Magic", "Leech Ranged", "Leech Defence", "Leech Strength", "Leech Energy", "Leech Special Attack", "Wrath", "Soul Split", "Turmoil"};
        levels = new int[]{50, 50, 52, 54, 56, 59, 62, 65, 68, 71, 74, 76, 78, 80, 82, 84, 86, 89, 92, 95};
        PrayerManager.quickPrayersOn = false;
    }

    /**
     * Clears only the quick-prayer flag. Enabled entries and effect configs keep their values.
     */
    public static void reset() {
        PrayerManager.quickPrayersOn = false;
    }

    /**
     * Puts interface 22992 on tab 5 and opens that tab if it is not current. If 22992 is already
     * installed, nothing happens at all.
     */
    public static void switchPrayerBook() {
        if (Client.tabInterfaceIds[5] != 22992) {
            Client.tabInterfaceIds[5] = 22992;
            if (Client.currentTab != 5) {
                Assets.openTab(5);
            }
        }
    }

    /**
     * With no prayer on, the flag stays as it is and the player gets a hint instead. Otherwise the
     * flag flips and the toggle button of each enabled prayer is clicked, and this loop does not
     * change enabled.
     */
    public static void toggleQuickPrayers() {
        if (countActive() > 0) {
            PrayerManager.quickPrayersOn = !PrayerManager.quickPrayersOn;
            for (int i = 0; i < PrayerManager.enabled.length; ++i) {
                if (PrayerManager.enabled[i]) {
                    Assets.clickButton(PrayerManager.toggleIds[i]);
                }
            }
        } else {
            Assets.addChatMessage("", "Right-click the Prayer button next to the minimap to select some.", 0);
        }
    }

    /**
     * Button 23048 sets tab 5 to interface 21356, the opposite of the 22992 that switchPrayerBook
     * installs, and returns before any prayer lookup. An unlisted id matches no slot and has no
     * effect.
     */
    public static void onPrayerClicked(final int buttonId) {
        if (buttonId == 23048) {
            Client.tabInterfaceIds[5] = 21356;
            return;
        }
        for (int i = 0; i < PrayerManager.buttonIds.length; ++i) {
            if (buttonId == PrayerManager.buttonIds[i]) {
                // Button 23030 is index 2, Sap Ranger, which needs level 52. At a Prayer level of
                // 51 the prayer is forced off and the player reads "You need a Prayer level of 52
                // to use Sap Ranger."
                if (SkillInfo.currentLevels[5] < PrayerManager.levels[i]) {
                    deactivate(i);
                    Assets.addChatMessage("", "You need a Prayer level of " + PrayerManager.levels[i] + " to use " + PrayerManager.prayerNames[i] + ".", 0);
                } else {
                    // The state comes from the button config rather than being flipped here. A
                    // click that turns a prayer off stores false and still runs
                    // deactivateConflicts.
                    PrayerManager.enabled[i] = (Assets.getButtonConfig(PrayerManager.buttonIds[i]) == 1);
                    // A refused prayer leaves its conflicts on; this one clears them.
                    deactivateConflicts(i);
                }
                break;
            }
        }
    }

    // Turns off every active prayer that cannot be used together with the given one
    private static void deactivateConflicts(final int index) {
        // Each case deactivates only the partners that are on, so prayers already off get no
        // config write. Checked pair by pair, the lists are mutual: 2 lists 11 and 11 lists 2, and
        // the same holds for every other pair. An index outside 0 to 19 matches no case and does
        // nothing.
        switch (index) {
            case 0: {
                // Protect Item conflicts with nothing
                return;
            }
            case 1: {
                for (final int prayer : PrayerManager.sapWarriorConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 2: {
                for (final int prayer : PrayerManager.sapRangerConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 3: {
                for (final int prayer : PrayerManager.sapMageConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 4: {
                for (final int prayer : PrayerManager.sapSpiritConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 5: {
                // Berserker conflicts with nothing
                return;
            }
            // Each deflect prayer, 6 to 9, clears the other three plus 17 and 18.
            case 6: {
                for (final int prayer : PrayerManager.deflectSummoningConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 7: {
                for (final int prayer : PrayerManager.deflectMagicConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 8: {
                for (final int prayer : PrayerManager.deflectMissilesConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 9: {
                for (final int prayer : PrayerManager.deflectMeleeConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 10: {
                for (final int prayer : PrayerManager.leechAttackConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 11: {
                for (final int prayer : PrayerManager.leechMagicConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 12: {
                for (final int prayer : PrayerManager.leechRangedConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 13: {
                // Case 13 has no array: its only partner is 19, and 19's list includes 13.
                if (PrayerManager.enabled[19]) {
                    deactivate(19);
                    return;
                }
                break;
            }
            case 14:
            case 15: {
                for (final int prayer : PrayerManager.leechDefenceConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 16: {
                for (final int prayer : PrayerManager.leechEnergyConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 17: {
                for (final int prayer : PrayerManager.wrathConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            case 18: {
                for (final int prayer : PrayerManager.syteTecConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
            // Clears every sap and leech slot, 1 to 4 and 10 to 16, and leaves 0, 5, 6 to 9, 17
            // and 18 alone.
            case 19: {
                for (final int prayer : PrayerManager.turmoilConflicts) {
                    if (PrayerManager.enabled[prayer]) {
                        deactivate(prayer);
                    }
                }
                return;
            }
        }
    }

    /**
     * Clears the local flag and writes 0 to the effect config together, so the two stay in step.
     * No button is pressed.
     */
    private static void deactivate(final int index) {
        PrayerManager.enabled[index] = false;
        Assets.setConfig(PrayerManager.effectIds[index], 0);
    }

    /**
     * A result of zero makes toggleQuickPrayers refuse and show its hint.
     */
    public static int countActive() {
        int total = 0;
        for (int i = 0; i < PrayerManager.enabled.length; ++i) {
            if (PrayerManager.enabled[i]) {
                ++total;
            }
        }
        return total;
    }

    /**
     * Runs deactivate on every slot, including slots already off, so each effect config gets a 0
     * write. quickPrayersOn is left unchanged.
     */
    public static void deactivateAll() {
        for (int i = 0; i < PrayerManager.enabled.length; ++i) {
            deactivate(i);
        }
    }

    public static boolean isQuickPrayersOn() {
        return PrayerManager.quickPrayersOn;
    }
}
