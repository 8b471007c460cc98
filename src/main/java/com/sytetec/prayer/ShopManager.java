/*
 * Runs the client side of a SoulPoints item shop interface: a list of ShopItem rows filled through
 * addItem, a search box, a running cost and the player's points. updateWidget is called per
 * component to fill texts, icons and visibility, buildMenu adds right-click options, and
 * handleAction carries out the chosen option and sends opcodes 170 to 173 to the server. All state
 * is static and shared with ShopItem, which calls recalculateTotal. initialize must run before the
 * list is used, and dispose drops it.
 */
package com.sytetec.prayer;

import app.console.Console;
import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.cache.config.types.item.ItemDefinition;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.Rasterizer;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.render.scene.model.Model;
import com.sytetec.settings.Feature;
import com.sytetec.ui.sidebar.PanelManager;
import com.sytetec.ui2.Widget;
import com.sytetec.util.collection.LruCache;

import java.util.ArrayList;
import java.util.List;

public final class ShopManager {

    /**
     * Menu action codes put into MenuOption and read back by handleAction; 705 and 711 are also
     * handled there without a named constant.
     */
    public static final int CLICK_SELECT = 700;

    public static final int CLICK_SEARCH_ITEMS = 701;

    public static final int CLICK_DECREASE_AMT = 702;

    public static final int CLICK_INCREASE_AMT = 703;

    public static final int CLICK_CLEAR_SEARCH = 706;

    public static final int CLICK_INFO = 707;

    public static final int CLICK_OPEN_SHOP = 708;

    public static final int CLICK_OPEN_SPAWN = 709;

    public static final int CLICK_PURCHASE = 710;

    public static final int CLICK_OPEN_BANK = 712;

    public static final int CLICK_RELOAD_SOULPOINTS = 713;

    /**
     * Mirror of items.size(), reset after each add and refresh; rows and the scroll height are
     * sized from it.
     */
    private static int itemCount;

    private static List<ShopItem> items;

    private static int selectedCount;

    /**
     * The most recently selected entry, shown in detail components 8271 to 8273; null when nothing
     * is shown.
     */
    private static ShopItem selectedItem;

    public static String defaultSearch = "Top 100";

    public static String searchText;

    /**
     * Sum of value times quantity over selected entries; CLICK_SELECT adjusts it directly and
     * recalculateTotal rebuilds it.
     */
    static int totalCost;

    /**
     * Points the player holds as last set through setSoulPoints; the cost checks here and in
     * ShopItem compare against it.
     */
    static int soulPoints;

    public static Sprite[] orbSprites;

    public static int soulSpawnInterfaceId = 36179;

    /**
     * Rendered 32x32 item icons keyed by item id, created with a size of 500; cleared on each
     * refresh.
     */
    private static LruCache<Sprite> spriteCache;

    /**
     * Must run before addItem, refresh with a list or updateWidget, since items and spriteCache
     * are null until then. It resets the search text to the default and loads four orb sprites
     * from the soulspawn set.
     */
    public static void initialize() {
        spriteCache = new LruCache<>(500);

        selectedCount = 0;

        searchText = defaultSearch;
        totalCost = 0;
        soulPoints = 0;

        items = new ArrayList<>(500);
        itemCount = 0;

        orbSprites = new Sprite[4];
        orbSprites[0] = Assets.loadSprite("soulspawn", "empty_orb");
        orbSprites[1] = Assets.loadSprite("soulspawn", "orb");
        orbSprites[2] = Assets.loadSprite("soulspawn", "orb_hover");
        orbSprites[3] = Assets.loadSprite("soulspawn", "orb_icon");
    }

    public static void addItem(final int itemId, final int value) {
        ItemDefinition definition;
        // Noted and placeholder definitions are dropped here, so they never get a row.
        if(((definition = ItemDefinition.forId(itemId)).noted) || (definition.placeholder)) {
            return;
        }

        items.add(new ShopItem(itemId, value));
        itemCount = items.size();
    }

