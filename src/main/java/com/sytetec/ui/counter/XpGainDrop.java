/*
 * Holds one drop's skill, signed amount, alpha and offset; its width is the signed text plus the
 * skill sprite and a 5-pixel gap.
 */
package com.sytetec.ui.counter;

import com.sytetec.Client;

public final class XpGainDrop
{
	int skillIndex, amount, alpha, offsetY, width;
	
	public XpGainDrop(int skill, int amount)
	{
		this.skillIndex = skill;
		this.amount = amount;
		alpha = 256;
		offsetY = 0;
		width = Client.font.stringWidth((amount < 0 ? "-" : "+") + Math.abs(amount));
		width += (Client.cachedSprites[0x29 + skillIndex].width + 5);
	}
}
