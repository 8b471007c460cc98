/*
 * Runs the client's one-time startup, then offers small helpers used after it. initialize loads
 * archives and fonts, parses the variable config and the other definition files, and starts the
 * resource provider. It then calls initSprites, loads textures and interfaces, builds the minimap
 * edge tables, and opens the main frame on the title state, sending each step's label to the
 * splash screen through showStatus. Nearly all results go into static fields of Client and other
 * shared classes, and later steps read what earlier ones stored, so the order matters. The
 * remaining methods open sockets to the selected world, start threads, look up cached sprites by
 * offset, and draw a debug overlay of graphs and client stats.
 */
package app.console;

import com.sytetec.Assets;
import com.sytetec.Client;
import com.sytetec.ClientConfig;
import com.sytetec.GameApplet;
import com.sytetec.MainFrame;
import com.sytetec.MinimapTables;
import com.sytetec.PathManager;
import com.sytetec.SplashScreen;
import com.sytetec.WindowManager;
import com.sytetec.cache.Archive;
import com.sytetec.definition.config.ConfigLoader;
import com.sytetec.definition.config.Flo2Loader;
import com.sytetec.definition.config.FloLoader;
import com.sytetec.definition.config.SeqLoader;
import com.sytetec.definition.config.SpotAnimLoader;
import com.sytetec.definition.config.VarpType;
import com.sytetec.definition.config.entity.NpcLoader;
import com.sytetec.cache.config.types.item.ItemDefinition;
import com.sytetec.cache.config.world.objects.ObjectDefinition;
import com.sytetec.definition.config.varbit.Varbit317Loader;
import com.sytetec.definition.config.varbit.VarbitLoader;
import com.sytetec.definition.resource.ResourceProvider;
import com.sytetec.graphics.Canvas2D;
import com.sytetec.graphics.Rasterizer;
import com.sytetec.graphics.buffer.PixelBuffer;
import com.sytetec.ui.font.TaggedTextRenderer;
import com.sytetec.graphics.sprite.Sprite;
import com.sytetec.graphics.sprite.TiledSprite;
import com.sytetec.ui.GameState;
import com.sytetec.ui.StateManager;
import com.sytetec.widget.extras.ExtrasPanel;
import com.sytetec.ui.counter.XpCounterPanel;
import com.sytetec.ui2.InterfaceLoader;
import com.sytetec.ui2.Widget;
import com.sytetec.io.ByteBuffer;
import com.sytetec.util.Graph;
import com.sytetec.settings.Setting;
import com.sytetec.world.PlayerSlot;
import com.sytetec.world.PlayerSlots;
import com.sytetec.scene.entity.actor.NpcList;
import com.sytetec.scene.entity.actor.PlayerList;
import com.sytetec.render.scene.model.Model;
import com.sytetec.world.scene.SceneBuilder;
import com.sytetec.world.tile.SceneTile;
import shared.player.rank.PlayerRank;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class GameLoader {

    /**
     * Must finish before rendering code reads Client's fonts, archives or sprites, because this is
     * where they are assigned. It ends by setting startupComplete and switching to the title
     * state.
     */
    public static void initialize() {
        showStatus("Starting up...");

        Assets.initCache();

        showStatus("Unpacking title");
        // The title archive must be loaded before the six font renderers below, which all read
        // from it; only q8_full and bighit pass true as the first argument.
        Client.titleArchive = Assets.loadArchive(1, "title screen", "title", Client.archiveChecksums[1], 15);
        Client.font11 = new TaggedTextRenderer(false, "p11_full", Client.titleArchive);
        Client.font = new TaggedTextRenderer(false, "p12_full", Client.titleArchive);
        Client.fontBold12 = new TaggedTextRenderer(false, "b12_full", Client.titleArchive);
        Client.fontQuill8 = new TaggedTextRenderer(true, "q8_full", Client.titleArchive);
        Client.regularHitFont = new TaggedTextRenderer(false, "regularhit", Client.titleArchive);
        Client.bigHitFont = new TaggedTextRenderer(true, "bighit", Client.titleArchive);

        showStatus("Initializing world variables");
        // Tile flags cover 4 planes of 104 by 104, while heights use 105 by 105, one more in each
        // direction; the SceneBuilder is constructed with this same heights array.
        Client.tileFlags = new byte[4][104][104];
        Client.tileHeights = new int[4][105][105];
        Client.sceneBuilder = new SceneBuilder(Client.tileHeights);
        // One SceneTile is created per plane, so sceneTiles needs at least four slots.
        for (int plane = 0; plane < 4; plane++) {
            Client.sceneTiles[plane] = new SceneTile();
        }

        showStatus("Unpacking archives");
        // The interface and texture archives are kept in locals because they are used only further
        // down this method.
        Client.configArchive = Assets.loadArchive(2, "config", "config", Client.archiveChecksums[2], 32);
        Archive interfaceArchive = Assets.loadArchive(3, "interface", "interface", Client.archiveChecksums[3], 34);
        Client.mediaArchive = Assets.loadArchive(4, "2d graphics", "media", Client.archiveChecksums[4], 36);
        Archive texturesArchive = Assets.loadArchive(6, "textures", "textures", Client.archiveChecksums[6], 38);

        showStatus("Unpacking config");
        byte[] varpData = Client.configArchive.readFile("varp.dat");
        ByteBuffer varpBuffer = new ByteBuffer(varpData);
        // The file starts with an unsigned 16-bit count, followed by that many entries, each a run
        // of opcodes ended by 0.
        VarpType.count = varpBuffer.readUnsignedShort();

        // An existing types array is reused rather than replaced, and entries already in it are
        // kept, so a repeated run only overwrites their defaultValue.
        if (VarpType.types == null) {
            VarpType.types = new VarpType[VarpType.count];
        }

        int opcode;

        for (int i = 0; i < VarpType.count; i++) {
            if (VarpType.types[i] == null) {
                VarpType.types[i] = new VarpType();
            }

            VarpType varp = VarpType.types[i];

            // Only opcode 5 stores anything; the others are read just to move past their payload:
            // one byte for 1 and 2, four bytes for 7 and 12, a string for 10, and nothing for 3, 8
            // and 11. An unknown opcode is printed and no payload is read for it.
            while ((opcode = varpBuffer.readUnsignedByte()) != 0) {
                switch (opcode) {
                    case 1:
                        varpBuffer.readUnsignedByte();

                        break;
                    case 2:
                        varpBuffer.readUnsignedByte();

                        break;
                    case 3:
                        break;
                    case 5:
                        varp.defaultValue = varpBuffer.readUnsignedShort();

                        break;
                    case 7:
                        varpBuffer.getInt();

                        break;
                    case 8:
                        break;
                    case 10:
                        varpBuffer.readString();

                        break;
                    case 11:
                        break;
                    case 12:
                        varpBuffer.getInt();

                        break;
                    default:
                        System.out.println("Error unrecognised config code: " + opcode);

                        break;
                }
            }
        }

        // Once every entry is read, the position should sit exactly at the end of the data; a
        // mismatch is only printed, and startup goes on.
        if (varpBuffer.position != varpBuffer.buffer.length) {
            System.out.println("varptype load mismatch, offset: " + varpBuffer.position + ", data.length: "
                    + varpBuffer.buffer.length);
        }

        showStatus("Unpacking config");
        // Both varbit files are read before either loader runs; the first goes to Varbit317Loader
        // and the second to VarbitLoader.
        byte[][] varbitData = new byte[][]{Client.configArchive.readFile("317varbit.dat"), Client.configArchive.readFile("varbit.dat")};
        Varbit317Loader.load(varbitData[0]);
        VarbitLoader.load(varbitData[1]);

        showStatus("Unpacking config");
        FloLoader.load(Client.configArchive.readFile("flo.dat"));

        showStatus("Unpacking config");
        Flo2Loader.load(Client.configArchive.readFile("flo2.dat"));

        showStatus("Unpacking config");
        SeqLoader.load(Client.configArchive.readFile("seq.dat"));

        showStatus("Unpacking config");
        // Six files are passed as dat and idx pairs in a fixed order, 525loc, loc, then 667loc, so
        // initCaches receives them by position.
        ObjectDefinition.initCaches(new byte[][]{Client.configArchive.readFile("525loc.dat"), Client.configArchive
                .readFile("525loc.idx"), Client.configArchive.readFile("loc.dat"), Client.configArchive.readFile(
                "loc.idx"), Client.configArchive.readFile("667loc.dat"), Client.configArchive.readFile("667loc.idx")});

        showStatus("Unpacking config");
        // Items take the idx file first and the dat file second, while the NPC call on the next
        // step takes dat first; each loader's argument order must be kept.
        ItemDefinition.load(Client.configArchive.readFile("obj.idx"), Client.configArchive.readFile("obj.dat"));

        showStatus("Unpacking config");
        NpcLoader.load(Client.configArchive.readFile("npc.dat"), Client.configArchive.readFile("npc.idx"));

        showStatus("Unpacking config");
        ConfigLoader.load(Client.configArchive);

        showStatus("Unpacking config");
        SpotAnimLoader.load(Client.configArchive.readFile("spotanim.dat"));

        showStatus("Initializing resource provider");
        Archive updateListArchive = Assets.loadArchive(5, "update list", "versionlist", Client.archiveChecksums[5], 55);
        // The provider instance is created before its archive is set, and Model.initialize reads
        // file 0 only after that, so these three lines must keep their order.
        ResourceProvider.instance = new ResourceProvider();
        ResourceProvider.setArchive(updateListArchive);
        Model.initialize(ResourceProvider.getFile(0));

        showStatus("Unpacking media");
        // Must run before the minimap scan further down, which reads Client.mapBack assigned here.
        initSprites();

        showStatus("Unpacking textures");
        Rasterizer.loadTextures(texturesArchive);
        Rasterizer.setBrightness(0.8);
        Rasterizer.initialize();

        showStatus("Unpacking interfaces");
        // The widget font table is built from four of the fonts created at the start, so they must
        // already exist; the two hit fonts are not part of it.
        Widget.fonts = new TaggedTextRenderer[]{Client.font11, Client.font, Client.fontBold12, Client.fontQuill8};
        Widget.load(interfaceArchive, Widget.fonts, Client.mediaArchive);
        InterfaceLoader.load();

        showStatus("Preparing game engine");
        // Scan the minimap mask for the first transparent span of each row and column
        int rowWidth = 34;
        int rowCount = 33;

        // Each of the 33 rows scans columns 0 to 33 of mapBack for the first zero pixel, then for
        // the first nonzero pixel after it; rowStart gets the first and rowLength the distance.
        // For example, zeros starting at column 5 and a nonzero at 20 give start 5 and length 15.
        // A row with no zero pixel stores 999 and -999, and a run of zeros reaching column 33
        // stores a negative length because xMax stays 0.
        for (int y = 0; y < rowCount; y++) {
            int xMin = 999;
            int xMax = 0;

            for (int x = 0; x < rowWidth; x++) {
                if (Client.mapBack.pixels[x + y * Client.mapBack.width] == 0) {
                    if (xMin == 999) {
                        xMin = x;
                    }

                    continue;
                }

                if (xMin != 999) {
                    xMax = x;

                    break;
                }
            }

            MinimapTables.rowStart[y] = xMin;
            MinimapTables.rowLength[y] = xMax - xMin;
        }

        int firstColumn = 24;
        int endColumn = 177;

        // By its indexing, x selects an image row from 1 to 152 and y a pixel offset from 24 to
        // 176 within it; results go to slot x - 1, with the start made relative to offset 24.
        // Pixels where both offset and row are 34 or less fail the test and count as nonzero. For
        // example, a zero run from offset 40 up to a nonzero at 90 gives start 16 and length 50. A
        // row with no qualifying zero stores 975 and -999.
        for (int x = 1; x < 153; x++) {
            int yMin = 999;
            int yMax = 0;
            for (int y = firstColumn; y < endColumn; y++) {
                if (Client.mapBack.pixels[y + x * Client.mapBack.width] == 0
                        && (y > 34 || x > 34)) {
                    if (yMin == 999) {
                        yMin = y;
                    }

                    continue;
                }

                if (yMin != 999) {
                    yMax = y;

                    break;
                }
            }

            MinimapTables.columnStart[x - 1] = yMin - firstColumn;
            MinimapTables.columnLength[x - 1] = yMax - yMin;
        }

        Client.minimapBuffer = new Sprite(512, 512);

        Assets.finishLoading();

        showStatus("Startup complete!");

        System.gc();

        // Set only after every load step above has finished, and before the state update, splash
        // close and frame launch.
        Client.startupComplete = true;

        StateManager.update();

        SplashScreen.close();
        // The splash is closed before the main frame is launched with the applet; the title state
        // is set only after launch, and postStartup runs last.
        MainFrame.launch(GameApplet.getInstance());

        StateManager.setState(GameState.TITLE);

        Assets.postStartup();
    }

    /**
     * initSprites fills both: hitmarkSprites with images 0 to 3 of the media hitmarks group, and
     * hitsplatSprites with seven named images.
     */
    public static Sprite[] hitmarkSprites, hitsplatSprites;

    /**
     * Fills Client's sprite fields and the two hit arrays from the media archive and from Assets,
     * so the media archive must already be loaded. Most groups load a fixed count of images, so
     * each target array needs at least that many slots. Failures inside the try blocks are
     * printed, and the rest of the method still runs.
     */
    public static void initSprites() {
        Client.titleSprites = new Sprite[4];

        for (int index = 0; index < Client.titleSprites.length; index++) {
            Client.titleSprites[index] = Assets.loadSprite("title", "check " + index);
        }

        Client.extrasPanel = new ExtrasPanel();

        Client.orbSprites[0] = Assets.loadSprite("extras", "orb");
        Client.orbSprites[1] = Assets.loadSprite("extras", "icon");
        Client.orbSprites[2] = Assets.loadSprite("extras", "icon_hover");
        Client.orbSprites[3] = Assets.loadSprite("extras", "icon_clicked");

        Client.infinitySprite = Assets.loadSprite("infinity");
        Client.autocastSprite = Assets.loadSprite("autocast");

        // Each slot of cachedSprites is loaded with its index as the name; spriteSubset, the map
        // icon copies and the lookup helpers below all index into this array, so it is filled
        // first.
        for (int id = 0; id < Client.cachedSprites.length; id++) {
            Client.cachedSprites[id] = Assets.loadSprite("cachesprites", Integer.toString(id));
        }

        Client.spriteSubset = new Sprite[24];

        int counter = 0;
        // Copies references to cached sprites 41 through 64, exactly 24, matching the size of
        // spriteSubset.
        for (int id = 41; id <= 64; id++) {
            Client.spriteSubset[counter++] = Client.cachedSprites[id];
        }

        try {
            // Slots 0 to 16 hold orbs images 0 to 16, and slots 17 to 19 each get a separate new
            // sprite of image 1. An exception stops the rest of this block and leaves later slots
            // unset, but it is only printed.
            for (int index = 0; index < 20; index++) {
                if (index < 17) {
                    Client.orbs[index] = new Sprite(Client.mediaArchive, "orbs", index);
                } else {
                    Client.orbs[index] = new Sprite(Client.mediaArchive, "orbs", 1);
                }
            }

            for (int index = 0; index < 2; index++) {
                // Slots 0 and 1 take images 5 and 6, and hitmarkOverlay ends up holding image 6.
                Client.hitmarks[index] = new Sprite(Client.mediaArchive, "hitmarks", index + 5);
                Client.hitmarkOverlay = new Sprite(Client.mediaArchive, "hitmarks", 6);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        hitmarkSprites = new Sprite[4];
        hitmarkSprites[0] = new Sprite(Client.mediaArchive, "hitmarks", 0);
        hitmarkSprites[1] = new Sprite(Client.mediaArchive, "hitmarks", 1);
        hitmarkSprites[2] = new Sprite(Client.mediaArchive, "hitmarks", 2);
        hitmarkSprites[3] = new Sprite(Client.mediaArchive, "hitmarks", 3);

        hitsplatSprites = new Sprite[7];
        hitsplatSprites[0] = Assets.loadSprite("562", "shield");
        hitsplatSprites[1] = Assets.loadSprite("562", "regular");
        hitsplatSprites[2] = Assets.loadSprite("562", "regular_2");
        hitsplatSprites[3] = Assets.loadSprite("562", "poison");
        hitsplatSprites[4] = Assets.loadSprite("562", "poison_2");
        hitsplatSprites[5] = Assets.loadSprite("562", "disease");
        hitsplatSprites[6] = Assets.loadSprite("562", "disease_2");

        Client.multiwayOverlay = new Sprite(Client.mediaArchive, "overlay_multiway", 0);

        for (int index = 0; index < 12; index++) {
            Client.scrollParts[index] = new Sprite(Client.mediaArchive, "scrollpart", index);
        }
        for (int index = 0; index < 6; index++) {
            Client.scrollBars[index] = new Sprite(Client.mediaArchive, "scrollbar", index);
        }

        Client.mapBack = new TiledSprite(Client.mediaArchive, "mapback", 0);

        Client.compass = new Sprite(Client.mediaArchive, "compass", 0);

        Client.mapEdge = new Sprite(Client.mediaArchive, "mapedge", 0);
        Client.mapEdge.trim();

        // The mapscene images are split over two try blocks, so a failure among the first 80 still
        // lets images 80 to 99 be tried.
        try {
            for (int index = 0; index < 80; index++) {
                Client.mapScenes[index] = new Sprite(Client.mediaArchive, "mapscene", index);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            for (int index = 80; index < 100; index++) {
                Client.mapScenes[index] = new Sprite(Client.mediaArchive, "mapscene", index);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            for (int index = 0; index < 100; index++) {
                Client.mapFunctions[index] = new Sprite(Client.mediaArchive, "mapfunction", index);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            // Three runs are copied from cachedSprites: slots 72 to 78 into mapIcons, 79 to 81
            // into mapIconsHigh, and 69 to 71 into mapIconsLow. A destination shorter than its
            // count makes arraycopy throw, which is caught and printed.
            System.arraycopy(Client.cachedSprites, 72, Client.mapIcons, 0, 7);
            System.arraycopy(Client.cachedSprites, 79, Client.mapIconsHigh, 0, 3);
            System.arraycopy(Client.cachedSprites, 69, Client.mapIconsLow, 0, 3);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // All head icon groups share one try block, so a failure in the hint icons also skips the
        // prayer and pk icons.
        try {
            for (int index = 0; index < 6; index++) {
                Client.headIconHints[index] = new Sprite(Client.mediaArchive, "headicons_hint", index);
            }

            for (int index = 0; index < Client.prayerHeadIcons.length; index++) {
                Client.prayerHeadIcons[index] = new Sprite(Client.mediaArchive, "headicons_prayer", index);
            }

            for (int index = 0; index < 3; index++) {
                Client.pkHeadIcons[index] = new Sprite(Client.mediaArchive, "headicons_pk", index);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        Client.mapMarker = new Sprite(Client.mediaArchive, "mapmarker", 0);
        Client.mapMarkerSecond = new Sprite(Client.mediaArchive, "mapmarker", 1);
        // The alternate marker is a separate sprite of image 1, so flipping it vertically leaves
        // mapMarkerSecond unchanged.
        Client.mapMarkerAlt = new Sprite(Client.mediaArchive, "mapmarker", 1);
        Console.flipVertically(Client.mapMarkerAlt);

        for (int index = 0; index < 8; index++) {
            Client.crossSprites[index] = new Sprite(Client.mediaArchive, "cross", index);
        }

        Client.mapDot0 = new Sprite(Client.mediaArchive, "mapdots", 0);
        Client.mapDot1 = new Sprite(Client.mediaArchive, "mapdots", 1);
        Client.mapDot2 = new Sprite(Client.mediaArchive, "mapdots", 2);
        Client.mapDot3 = new Sprite(Client.mediaArchive, "mapdots", 3);
        Client.mapDot4 = new Sprite(Client.mediaArchive, "mapdots", 4);
        Client.mapDot5 = new Sprite(Client.mediaArchive, "mapdots", 5);

        Client.modIcons = new Sprite[12];
        // All 12 mod icons are loaded from the media archive first; slots 4, 9, 10 and 11 are then
        // replaced with sprites from Assets, and slots 9 to 11 also get a padding of 2.
        for (int index = 0; index < Client.modIcons.length; index++) {
            Client.modIcons[index] = new Sprite(Client.mediaArchive, "mod_icons", index);
        }
        Client.modIcons[4] = Assets.loadSprite("legend_of_ss");
        Client.modIcons[9] = Assets.loadSprite("red_dice");
        Client.modIcons[9].padding = 2;
        Client.modIcons[10] = Assets.loadSprite("purple_dice");
        Client.modIcons[10].padding = 2;

        Client.modIcons[11] = Assets.loadSprite("blue_die");
        Client.modIcons[11].padding = 2;

        Client.clanIcons = new Sprite[9];
        for (int index = 0; index < Client.clanIcons.length; index++) {
            Client.clanIcons[index] = new Sprite(Client.mediaArchive, "clanicons", index);
        }

        Client.iconSprites = new Sprite[4];
        for (int index = 0; index < Client.iconSprites.length; index++) {
            Client.iconSprites[index] = Assets.loadSprite("icons", "icon " + index);
        }

        // The gameframe setting picks the tab sprite set, and its value is also the folder name
        // passed to loadSprite. The first four values load five clicked-state sprites, and the
        // last four load four named states. Both load 18 tab icons but leave slot 10 null. Any
        // other value matches neither case, so tabSprites and tabIcons are not assigned here.
        switch (Setting.GAMEFRAME_VERSION.getCycledValue()) {
            case 474:
            case 498:
            case 508:
            case 525:
                Client.tabSprites = new Sprite[5];

                for (int index = 0; index < 5; index++) {
                    Client.tabSprites[index] = Assets.loadSprite("" + Setting.GAMEFRAME_VERSION.getCycledValue(),"tab", "clicked " + index);
                }

                Client.tabIcons = new Sprite[18];

                for (int index = 0; index < 18; index++) {
                    if (index != 10) {
                        Client.tabIcons[index] = Assets.loadSprite("" + Setting.GAMEFRAME_VERSION.getCycledValue(),"tab", "icon " + index);
                    }
                }
                break;

            case 562:
            case 602:
            case 634:
            case 667:
                Client.tabSprites = new Sprite[4];
                Client.tabSprites[0] = Assets.loadSprite(Setting.GAMEFRAME_VERSION.getCycledValue() + "", "tab", "selected");
                Client.tabSprites[1] = Assets.loadSprite(Setting.GAMEFRAME_VERSION.getCycledValue() + "", "tab", "hovered");
                Client.tabSprites[2] = Assets.loadSprite(Setting.GAMEFRAME_VERSION.getCycledValue() + "", "tab", "glow");
                Client.tabSprites[3] = Assets.loadSprite(Setting.GAMEFRAME_VERSION.getCycledValue() + "", "tab", "outline");
                Client.tabIcons = new Sprite[18];
                for (int index = 0; index < 18; index++) {
                    if (index != 10) {
                        Client.tabIcons[index] = Assets.loadSprite(Setting.GAMEFRAME_VERSION.getCycledValue() + "", "tab", "icon " + index);
                    }
                }
                break;
        }

        // Each frame sprite gets a pixel buffer of its own width and height, created just before
        // the sprite is drawn at 0, 0; both frames repeat this create-then-draw pair.
        Client.frameSprite0 = new Sprite(Client.mediaArchive, "frame", 0);
        Client.frameBuffer0 = PixelBuffer.create(Client.frameSprite0.width, Client.frameSprite0.height);
        Console.drawSprite(Client.frameSprite0, 0, 0);

        Client.frameSprite1 = new Sprite(Client.mediaArchive, "frame", 1);
        Client.frameBuffer1 = PixelBuffer.create(Client.frameSprite1.width, Client.frameSprite1.height);
        Console.drawSprite(Client.frameSprite1, 0, 0);

        Client.xpCounterPanel = new XpCounterPanel();
    }

    /**
     * Only forwards the text to the splash screen; the repeated "Unpacking config" calls keep that
     * label in place during each config step.
     */
    public static void showStatus(String message) {
        SplashScreen.setLoadingText(message);
    }

    /**
     * InetAddress.getByName accepts a host name or a literal address and throws
     * UnknownHostException, an IOException, when it cannot resolve; that error and any connection
     * failure propagate to the caller.
     */
    public static Socket openSocket() throws IOException {
        // Connects to the selected world's address on its first listed port.
        PlayerSlot world = PlayerSlots.getSelected();
        return new Socket(InetAddress.getByName(world.address), world.ports[0]);
    }

    public static Socket openSocketOnPort(int port) throws IOException {
        // Uses the selected world's address with the port the caller gives.
        return new Socket(InetAddress.getByName(PlayerSlots.getSelected().address), port);
    }

    /**
     * Priorities above 10, the Thread maximum, are lowered to 10, and lower values pass through
     * unchanged. The thread is started before setPriority is called, so it can begin running at
     * the priority it inherited.
     */
    public static void startThread(Runnable loader, int priority) {
        if (priority > 10) {
            priority = 10;
        }

        Thread thread = new Thread(loader);
        thread.start();
        thread.setPriority(priority);
    }

    /**
     * Returns every second cached sprite starting at slot 121: index 0 gives slot 121 and index 3
     * gives slot 127. There is no bounds check.
     */
    public static Sprite getCachedSprite(int index) {
        return Client.cachedSprites[121 + (index << 1)];
    }

    /**
     * An index of -1 means no sprite; any other index is offset by 107, so 0 gives slot 107 and 5
     * gives slot 112. Other negative values are not checked.
     */
    public static Sprite getCachedSpriteOrNull(int index) {
        if (index == -1) {
            return null;
        } else {
            return Client.cachedSprites[index + 107];
        }
    }

    /**
     * The box is 50 wider than the graph and 155 tall, filled with color 0 and outlined in white,
     * and the graph is drawn 20 right and 15 down inside it. A 200-wide graph gets a 250-wide box.
     */
    public static void drawOverlayBox(Graph graph, int x, int y) {
        Canvas2D.fillRect(x, y, graph.getWidth() + 50, 155, 0, 200);
        Canvas2D.outlineRect(x, y, graph.getWidth() + 50, 155, 0xffffff, 50);

        graph.draw(x + 20, y + 15);
    }

    /**
     * Lays out two rows of boxes. The top row, starting at y - 1, holds the CPU graph, the memory
     * graph and a 267-wide text panel, and the bottom row holds the FPS graph and the packet
     * trace. Each next box starts at the previous graph width plus 49, one less than the box
     * width, so neighbours share one pixel column; with a 200-wide CPU graph, the memory box
     * starts at x + 249.
     */
    public static void drawDebugOverlay(int x, int y) {
        int totalGraphWidth = 0;

        drawOverlayBox(ClientConfig.cpuGraph, x, y - 1);
        totalGraphWidth += ClientConfig.cpuGraph.getWidth() + 49;

        drawOverlayBox(ClientConfig.memoryGraph, x + totalGraphWidth, y - 1);
        totalGraphWidth += ClientConfig.memoryGraph.getWidth() + 49;

        Canvas2D.fillRect(x + totalGraphWidth, y - 1, 267, 155, 0, 200);
        Canvas2D.outlineRect(x + totalGraphWidth, y - 1, 267, 155, 0xffffff, 50);
        int textX = x + totalGraphWidth + 10;
        int textY = y - 1;

        // Text starts 20 below the panel top, and each following line moves down 15.
        textY += 20;

        TaggedTextRenderer font = Client.font;
        int col = 0xffffff;

        // Below 25 FPS the line switches to the bold font in red, while its color tag keeps the
        // label yellow.
        if (GameApplet.fps < 25) {
            font = Client.fontBold12;
            col = 0xff0000;
        }

        font.drawStyledString("<col=ffff00>FPS:</col> " + GameApplet.fps, textX, textY, col, 0);
        textY += 15;

        // The font and color are reset so the memory line does not inherit the FPS warning style;
        // above 200000 KB it gets the same bold red. The MB figure is KB divided by 1024 with the
        // fraction dropped, so 204800 KB shows 200mb.
        font = Client.font;
        col = 0xffffff;

        if (GameApplet.memoryKb > 200000) {
            font = Client.fontBold12;
            col = 0xff0000;
        }

        font.drawStyledString("<col=ffff00>Memory usage:</col>" + GameApplet.memoryKb + "k (" + GameApplet.memoryKb / 1024L + "mb)",
                textX, textY, col, 0);

        // Map coordinates and the local player and NPC counts appear only when PlayerRank.hasRank
        // accepts the client's rights, adding three lines.
        if (PlayerRank.hasRank(Client.rights)) {
            textY += 15;
            Client.font.drawStyledString(
                    "<col=ffff00>Map coordinates:</col> " + Client.mapX + ", " + Client.mapY, textX, textY, 0xffffff, 0);

            textY += 15;
            Client.font.drawStyledString("<col=ffff00>Local players:</col> " + PlayerList.playerCount, textX, textY, 0xffffff, 0);

            textY += 15;
            Client.font.drawStyledString("<col=ffff00>Local NPCs:</col> " + NpcList.npcCount, textX, textY, 0xffffff, 0);
        }

        textY += 15;
        Client.font.drawStyledString(
                "<col=ffff00>Applet size:</col> " + WindowManager.getAppletWidth() + " x "
                        + WindowManager.getAppletHeight(), textX, textY, 0xffffff, 0);

        textY += 15;
        Client.font.drawStyledString("<col=ffff00>Build:</col> 85", textX, textY, 0xffffff, 0);

        textY += 15;
        // sun.arch.data.model is a HotSpot property; on a JVM without it, string concatenation
        // shows null.
        Client.font.drawStyledString(
                "<col=ffff00>OS:</col> " + System.getProperty("os.name") + " ("
                        + System.getProperty("sun.arch.data.model") + "-bit)", textX, textY, 0xffffff, 0);

        textY += 15;
        Client.font.drawStyledString("<col=ffff00>Cache dir:</col> " + PathManager.getCacheDir(), textX, textY, 0xffffff, 0);

        // The bottom row starts at y + 153, the last row covered by the 155-tall top boxes, so the
        // two rows share one pixel row; the packet trace box follows the FPS graph at its width
        // plus 49.
        drawOverlayBox(ClientConfig.fpsGraph, x, y + 153);
        int bottomGraphWidth = ClientConfig.fpsGraph.getWidth() + 49;

        drawOverlayBox(ClientConfig.packetTrace, x + bottomGraphWidth, y + 153);
    }

}