    public static void sendSearch() {
        // Fewer than 3 characters, the empty text included, gives a chat message and sends
        // nothing.
        if (searchText.isEmpty() || (searchText.length() < 3)) {
            Assets.addChatMessage("", "Please enter 3 or more characters to search for.", 0);
        } else {
            // Unselected rows are dropped before the request, so entries added afterwards follow
            // the ones already picked.
            refresh(false);

            Client.outBuffer.putOpcode(170);
            // The size byte is one more than the text length, so "Top 100" gives 8.
            Client.outBuffer.putByte(searchText.length() + 1);
            Client.outBuffer.putString(searchText);
        }
    }

    /**
     * With clear false only selected entries survive, in their old order; with clear true the list
     * is emptied. Either way cached icons are dropped, the total is rebuilt, the server is sent -1
     * for the shown item and the detail panel is emptied. It also runs when items is null, leaving
     * itemCount at 0.
     */
    public static void refresh(final boolean clear) {
        if (items != null) {
            if(!clear) {
                final List<ShopItem> list = new ArrayList<>();
                for (final ShopItem item : items) {
                    if (item.selected) {
                        list.add(item);
                    }
                }
                items.clear();
                for (final ShopItem item : list) {
                    items.add(item);
                }
            } else {
                items.clear();
            }
        }
        if (spriteCache != null) {
            spriteCache.clear();
        }
        itemCount = items == null ? 0 : items.size();

        recalculateTotal();

        sendSelection(-1);
        selectedItem = null;
    }

    /**
     * Unpicks every entry and zeroes the total without recomputing; selectedItem, quantities and
     * the server are left as they are.
     */
    public static void deselectAll() {
        for (final ShopItem item : items) {
            if (item.selected) {
                item.selected = false;
            }
        }
        totalCost = 0;
    }

    public static void reloadItems(final boolean clear) {
        refresh(clear);
        System.gc();
    }

    /**
     * refresh(true) runs while items is still set; afterwards addItem, updateWidget and
     * handleAction need initialize again.
     */
    public static void dispose() {
        refresh(true);
        System.gc();
        items = null;
        spriteCache = null;
        orbSprites = null;
    }

    /**
     * Opcode 173 followed by the id cast to a two-byte short, -1 meaning no item; skipped when
     * there is no outgoing buffer.
     */
    private static void sendSelection(final int itemId) {

        if (Client.outBuffer == null) {
            return;
        }

        Client.outBuffer.putOpcode(173);
        Client.outBuffer.putShort((short) itemId);
    }

    /**
     * An empty or missing list gives 0. Example: two selected entries, value 5 with quantity 10
     * and value 20 with quantity 1, give 70.
     */
    static void recalculateTotal() {
        if (items == null || items.isEmpty()) {
            totalCost = 0;
            return;
        }

        int total = 0;

        for (final ShopItem item : items) {
            if (item.selected) {
                total += (item.value * item.quantity);
            }
        }

        totalCost = total;
    }

    public static int getOffset() {
        return 0;
    }

    /**
     * Looks up a rendered icon by item id in the cache that updateWidget fills.
     */
    public static Sprite getSprite(int id) {
        return spriteCache.get(id);
    }

    public static void setSoulPoints(final int points) {
        soulPoints = points;
    }

