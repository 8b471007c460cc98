/*
 * Draws the minimap layer. The rotated map buffer goes down first, then dots for map functions,
 * ground items, NPCs and players, then blinking hint markers, the walk destination and the centre
 * marker, and finally the frame, orb and icons on top. Every position is converted into minimap
 * pixels relative to the local player, so the player always sits at the centre. Legacy gameframes
 * at version 474 or below shift the map 17 pixels right and move the overlays.
 */
package com.sytetec.ui.counter.tabs;

import app.console.Console;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.definition.config.entity.NpcLoader;
import com.sytetec.cache.FriendList;
import com.sytetec.scene.entity.actor.NpcList;
import com.sytetec.scene.entity.actor.PlayerList;
import com.sytetec.settings.Setting;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.widget.extras.SpriteButton;
import com.sytetec.util.NameCodec;
import com.sytetec.util.world.GroundItemPile;

public final class WorldMapWidget extends SpriteButton
{
	public WorldMapWidget(int x, int y, int width, int height, Sprite sprite)
	{
		super(551, 0,  width, 168, sprite);
	}
	
	@Override
	public final void prepareDraw() 
	{
		// The map and frame leave parts of the surface undrawn, so an overlay drawn there last frame
		// is cleared first.
		Canvas2D.clear();
		boolean legacy = Setting.GAMEFRAME_VERSION.getCycledValue() <= 474;
		
		int x = legacy ? 17 : 0;
		
		// The mask keeps the rotation in the range 0 to 2047.
		int cameraRotation = Client.minimapRotation & 0x7ff;
		// Dividing world coordinates by 32 gives minimap pixels; for example, worldX 3200 gives
		// 100, so rotateX is 148.
		int rotateX = 48 + Client.localPlayer.worldX / 32;
		int rotateY = 464 - Client.localPlayer.worldY / 32;
		/* Draw the actual map */
		 Client.minimapBuffer.drawRotated(152, cameraRotation, MinimapTables.columnStart, 256, MinimapTables.columnLength, rotateY, 9, x, 152, rotateX);
		 
		for(int i = 0; i < Client.mapFunctionCount; ++i)
		{
			// Tile coordinates times 4 plus 2 put the dot at the centre of the tile's 4-pixel
			// cell; for example, tile 10 gives 42, and with the player at worldX 1280 (40 pixels)
			// the offset is 2.
			int xPosition = (Client.mapFunctionX[i] << 2) + 2 - Client.localPlayer.worldX / 32;
	        int yPosition = (Client.mapFunctionY[i] << 2) + 2 - Client.localPlayer.worldY / 32;
	        Assets.drawMinimapDot(x, 0, Client.mapFunctions[i], xPosition, yPosition);
		}

		// Every tile of the 104 by 104 region on the current plane is scanned, and any non-null
		// pile gets one dot.
		for (int i = 0; i < 104; i++)
		{
			for (int j = 0; j < 104; j++)
			{
				 GroundItemPile tile = Client.groundItems[Client.plane][i][j];
				 if (tile != null)
				 {
					int xPosition = (i << 2) + 2 - Client.localPlayer.worldX / 32;
		        	int yPosition = (j << 2) + 2 - Client.localPlayer.worldY / 32;
		        	Assets.drawMinimapDot(x, 0, Client.mapDot0, xPosition, yPosition);
				 }
			}
		}

		for (int i = 0; i < NpcList.npcCount; ++i) 
		{
		  	NpcList npc = NpcList.npcs[NpcList.npcIndices[i]];
		  	if(npc != null && npc.isVisible())
		  	{
		  		NpcLoader definition = npc.definition;
		  		// The transformed definition can be null, which the next check handles.
		  		if (definition.transformIds != null) 
		  			definition = definition.transform();
			  	if (definition != null && definition.minimapDot && definition.enabled) 
				{
					int xPosition = npc.worldX / 32 - Client.localPlayer.worldX / 32;
				    int yPosition = npc.worldY / 32 - Client.localPlayer.worldY / 32;
				    Assets.drawMinimapDot(x, 0, Client.mapDot1, xPosition, yPosition);
			  	}
		  	}
		}
		
		 for (int i = 0; i < PlayerList.playerCount; ++i) 
		 {
		    PlayerList player = PlayerList.players[PlayerList.playerIndices[i]];
		    if (player != null && player.isVisible()) 
		    {
		    	int xPosition = player.worldX / 32 - Client.localPlayer.worldX / 32;
		    	int yPosition = player.worldY / 32 - Client.localPlayer.worldY / 32;
		    	boolean inParty = false;
		    	long nameHash = NameCodec.encodeName(player.name);
		    	  
		    	for (int member = 0; member < Client.partySize; member++)
		    	{
		    		// A party match needs both the same name hash and a nonzero status.
		    		if ((nameHash != Client.partyNames[member]) || (Client.partyStatus[member] == 0)) 
		    			continue;
		    		inParty = true;
		    		break;
		    	}
		    	
		    	boolean isFriend = FriendList.findFriend(nameHash) != null;
		    	// A teamId of 0 on either side counts as not sharing a team.
		    	boolean isClanMate = (Client.localPlayer.teamId != 0) && (player.teamId != 0) && (Client.localPlayer.teamId == player.teamId);
		    	 
		    	// Party takes priority over clan, clan over friend, and friend over any other
		    	// player.
		    	if(inParty)
		    	    Assets.drawMinimapDot(x, 0, Client.mapDot5, xPosition, yPosition);
		    	else if (isClanMate)
		    	    Assets.drawMinimapDot(x, 0, Client.mapDot4, xPosition, yPosition);
		    	else if (isFriend)
		    	    Assets.drawMinimapDot(x, 0, Client.mapDot3, xPosition, yPosition);
		    	else
		    	    Assets.drawMinimapDot(x, 0, Client.mapDot2, xPosition, yPosition);
		    }
		 }  

		// The markers blink: they are drawn during the first 10 of every 20 loop cycles.
		if ((Client.hintType != 0) && (Client.loopCycle % 20 < 10))
		{
			if ((Client.hintType == 1) && (NpcList.hintNpcIndex >= 0) && (NpcList.hintNpcIndex < NpcList.npcs.length)) 
			{
		        NpcList npc = NpcList.npcs[NpcList.hintNpcIndex];
		        if (npc != null)
		        {
		          int xPosition = npc.worldX / 32 - Client.localPlayer.worldX / 32;
		          int yPosition = npc.worldY / 32 - Client.localPlayer.worldY / 32;
		          Assets.drawMinimapHint(Client.mapMarkerSecond, xPosition, yPosition);
		        }
		    }
			
		    if (Client.hintType == 2) 
		    {
		    	// Subtraction binds tighter than the shift, so the offset from base is taken first
		    	// and then multiplied by 4.
		    	int xPosition = (Client.hintX - Client.baseX << 2) + 2 - Client.localPlayer.worldX / 32;
		    	int yPosition = (Client.hintY - Client.baseY << 2) + 2 - Client.localPlayer.worldY / 32;
		    	Assets.drawMinimapHint(Client.mapMarkerSecond, xPosition, yPosition);
		    }
		    
			if ((Client.hintType == 10) && (PlayerList.hintPlayerIndex >= 0) && (PlayerList.hintPlayerIndex < PlayerList.players.length)) 
			{
	            PlayerList player = PlayerList.players[PlayerList.hintPlayerIndex];
		        if (player != null)
		        {
		          int xPosition = player.worldX / 32 - Client.localPlayer.worldX / 32;
		          int yPosition = player.worldY / 32 - Client.localPlayer.worldY / 32;
		          Assets.drawMinimapHint(Client.mapMarkerSecond, xPosition, yPosition);
		        }
	        }
	    }
		// A destinationX of 0 means there is no destination to mark.
		if (Client.destinationX != 0)
	    {
	      int xPosition = (Client.destinationX << 2) + 2 - Client.localPlayer.worldX / 32;
	      int yPosition = (Client.destinationY << 2) + 2 - Client.localPlayer.worldY / 32;
	      Assets.drawMinimapDot(x, 0, Client.mapMarker, xPosition, yPosition);
	    }
	    // Draws a 3 by 3 white square at the minimap centre, moved 7 pixels left on legacy frames.
	    Canvas2D.fillRect((x + Console.minimapWidget.width / 2) - 1 - (legacy ? 7 : 0), Console.minimapWidget.height / 2 - 1, 3, 3, 0xffffff);
	    
	    Console.drawOrb(legacy ? -6 : -24, legacy ? 0x4 : 0x8);

		// Console.tabIconWidget must be a TabIconWidget here or the cast throws.
		if(legacy)
			Console.drawSprite(((TabIconWidget)Console.tabIconWidget).sprite, width - 12, 0);
		
		// The frame is drawn after the map and dots so that it covers their edges.
		Console.drawSprite(sprite, 0, 0);
		Console.drawSidebarIcons(width - 17, 15);
		Console.drawRunIcon(-24, 124);
	}

	@Override
	public final void handleInput()
	{
	}

	@Override
	public final void release()
	{
		// Only the surface is cleared; the frame sprite is kept.
		this.surface = null;
	}
}
