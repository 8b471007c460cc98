/*
 * Dispatches social packets by Client.currentOpcode and reads their fields from the shared
 * Client.incoming buffer rather than the buffer argument. Friend, ranked, banned and clan data go
 * to FriendList, followed by a relayout of the matching widget. Opcode 217 carries a clan chat
 * message that is filtered when untrusted and shown only while a clan id is set. Every branch
 * returns true, including unknown opcodes, which are only logged.
 */
package com.sytetec.net.handler;

import app.console.Console;
import app.console.Resettable;
import app.widget.ClientActions;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.io.ByteBuffer;
import com.sytetec.prayer.ChatFilter;
import com.sytetec.cache.FriendList;
import com.sytetec.cache.member.FriendEntry;
import com.sytetec.util.NameCodec;

/**
 * Handles the social packets. Includes numerous subsections such as friend list updates,
 * clan changes and clan messages.
 * 
 * Friends, clans and player data are handled by the {@link FriendList}. Untrusted
 * messages are passed through the {@link ChatFilter} and then to the
 * {@link Assets#addChatMessage(String, String, int) message consumer}.
 * 
 */
public final class SocialPacketHandler implements Resettable
{
    
    @Override
    public boolean handle(int len, ByteBuffer buffer)
    {
	switch (Client.currentOpcode)
	{
	case 51:
	    // Java evaluates arguments left to right, so the long and two bytes are taken in wire
	    // order; reordering these reads would shift the fields.
	    FriendList.updateFriend(Client.incoming.getLong(), Client.incoming.getByte(), Client.incoming.getByte());
	    ClientActions.layoutWidget(33134);
	    return true;
	    
	case 52:
	    long nameHash = Client.incoming.getLong();
	    String name = Client.incoming.readString();
	    FriendList.setClan(name, nameHash);
	    return true;
	    
	case 54:
	    FriendList.updateBanned(Client.incoming.getLong(), Client.incoming.getByte());
	    ClientActions.layoutWidget(35650);
	    return true;
	    
	// Placed mid-switch, the default still runs only when no case matches.
	default:
	    System.err.println("Unrecognized social packet: "+Client.currentOpcode);
	    return true;
	
	case 55:
	    FriendList.updateRanked(Client.incoming.getLong(), Client.incoming.getByte());
	    ClientActions.layoutWidget(35149);
	    return true;
	    
	case 56:
	    String title = Client.incoming.readString();
	    byte[] data = new byte[6];
	    for (int i = 0; i < data.length; i++)
		data[i] = Client.incoming.getByte();
	    FriendList.setClanSetup(title, data);
	    return true;
	
	case 57:
	    // Leaving the clan resets the id to -1, the value tested before clan chat is shown, and
	    // empties the friend list.
	    FriendList.setClan(null, -1L);
	    FriendList.clearFriends();
	    ClientActions.layoutWidget(33134);
	    if (Client.currentTab == 7)
		PanelManager.topDirty = true;
	    return true;
	    	    
	case 58:
	    FriendList.clearFriends();
	    // The list is cleared first so the packet replaces it; each entry is a long and two bytes,
	    // so a count of 3 consumes 30 bytes after the count.
	    int count = Client.incoming.readUnsignedShort();
	    for (int i = 0; i < count; i++)
	    {
		FriendEntry entry = new FriendEntry(Client.incoming.getLong(), Client.incoming.getByte(), Client.incoming.getByte());
		FriendList.addFriend(entry);
	    }
	    ClientActions.layoutWidget(33134);
	    return true;
	    
	case 217:
	    boolean isTrusted = Client.incoming.getBoolean();
	    long nameEncoded = Client.incoming.getLong();
	    // The rank is stored even when the message is not displayed.
	    FriendList.chatRank = Client.incoming.getByte();
	    String message = Client.incoming.readString();
	    if (!isTrusted)
		message = ChatFilter.filter(message);
	    if (FriendList.getClanId() != -1L)
	    {
		String sender = NameCodec.decodeName(nameEncoded).replaceAll("_", " ");
		Assets.addChatMessage(sender, Console.formatMessage(message), 9);
	    }
	    return true;
	} 
    }
    
}