    /**
     * Returns true when the component belongs to this interface and was updated, and false for
     * other ids and for hidden rows. Components 4260 to 8259 are list rows, eight per entry, so
     * 500 rows fit; other ids are fixed parts such as the points figures, the detail panel, the
     * search box and the scroll area.
     */
    public static boolean updateWidget(final Widget widget) {
        int componentId = widget.actionId;

        // list rows are blocks of 8 components starting at 4260
        if ((componentId < 4260) || (componentId > 8259)) {
            switch (componentId) {
                case 8262 -> {
                    widget.text = Client.numberFormat.format(soulPoints);
                    return true;
                }
                case 8263 -> {
                    widget.text = Client.numberFormat.format(totalCost);
                    return true;
                }
                case 8264 -> {
                    widget.text = Client.numberFormat.format(soulPoints - totalCost);
                    return true;
                }
                case 8271 -> {
                    widget.mediaId = selectedItem == null ? -1 : selectedItem.itemId;
                    return true;
                }
                case 8272 -> {
                    widget.text = selectedItem == null ? "" : selectedItem.name;
                    return true;
                }
                case 8273 -> {
                    widget.hidden = selectedItem == null;
                    widget.scrollHeight = selectedItem == null ? 0 : 225;
                    return true;
                }
                case 4256 -> {
                    widget.text = searchText;
                    // The cursor character flips every 20 client cycles: it shows for cycles 0 to
                    // 19 of each 40.
                    if ((Client.loopCycle % 40) < 20) {
                        widget.text += "|";
                    } else {
                        widget.text += " ";
                    }
                    return true;
                }
                case 4259 -> {
                    // Each row takes 34 pixels plus one, so 10 items give 341. scrollHeight is never
                    // left at or below the widget height.
                    widget.scrollHeight = itemCount * 34 + 1;

                    if (widget.scrollHeight <= widget.height) {
                        widget.scrollHeight = widget.height + 1;
                    }
                    widget.scrollBy(0);
                    return true;
                }
                default -> {
                    return false;
                }
            }
        } else {

            if (items.isEmpty()) {
                widget.hidden = true;
                widget.enabled = false;
                widget.mediaId = -1;
                return false;
            }

            // Example: component 4270 is offset 2 of block 1, so shopIndex is 1 and infoIndex is
            // (4270-4262)/8 = 1. For offsets 0 and 1 infoIndex is one lower, e.g. 4268 gives
            // shopIndex 1 and infoIndex 0; in block 0 both truncate to 0.
            final int shopIndex = (componentId - 4260) / 8;
            final int infoIndex = (componentId - 4262) / 8;

            if ((infoIndex >= itemCount) || (shopIndex >= itemCount)) {
                widget.hidden = true;
                widget.enabled = false;
                widget.mediaId = -1;
                return false;
            }

            widget.hidden = false;

            // Offsets within a block are 2 quantity text, 3 icon, 4 name, 5 price and 6 toggle;
            // with Java's remainder, offsets 0, 1 and 7 match no layer.
            final boolean infoLayer = ((componentId - 4262) % 8) == 0;
            final boolean imageLayer = ((componentId - 4263) % 8) == 0;
            final boolean nameLayer = ((componentId - 4264) % 8) == 0;
            final boolean valueLayer = ((componentId - 4265) % 8) == 0;
            final boolean toggleLayer = ((componentId - 4266) % 8) == 0;

            final ShopItem shopItem = items.get(infoIndex);

            // The enabled state follows the selection of the shopIndex entry, so a selection made
            // through the menu shows on the next update.
            if (widget.enabled && !items.get(shopIndex).selected) {
                widget.enabled = false;
            } else if (!widget.enabled && items.get(shopIndex).selected) {
                widget.enabled = true;
            }

            final int itemId = shopItem.itemId;
            if (widget.type == Widget.TEXT && infoLayer) {
                widget.enabledText = widget.text = "x" + Client.numberFormat.format(shopItem.quantity);
            } else if ((widget.type == Widget.SPRITE) && (imageLayer)) {

                // A failed render is not cached, so it is tried again on each update of that icon.
                Sprite sprite = spriteCache.get(itemId);

                if (sprite == null) {
                    sprite = renderItemSprite(itemId);

                    if (sprite != null) {
                        spriteCache.put(itemId, sprite);
                    }
                }
                // mediaId is set to the item id whether or not an icon could be rendered.
                widget.mediaId = itemId;
            } else if (widget.type == Widget.TEXT && nameLayer) {
                widget.enabledText = widget.text = shopItem.displayName;
            } else if ((widget.type == Widget.TEXT) && (valueLayer)) {
                final String msg;

                if (shopItem.value == 0) {
                    msg = "<col=FFD455>FREE</col>";
                } else {
                    // The plural s is added for any price above 1, so a price of 1 gives "1
                    // SoulPoint".
                    msg = "<col=FFD455>" + Client.numberFormat.format(shopItem.value) + "</col> SoulPoint" + (shopItem.value > 1 ? "s" : "");
                }
                widget.text = msg;

                widget.enabledText = msg;
            } else if (widget.type == Widget.SPRITE && (toggleLayer)) {
                // the toggle layer needs no update
            }
        }
        return true;
    }

