/*
 * Clears an 8 by 8 tile area whose corner is a region X and Y read from Client.incoming. On the
 * current plane, each ground item tile inside the array that holds items is emptied and cleared
 * through Assets. Each entity in that area on the current plane gets lifetime 0.
 */
package com.sytetec.net.handler;

import app.console.Resettable;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.io.ByteBuffer;
import com.sytetec.scene.entity.spawn.Entity;

public final class ClearLocalObjectsHandler implements Resettable {
    @Override
    public final boolean handle(int length, ByteBuffer packetBuffer) {
        // These reads come from Client.incoming, not from the packetBuffer parameter.
        Client.regionX = Client.incoming.readShortLE();
        Client.regionY = Client.incoming.readShortLEAdd();

        for (int x = Client.regionX; x < Client.regionX + 8; ++x) {
            for (int y = Client.regionY; y < Client.regionY + 8; ++y) {
                // Area tiles outside the array, such as negative coordinates, are skipped.
                // Assets.clearTile runs only for tiles that held items.
                if (x >= 0 && y >= 0 && x < Client.groundItems[Client.plane].length && y < Client.groundItems[Client.plane][x].length && Client.groundItems[Client.plane][x][y] != null) {
                    Client.groundItems[Client.plane][x][y] = null;
                    Assets.clearTile(x, y);
                }
            }
        }

        for (Entity entity = Client.entityList.first(); entity != null; entity = Client.entityList.next()) {
            if (entity.x >= Client.regionX && entity.x < Client.regionX + 8 && entity.y >= Client.regionY && entity.y < Client.regionY + 8 && entity.plane == Client.plane) {
                entity.lifetime = 0;
            }
        }

        return true;
    }

}
