package com.sytetec.net.handler;

import app.console.Console;
import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.io.ByteBuffer;
import com.sytetec.config.SkillInfo;

/**
 * Handles the opcode for updating a player's skill's experience. Includes the skill's
 * identifier, experience and level; the level reached by the experience is computed
 * from the experience table.
 */
public final class SkillExperienceHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	int id = buffer.readUnsignedByte();
	int xp = buffer.readIntMiddle();
	int level = buffer.readUnsignedByte();
	if (id >= SkillInfo.experience.length || id >= SkillInfo.currentLevels.length
		|| id >= SkillInfo.computedLevels.length || id >= SkillInfo.maxLevels.length
		|| id >= SkillInfo.names.length)
	    return true;
	SkillInfo.experience[id] = xp;
	SkillInfo.currentLevels[id] = level;
	SkillInfo.computedLevels[id] = 1;
	for(int j = 0; j < SkillInfo.maxLevels[id] - 1 && j < Client.experienceTable.length; j++)
	    if(xp >= Client.experienceTable[j])
		SkillInfo.computedLevels[id] = j + 2;
	if(SkillInfo.names[id].equals("hitpoints") || SkillInfo.names[id].equals("prayer") || SkillInfo.names[id].equals("summoning"))
	    Console.orbsDirty = true;
	PanelManager.topDirty = true;
	return true;
    }

}