    /**
     * Adds at most one MenuOption for the component and returns true, or returns false when the id
     * is not handled or the row has no entry. Fixed ids offer search, clear, info, shop, spawn,
     * purchase and points refresh; in a row the box offers select or deselect, and the sprites at
     * offsets 6 and 7 step the quantity down or up.
     */
    public static boolean buildMenu(final Widget widget) {
        final int componentId = widget.actionId;
        if ((componentId < 4260) || (componentId > 8259)) {

            switch (componentId) {

                case 8260 -> {
                    // handleAction treats action 705 the same way as CLICK_SEARCH_ITEMS.
                    Client.menuOptions[Client.menuCount++] = new MenuOption("Enter search", 705);
                }

                case 4257 -> {
                    Client.menuOptions[Client.menuCount++] = new MenuOption("Search for " + searchText, CLICK_SEARCH_ITEMS);
                }

                case 4258 -> {
                    Client.menuOptions[Client.menuCount++] = new MenuOption("Clear search", CLICK_CLEAR_SEARCH, widget.id, -1, -1);
                }

                case 8270 -> {
                    Client.menuOptions[Client.menuCount++] = new MenuOption("Information", CLICK_INFO);
                }
                case 8268 -> {
                    Client.menuOptions[Client.menuCount++] = new MenuOption("Open Online Shop", CLICK_OPEN_SHOP);
                }
                case 8269 ->  {
                    Client.menuOptions[Client.menuCount++] = new MenuOption("Open Spawn Interface", CLICK_OPEN_SPAWN);
                }
                case 8265 -> {
                    Client.menuOptions[Client.menuCount++] = new MenuOption("Purchase selected item(s)", CLICK_PURCHASE, widget.id, -1, -1);
                }
                case 8261 -> {
                    Client.menuOptions[Client.menuCount++] = new MenuOption("Refresh SoulPoints", CLICK_RELOAD_SOULPOINTS);
                }
                default -> {
                    return false;
                }
            }

        } else {

            // A row past the items (a search has just made the list shorter; the next draw hides
            // it) has no options.
            if ((componentId - 4260) / 8 >= items.size()) {
                return false;
            }

            final boolean imageLayer = ((componentId - 4266) % 8) == 0;
            final boolean nameLayer = ((componentId - 4267) % 8) == 0;

            final int shopIndex = (componentId - 4260) / 8;
            final ShopItem shopItem = items.get(shopIndex);

            if (widget.type == Widget.BOX) {
                // The row index travels in the option so handleAction can find the entry; with the
                // debug right-click feature on, the item id is added to the label.
                Client.menuOptions[Client.menuCount++] = new MenuOption((shopItem.selected ? "Deselect" : "Select") + " " + shopItem.name + (Feature.DEBUG_RIGHT_CLICK.isEnabled() ? (" (id: " + shopItem.itemId + ")") : ""), CLICK_SELECT, widget.id, shopIndex, -1);
            } else if (widget.type == Widget.SPRITE) {
                if (imageLayer) {
                    Client.menuOptions[Client.menuCount++] = new MenuOption("Decrement " + shopItem.name + " amount", CLICK_DECREASE_AMT, widget.id, shopIndex, -1);
                } else if (nameLayer) {
                    Client.menuOptions[Client.menuCount++] = new MenuOption("Increment " + shopItem.name + " amount", CLICK_INCREASE_AMT, widget.id, shopIndex, -1);
                }
            }
        }
        return true;
    }

