/*
 * Loads a map region for opcode 73, which carries a coordinate pair, or for opcode 241, which
 * carries a per-chunk template grid. If the coordinates match the loaded region while loadState is
 * 2, it returns early. Otherwise it stores the region, computes the scene origin, builds the
 * region id and file id lists, and requests those files. It then shifts NPCs, players, ground
 * items, entities and the scene shift by the change in origin. All reads use Client.incoming, and
 * currentOpcode must still hold this packet's opcode because it picks every branch before being
 * cleared to -1.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Client;
import com.sytetec.MinimapTables;
import com.sytetec.definition.resource.ResourceProvider;
import com.sytetec.io.ByteBuffer;
import com.sytetec.scene.entity.actor.NpcList;
import com.sytetec.scene.entity.actor.PlayerList;
import com.sytetec.scene.entity.spawn.Entity;
import com.sytetec.util.CameraController;

public final class MapRegionLoader implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        // Any other opcode keeps the current coordinates. It therefore returns early while
        // loadState is 2, and otherwise shifts by the origin change without rebuilding the file
        // lists.
        int coordX = Client.regionCoordX;
        int coordY = Client.regionCoordY;
        if (Client.currentOpcode == 73) {
            // Opcode 73 also saves the coordinates as pending and marks the template grid as not
            // ready.
            coordX = Client.pendingCoordX = Client.incoming.readUnsignedShortAdd();
            coordY = Client.pendingCoordY = Client.incoming.readShort();
            MinimapTables.templateReady = false;
        }

        if (Client.currentOpcode == 241) {
            // Y is read before the bit-packed grid and X after it, so these reads must stay in
            // this order.
            coordY = Client.incoming.readUnsignedShortAdd();
            Client.incoming.beginBitAccess();

            // Each chunk on the 4 planes has a presence bit, followed by a 26-bit template when set
            for (int z = 0; z < 4; ++z) {
                for (int chunkX = 0; chunkX < 13; ++chunkX) {
                    for (int chunkY = 0; chunkY < 13; ++chunkY) {
                        int present = Client.incoming.readBits(1);
                        if (present == 1) {
                            // The grid holds 4 × 13 × 13 = 676 chunks. Each takes 1 bit, plus 26
                            // more when present. Absent chunks store -1 so the later loops can
                            // skip them.
                            MinimapTables.chunkTemplates[z][chunkX][chunkY] = Client.incoming.readBits(26);
                        } else {
                            MinimapTables.chunkTemplates[z][chunkX][chunkY] = -1;
                        }
                    }
                }
            }

            Client.incoming.endBitAccess();
            coordX = Client.incoming.readShort();
            MinimapTables.templateReady = true;
        }

        // A packet for the region that is already loaded while loadState is 2 is dropped here,
        // after clearing the opcode.
        if (Client.regionCoordX == coordX && Client.regionCoordY == coordY && Client.loadState == 2) {
            Client.currentOpcode = -1;
            return true;
        }

        Client.regionCoordX = coordX;
        Client.regionCoordY = coordY;
        // The shift binds looser than the subtraction, so the origin is (coord - 6) * 8. For
        // example, regionCoordX 400 gives sceneOffsetX 394 * 8 = 3152.
        Client.sceneOffsetX = Client.regionCoordX - 6 << 3;
        Client.sceneOffsetY = Client.regionCoordY - 6 << 3;
        // coord / 8 gives the map square; for example, X 392 to 399 all give 49. inHouse is set by
        // X square 48 or 49 with Y square 48, or by X 48 with Y 148.
        MinimapTables.inHouse = (Client.regionCoordX / 8 == 48 || Client.regionCoordX / 8 == 49) && Client.regionCoordY / 8 == 48;
        if (Client.regionCoordX / 8 == 48 && Client.regionCoordY / 8 == 148) {
            MinimapTables.inHouse = true;
        }

        // Once loadState is 1, a repeat of this packet can't take the early return until loadState
        // is set back to 2.
        Client.loadState = 1;
        Client.lastLoadTime = Client.lastSceneTime = System.currentTimeMillis();
        if (Client.currentOpcode == 73) {
            // Map squares run from (coord - 6) / 8 to (coord + 6) / 8 on each axis. For example, X
            // 400 gives 49 to 50, so two columns. This first pass only counts them to size the
            // five arrays.
            int regionCount = 0;

            for (int mapX = (Client.regionCoordX - 6) / 8; mapX <= (Client.regionCoordX + 6) / 8; ++mapX) {
                for (int mapY = (Client.regionCoordY - 6) / 8; mapY <= (Client.regionCoordY + 6) / 8; ++mapY) {
                    ++regionCount;
                }
            }

            Client.landscapeData = new byte[regionCount][];
            Client.objectData = new byte[regionCount][];
            Client.regionIds = new int[regionCount];
            Client.landscapeFileIds = new int[regionCount];
            Client.objectFileIds = new int[regionCount];
            int index = 0;

            for (int mapX = (Client.regionCoordX - 6) / 8; mapX <= (Client.regionCoordX + 6) / 8; ++mapX) {
                for (int mapY = (Client.regionCoordY - 6) / 8; mapY <= (Client.regionCoordY + 6) / 8; ++mapY) {
                    // A region id puts map X in the high byte and map Y in the low byte. For
                    // example, squares 49 and 50 give (49 << 8) + 50 = 12594.
                    Client.regionIds[index] = (mapX << 8) + mapY;
                    // Because && binds tighter than ||, the last test is mapX 49 together with
                    // mapY 47. Inside a house, these listed squares get -1 file ids and nothing is
                    // requested for them.
                    if (MinimapTables.inHouse && (mapY == 49 || mapY == 149 || mapY == 147 || mapX == 50 || mapX == 49 && mapY == 47)) {
                        Client.landscapeFileIds[index] = -1;
                        Client.objectFileIds[index] = -1;
                    } else {
                        // The first getFileId argument is 0 for the landscape file and 1 for the
                        // object file. Only ids other than -1 are passed to requestFile.
                        int landscapeId = ResourceProvider.getFileId(0, mapX, mapY);
                        Client.landscapeFileIds[index] = landscapeId;
                        if (landscapeId != -1) {
                            ResourceProvider.requestFile(3, landscapeId);
                        }

                        int objectId = ResourceProvider.getFileId(1, mapX, mapY);
                        Client.objectFileIds[index] = objectId;
                        if (objectId != -1) {
                            ResourceProvider.requestFile(3, objectId);
                        }
                    }

                    ++index;
                }
            }
        }

        if (Client.currentOpcode == 241) {
            int regionCount = 0;
            // The array has 676 entries, one per grid chunk, which is the most distinct regions
            // the grid can name.
            int[] uniqueRegions = new int[676];

            for (int z = 0; z < 4; ++z) {
                for (int chunkX = 0; chunkX < 13; ++chunkX) {
                    for (int chunkY = 0; chunkY < 13; ++chunkY) {
                        int template = MinimapTables.chunkTemplates[z][chunkX][chunkY];
                        if (template != -1) {
                            // A template holds X in bits 14 to 23 and Y in bits 3 to 13. For
                            // example, templateX 800 and templateY 1600 give regionId (100 << 8) +
                            // 200 = 25800.
                            int templateX = template >> 14 & 1023;
                            int templateY = template >> 3 & 2047;
                            int regionId = (templateX / 8 << 8) + templateY / 8;

                            // This linear scan turns a repeated region id into -1, so each region
                            // is stored once, in first-seen order.
                            for (int i = 0; i < regionCount; ++i) {
                                if (uniqueRegions[i] == regionId) {
                                    regionId = -1;
                                }
                            }

                            if (regionId != -1) {
                                uniqueRegions[regionCount++] = regionId;
                            }
                        }
                    }
                }
            }

            Client.landscapeData = new byte[regionCount][];
            Client.objectData = new byte[regionCount][];
            Client.regionIds = new int[regionCount];
            Client.landscapeFileIds = new int[regionCount];
            Client.objectFileIds = new int[regionCount];

            for (int index = 0; index < regionCount; ++index) {
                int regionId = uniqueRegions[index];
                Client.regionIds[index] = regionId;
                // Unpacking reverses the packing above, taking 8 bits each for map X and map Y.
                int mapX = regionId >> 8 & 255;
                int mapY = regionId & 255;
                int landscapeId = ResourceProvider.getFileId(0, mapX, mapY);
                Client.landscapeFileIds[index] = landscapeId;
                if (landscapeId != -1) {
                    ResourceProvider.requestFile(3, landscapeId);
                }

                int objectId = ResourceProvider.getFileId(1, mapX, mapY);
                Client.objectFileIds[index] = objectId;
                if (objectId != -1) {
                    ResourceProvider.requestFile(3, objectId);
                }
            }
        }

        // Move everything already in the scene by the change of the scene origin
        int deltaX = Client.sceneOffsetX - MinimapTables.lastOriginX;
        int deltaY = Client.sceneOffsetY - MinimapTables.lastOriginY;
        // Storing the new origin means the next load shifts only by its own change.
        MinimapTables.lastOriginX = Client.sceneOffsetX;
        MinimapTables.lastOriginY = Client.sceneOffsetY;

        // Path steps shift in tiles, and world positions shift by delta << 7, which is 128 units
        // per tile. For example, a delta of 8 moves worldX by 1024. The loops cover 16384 NPC
        // slots and 2048 player slots.
        for (int i = 0; i < 16384; ++i) {
            NpcList npc;
            if ((npc = NpcList.npcs[i]) != null) {
                for (int step = 0; step < 10; ++step) {
                    npc.pathX[step] -= deltaX;
                    npc.pathY[step] -= deltaY;
                }

                npc.worldX -= deltaX << 7;
                npc.worldY -= deltaY << 7;
            }
        }

        PlayerList player;
        for (int i = 0; i < 2048; ++i) {
            if ((player = PlayerList.players[i]) != null) {
                for (int step = 0; step < 10; ++step) {
                    player.pathX[step] -= deltaX;
                    player.pathY[step] -= deltaY;
                }

                player.worldX -= deltaX << 7;
                player.worldY -= deltaY << 7;
            }
        }

        MinimapTables.sceneChanged = true;
        int startX = 0;
        int endX = 104;
        int stepX = 1;
        // The copy runs against the direction of the shift, so each source tile is read before it
        // is overwritten. For example, with deltaX 8, x rises, so tile 0 takes tile 8 before tile
        // 8 takes tile 16.
        if (deltaX < 0) {
            startX = 103;
            endX = -1;
            stepX = -1;
        }

        int startY = 0;
        int endY = 104;
        int stepY = 1;
        if (deltaY < 0) {
            startY = 103;
            endY = -1;
            stepY = -1;
        }

        for (int x = startX; x != endX; x += stepX) {
            for (int y = startY; y != endY; y += stepY) {
                int sourceX = x + deltaX;
                int sourceY = y + deltaY;

                for (int z = 0; z < 4; ++z) {
                    // If the source falls outside the 104 by 104 grid, the target tile is set to
                    // null on all 4 planes.
                    if (sourceX >= 0 && sourceY >= 0 && sourceX < 104 && sourceY < 104) {
                        Client.groundItems[z][x][y] = Client.groundItems[z][sourceX][sourceY];
                    } else {
                        Client.groundItems[z][x][y] = null;
                    }
                }
            }
        }

        for (Entity entity = Client.entityList.first(); entity != null; entity = Client.entityList.next()) {
            entity.x -= deltaX;
            entity.y -= deltaY;
            // Entities moved outside the 104 by 104 grid are unlinked from the list.
            if (entity.x < 0 || entity.y < 0 || entity.x >= 104 || entity.y >= 104) {
                entity.unlink();
            }
        }

        // Both shift values move only when sceneShiftX is nonzero. ResetMapFlagHandler clears X
        // alone, which is enough to stop both from shifting.
        if (Client.sceneShiftX != 0) {
            Client.sceneShiftX -= deltaX;
            Client.sceneShiftY -= deltaY;
        }

        CameraController.cameraLocked = false;
        Client.currentOpcode = -1;
        return true;
    }

}
