/*
 * Keeps the friend arrays on Client in step with one status update. An existing entry with the
 * received hash gets its world updated, and an unknown hash is appended while fewer than 200
 * friends are stored. The arrays are then re-sorted; hashes, names and worlds are parallel and are
 * always swapped together so each index keeps describing one friend.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.io.ByteBuffer;
import com.sytetec.util.NameCodec;
import com.sytetec.world.PlayerSlots;

/**
 * Handles a friend status update. Adds unknown friends and keeps the list sorted so that
 * friends on the current world come first and offline friends come last.
 * 
 */
public final class FriendListHandler implements Resettable
{
    @Override
    public boolean handle(int len, ByteBuffer buffer)
    {
	long nameHash = buffer.getLong();
	int world = buffer.readUnsignedByte();
	String name = NameCodec.formatName(NameCodec.decodeName(nameHash));
	for (int i = 0; i < Client.friendCount; i++)
	{
	    if (nameHash == Client.friendHashes[i])
	    {
		if (Client.friendWorlds[i] != world)
		{
		    Client.friendWorlds[i] = world;
		    PanelManager.topDirty = true;
		    // Worlds of 10 or more announce a login and world 0 a logout; a change to a world from
		    // 1 to 9 is stored silently.
		    if (world >= 10)
			Assets.addChatMessage("", name+" has logged in.", 5);
		    if (world == 0)
			Assets.addChatMessage("", name+" has logged out.", 5);
		}
		// Clearing the name marks the hash as known so it is not appended below.
		name = null;
	    }
	}
	if (name != null && Client.friendCount < 200)
	{
	    Client.friendHashes[Client.friendCount] = nameHash;
	    Client.friendNames[Client.friendCount] = name;
	    Client.friendWorlds[Client.friendCount] = world;
	    Client.friendCount++;
	    PanelManager.topDirty = true;
	}
	// Bubble sort repeated until a pass makes no swap: a friend on the selected slot's world moves
	// ahead of one that is not, and world 0 moves behind any non-zero world. With 15 selected,
	// worlds [0, 12, 15] become [15, 12, 0].
	boolean sorted = false;
	while (!sorted)
	{
	    sorted = true;
	    for (int k = 0; k < Client.friendCount - 1; k++)
	    {
		if (Client.friendWorlds[k] != PlayerSlots.getSelected().id && Client.friendWorlds[k + 1] == PlayerSlots.getSelected().id || Client.friendWorlds[k] == 0 && Client.friendWorlds[k + 1] != 0)
		{
		    int tmpWorld = Client.friendWorlds[k];
		    Client.friendWorlds[k] = Client.friendWorlds[k + 1];
		    Client.friendWorlds[k + 1] = tmpWorld;
		    String tmpName = Client.friendNames[k];
		    Client.friendNames[k] = Client.friendNames[k + 1];
		    Client.friendNames[k + 1] = tmpName;
		    long tmpFriend = Client.friendHashes[k];
		    Client.friendHashes[k] = Client.friendHashes[k + 1];
		    Client.friendHashes[k + 1] = tmpFriend;
		    PanelManager.topDirty = true;
		    sorted = false;
		}
	    }
	}
	return true;
    }
}
