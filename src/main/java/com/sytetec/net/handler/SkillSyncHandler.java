package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.config.SkillInfo;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.io.ByteBuffer;

/**
 * Synchronizes the shown skill levels with the current ones and notifies each skill whose
 * level changed.
 */
public final class SkillSyncHandler implements Resettable
{

    @Override
    public boolean handle(int length, ByteBuffer buffer)
    {
	for (int skill = 0; skill < Client.shownLevels.length; skill++)
	{
	    if (Client.shownLevels[skill] != SkillInfo.currentLevels[skill])
	    {
		Client.shownLevels[skill] = SkillInfo.currentLevels[skill];
		Assets.onSkillChanged(skill);
	    }
	}
	PanelManager.topDirty = true;
	return true;
    }

}
