/*
 * Reads a skill byte and an experience amount, always consuming both from the packet. Only while
 * the XP counter panel is active does it add them to the saved counters, save them, queue a gain
 * drop and refresh the panel.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.RandomGenerator;
import com.sytetec.io.ByteBuffer;
import com.sytetec.ui.counter.XpCounterPanel;
import com.sytetec.ui.counter.XpGainDrop;

public final class AddExperienceHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        byte skill = packetBuffer.getByte();
        int amount = packetBuffer.getInt();
        XpCounterPanel counter = Client.xpCounterPanel;
        if (counter.active) {
            // A negative or out-of-range skill skips only the per-skill add. The total and the
            // gain drop still take the amount.
            if (skill >= 0 && skill < RandomGenerator.savedCounts.length) {
                RandomGenerator.savedCounts[skill] += amount;
            }
            RandomGenerator.savedCounter += amount;
            RandomGenerator.save();
            counter.gainDrops.add(new XpGainDrop(skill, amount));
            counter.update();
        }
        return true;
    }

}