    /**
     * Runs a menu action. itemIndex is the row index that buildMenu put in the option, and only
     * the select and step actions read it. Returns false for an unknown action.
     */
    public static boolean handleAction(final int action, final int widgetId, final int itemIndex) {
        switch (action) {

            case CLICK_SELECT -> {
                final Widget widget = Widget.getWidget(widgetId);
                final ShopItem shopItem = items.get(itemIndex);

                // The check uses the price of one unit, so selection is refused only when even a
                // quantity of 1 costs too much.
                if ((!shopItem.selected) && ((totalCost + shopItem.value) > soulPoints)) {
                    Assets.addChatMessage("", "You do not have enough SoulPoints! Click the '?' in the top-right corner for info.", 0);
                    return true;
                }

                shopItem.selected = !shopItem.selected;
                widget.enabled = shopItem.selected;

                if (shopItem.selected) {
                    // Example: 500 points, total 100, value 50, quantity 10: one unit fits (150),
                    // but ten would give 600, so quantity drops to 1 and the total becomes 150.
                    if ((totalCost + (shopItem.value * shopItem.quantity)) > soulPoints) {
                        shopItem.quantity = 1;
                    }

                    totalCost += (shopItem.value * shopItem.quantity);
                    selectedItem = shopItem;
                    sendSelection(shopItem.itemId);
                    // Tab 4 is shown while an entry is in the detail panel; deselecting the shown
                    // entry goes back to tab 3.
                    Client.currentTab = 4;
                } else {
                    totalCost -= (shopItem.value * shopItem.quantity);
                    if (shopItem == selectedItem) {
                        selectedItem = null;
                        sendSelection(-1);
                        Client.currentTab = 3;
                    }
                }
                PanelManager.skillsDirty = true;
                PanelManager.topDirty = true;
                return true;
            }

            case CLICK_SEARCH_ITEMS, 705 -> {
                sendSearch();
                return true;
            }

            case CLICK_DECREASE_AMT -> {
                final ShopItem shopItem = items.get(itemIndex);
                shopItem.decrementQuantity();
                return true;
            }

            case CLICK_INCREASE_AMT -> {
                final ShopItem shopItem = items.get(itemIndex);
                shopItem.incrementQuantity();
                return true;
            }

            case CLICK_CLEAR_SEARCH -> {
                // The widget is refreshed before searchText is emptied; the next updateWidget of
                // component 4256 shows the empty text.
                Assets.refreshWidget(widgetId);
                searchText = "";
                return true;
            }

            case CLICK_INFO -> {
                Assets.sendCommand("::sspawn-open_info");
                return true;
            }

            case CLICK_OPEN_SHOP -> {
                Assets.openUrl("http://www.shop-site.example/shop");
                return true;
            }

            case CLICK_OPEN_SPAWN -> {
                Assets.sendCommand("::sspawn-open_spawn");
                return true;
            }

            case CLICK_RELOAD_SOULPOINTS -> {
                // Opcode 172 carries no payload.
                Client.outBuffer.putOpcode(172);
                return true;
            }

            case CLICK_PURCHASE -> {
                if(items.stream().noneMatch(item -> item.selected)) {
                    Assets.addChatMessage("", "You haven't selected any items!", 0);
                    return true;
                }

                // A purchase above 1000 points goes through only when client variable 852 is 1;
                // exactly 1000 needs no confirmation.
                final boolean userConfirm = Client.varps[852] == 1;
                if(!userConfirm && totalCost > 1000) {
                    Assets.addChatMessage("", "This purchase costs over 1,000 SoulPoints.", 0);
                    Assets.addChatMessage("", "Please confirm by clicking \"I confirm this purchase!\".", 0);
                    return true;
                }
                if (itemCount == 0) {
                    Assets.addChatMessage("", "Please select at least 1 item to spawn.", 0);
                } else {
                    final List<ShopItem> list = new ArrayList<>();
                    for (final ShopItem item : items) {
                        if (item.selected) {
                            list.add(item);
                        }
                    }
                    Client.outBuffer.putOpcode(171);
                    // Payload size is 2 for the count plus 6 per entry (a 2-byte id and a 4-byte
                    // quantity), so 3 entries give 20.
                    Client.outBuffer.putShort(2 + list.size() * 6);
                    Client.outBuffer.putShort(list.size());

                    for (int i = 0; i < list.size(); i++) {
                        Client.outBuffer.putShort(list.get(i).itemId);
                        Client.outBuffer.putInt(list.get(i).quantity);
                    }
                }

                // Selections are not cleared here; the interface is refreshed and the tab returns
                // to 3.
                Assets.refreshWidget(widgetId);
                Client.currentTab = 3;
                return true;
            }

            case 711 -> {
                Assets.sendCommand("::sspawn-open_spawn");
                return true;
            }

            case CLICK_OPEN_BANK -> {
                Assets.sendCommand("::bank");
                return true;
            }
        }
        return false;
    }

    /**
     * Draws an item's inventory model into a new 32x32 sprite with a one-pixel outline and shadow,
     * or returns null when there is no model or drawing throws. Items with stack ids are drawn as
     * their 1000-stack variant where one exists. The returned sprite's maxWidth is 33 for
     * stackable items and 32 otherwise, and its maxHeight is the quantity, -1 or 1000.
     */
    private static Sprite renderItemSprite(final int itemId) {

        int quantity = 1;

        // Drawing goes through the shared Canvas2D and Rasterizer globals, so every field
        // changed below is saved here and put back before returning, also when drawing throws.
        final int originalCenterX = Rasterizer.centerX;
        final int originalCenterY = Rasterizer.centerY;
        final int[] originalScanOffsets = Rasterizer.scanOffsets;
        final int[] originalPixels = Canvas2D.pixels;
        final int originalWidth = Canvas2D.width;
        final int originalHeight = Canvas2D.height;
        final int originalLeft = Canvas2D.clipLeft;
        final int originalRight = Canvas2D.clipRight;
        final int originalTop = Canvas2D.clipTop;
        final int originalBottom = Canvas2D.clipBottom;

        try {
            ItemDefinition itemDefinition = ItemDefinition.forId(itemId);

            // quantity becomes 1000 when the definition has stack ids and -1 otherwise, so only
            // the first case looks up a variant.
            quantity = itemDefinition.stackIds == null ? -1 : 1000;

            if (quantity > 1) {
                final int moneyStackId = ItemDefinition.getStackVariantId(itemDefinition, 1000L);
                if (moneyStackId != -1) {
                    itemDefinition = ItemDefinition.forId(moneyStackId);
                }
            }

            final Model model = ItemDefinition.getInventoryModel(itemDefinition.id, 1L);

            if (model == null) {
                return null;
            }

            final Sprite sprite = new Sprite(32, 32);

            Rasterizer.notTextured = false;
            Canvas2D.setTarget(32, 32, sprite.pixels);
            Canvas2D.fillRect(0, 0, 32, 32, 0);
            Rasterizer.resetScanOffsets();

            final int zoom = itemDefinition.modelZoom;
            // Both offsets are the fixed-point product of the rotation's sine or cosine and the
            // zoom, shifted right by 16 bits.
            final int offsetX = (Model.sine[itemDefinition.rotationX] * zoom) >> 16;
            final int offsetY = (Model.cosine[itemDefinition.rotationX] * zoom) >> 16;

            model.renderSingle(itemDefinition.rotationY, itemDefinition.rotationZ, itemDefinition.rotationX, itemDefinition.offsetX, (model.modelHeight / 2) + offsetX + itemDefinition.offsetY, offsetY + itemDefinition.offsetY, 0);

            // outline: empty pixels next to a drawn pixel get the value 1
            for (int x = 31; x >= 0; --x) {
                for (int y = 31; y >= 0; --y) {
                    if (sprite.pixels[y + (x << 5)] == 0) {
                        if (x > 0 && sprite.pixels[y + ((x - 1) << 5)] > 1) {
                            sprite.pixels[y + (x << 5)] = 1;
                        } else if (y > 0 && sprite.pixels[(y - 1) + (x << 5)] > 1) {
                            sprite.pixels[y + (x << 5)] = 1;
                        } else if (x < 31 && sprite.pixels[y + ((x + 1) << 5)] > 1) {
                            sprite.pixels[y + (x << 5)] = 1;
                        } else if (y < 31 && sprite.pixels[(y + 1) + (x << 5)] > 1) {
                            sprite.pixels[y + (x << 5)] = 1;
                        }
                    }
                }
            }

            // shadow: empty pixels diagonally below-right of a set pixel
            for (int x = 31; x >= 0; --x) {
                for (int y = 31; y >= 0; --y) {
                    if (sprite.pixels[y + (x << 5)] == 0 && x > 0 && y > 0 && sprite.pixels[(y - 1) + ((x - 1) << 5)] > 0) {
                        sprite.pixels[y + (x << 5)] = 0x302020;
                    }
                }
            }

            if (itemDefinition.noteTemplateId != -1) {
                // The nested call's finally puts the drawing target back to this sprite's buffer,
                // because that was the target when the call began.
                final Sprite templateSprite = renderItemSprite(itemDefinition.noteTemplateId);
                // A template with no model has no sprite, and nothing is drawn over the icon.
                if (templateSprite != null) {
                    int maxWidth = templateSprite.maxWidth;
                    int maxHeight = templateSprite.maxHeight;

                    // Bounds are set to 32 during the draw and put back afterwards.
                    templateSprite.maxWidth = 32;
                    templateSprite.maxHeight = 32;

                    Console.drawSprite(templateSprite, 0, 0);

                    templateSprite.maxWidth = maxWidth;
                    templateSprite.maxHeight = maxHeight;
                }
            }

            if (itemDefinition.lendTemplateId != -1) {
                final Sprite templateSprite = renderItemSprite(itemDefinition.lendTemplateId);
                // A template with no model has no sprite, and nothing is drawn over the icon.
                if (templateSprite != null) {
                    int maxWidth = templateSprite.maxWidth;
                    int maxHeight = templateSprite.maxHeight;

                    templateSprite.maxWidth = 32;
                    templateSprite.maxHeight = 32;

                    Console.drawSprite(templateSprite, 0, 0);

                    templateSprite.maxWidth = maxWidth;
                    templateSprite.maxHeight = maxHeight;
                }
            }

            if (itemDefinition.stackable) {
                sprite.maxWidth = 33;
            } else {
                sprite.maxWidth = 32;
            }

            sprite.maxHeight = quantity;
            return sprite;
        } catch (final Exception e) {
            // Any exception while drawing gives null, which updateWidget does not cache.
            return null;
        } finally {
            Canvas2D.setTarget(originalWidth, originalHeight, originalPixels);
            Canvas2D.setBounds(originalLeft, originalTop, originalRight, originalBottom);
            Rasterizer.centerX = originalCenterX;
            Rasterizer.centerY = originalCenterY;
            Rasterizer.scanOffsets = originalScanOffsets;
            // notTextured is set to true on exit whatever its value was on entry.
            Rasterizer.notTextured = true;
        }
    }

}
