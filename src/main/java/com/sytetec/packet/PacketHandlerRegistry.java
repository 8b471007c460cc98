/*
 * Maps each opcode from 0 to 255 to the Resettable object that decodes it. initialize builds a
 * 256-slot array, sharing one instance between opcodes where the same handler serves several of
 * them. getHandler looks an opcode up. initialize must run first, because handlers stays null
 * until then, and unassigned or out-of-range opcodes yield null.
 */
package com.sytetec.packet;

import app.console.Resettable;

import com.sytetec.net.handler.ClientStateResetHandler;
import com.sytetec.net.handler.CameraResetHandler;
import com.sytetec.net.handler.AssetStateHandler;
import com.sytetec.net.handler.VarpByteHandler;
import com.sytetec.net.handler.VarpShortHandler;
import com.sytetec.net.handler.VarpSignedShortHandler;
import com.sytetec.net.handler.ActiveTabHandler;
import com.sytetec.net.handler.WidgetFlagHandler;
import com.sytetec.net.handler.WidgetColorHandler;
import com.sytetec.net.handler.WidgetVisibilityHandler;
import com.sytetec.net.handler.WidgetModelHandler;
import com.sytetec.net.handler.WidgetItemHandler;
import com.sytetec.net.handler.WidgetTextHandler;
import com.sytetec.net.handler.WidgetSlotHandler;
import com.sytetec.net.handler.WidgetPositionHandler;
import com.sytetec.net.handler.WidgetPlayerModelHandler;
import com.sytetec.net.handler.WidgetScrollHandler;
import com.sytetec.net.handler.LinkMessageHandler;
import com.sytetec.net.handler.LoginSessionHandler;
import com.sytetec.net.handler.ChunkOffsetHandler;
import com.sytetec.net.handler.ChunkFlagHandler;
import com.sytetec.net.handler.ServerInfoHandler;
import com.sytetec.net.handler.MapLoadHandler;
import com.sytetec.net.handler.LogoutHandler;
import com.sytetec.net.handler.PlayerOptionHandler;
import com.sytetec.net.handler.ClientModeHandler;
import com.sytetec.net.handler.VarUpdateHandler;
import com.sytetec.net.handler.SettingUpdateHandler;
import com.sytetec.net.handler.CooldownHandler;
import com.sytetec.net.handler.SelectedTabHandler;
import com.sytetec.net.handler.ObjectStateHandler;
import com.sytetec.net.handler.ChatNotificationHandler;
import com.sytetec.net.handler.SocialPacketHandler;
import com.sytetec.net.handler.ObjectVisibilityHandler;
import com.sytetec.net.handler.SkillSyncHandler;
import com.sytetec.net.handler.WidgetItemUpdateHandler;
import com.sytetec.net.handler.StatusChangeHandler;
import com.sytetec.net.handler.AccountActiveHandler;
import com.sytetec.net.handler.FriendListHandler;
import com.sytetec.net.handler.IgnoreListHandler;
import com.sytetec.net.handler.WidgetItemListHandler;
import com.sytetec.net.handler.GameMessageHandler;
import com.sytetec.net.handler.ServerMessageHandler;
import com.sytetec.net.handler.SkillExperienceHandler;
import com.sytetec.net.handler.ValueUpdateHandler;
import com.sytetec.net.handler.PlayerInfoHandler;
import com.sytetec.net.handler.ChatMessageHandler;
import com.sytetec.net.handler.ClearStatTableHandler;
import com.sytetec.net.handler.ResetMapFlagHandler;
import com.sytetec.net.handler.ResetInterfaceStateHandler;
import com.sytetec.net.handler.CameraOffsetHandler;
import com.sytetec.net.handler.ApplyRegionUpdateHandler;
import com.sytetec.net.handler.ClearLocalObjectsHandler;
import com.sytetec.net.handler.SetWidgetIndexHandler;
import com.sytetec.net.handler.AddExperienceHandler;
import com.sytetec.net.handler.NoOpHandler2;
import com.sytetec.net.handler.LogoutHandler2;
import com.sytetec.net.handler.ClearPendingActionHandler;
import com.sytetec.net.handler.SetInterfaceIdHandler;
import com.sytetec.net.handler.SetRegionSettingHandler;
import com.sytetec.net.handler.ReadPlayerUpdatesHandler;
import com.sytetec.net.handler.SetChatModeOneHandler;
import com.sytetec.net.handler.SetChatModeTwoHandler;
import com.sytetec.net.handler.ChatMessageHandler2;
import com.sytetec.net.handler.ChatDecodeHandler;
import com.sytetec.net.handler.MapRegionLoader;
import com.sytetec.net.handler.ResetViewFlagsHandler;
import com.sytetec.net.handler.ResetEntityFlagsAction;
import com.sytetec.net.handler.PositionUpdateAction;
import com.sytetec.net.handler.ShowMessageAction;
import com.sytetec.net.handler.CameraAngleAction;
import com.sytetec.net.handler.NoOpHandler;

/**
 * Registry for packet handlers, indexed by opcode.
 */
public final class PacketHandlerRegistry {
    /**
     * Null until initialize runs. Each later call replaces it with a new array and new handler
     * objects, so references taken earlier keep the old instances.
     */
    private static Resettable[] handlers;

    /**
     * Must run before getHandler is given an in-range opcode; otherwise that lookup indexes a null
     * array and throws NullPointerException.
     */
    public static void initialize() {
        // These five objects are each placed in several slots, so one instance serves all of its
        // opcodes and any state it keeps is shared among them.
        final NoOpHandler noOp = new NoOpHandler();
        final ClearPendingActionHandler pendingClear = new ClearPendingActionHandler();
        final MapRegionLoader mapLoader = new MapRegionLoader();
        final SocialPacketHandler socialHandler = new SocialPacketHandler();
        final ObjectVisibilityHandler visibilityHandler = new ObjectVisibilityHandler();

        // A new Java array starts filled with null, so every opcode not assigned below, such as 0,
        // 3 or 5, has no handler.
        handlers = new Resettable[256];
        handlers[1] = new ResetEntityFlagsAction();
        handlers[2] = new ShowMessageAction();
        // pendingClear is reused for opcodes 4, 44, 84, 101, 105, 117, 147, 151, 156, 160 and 215.
        handlers[4] = pendingClear;
        // Opcode 8 sets a widget's actionId to 1; opcodes 75, 185 and 246 set 2, 3 and 4 (or 0 to
        // clear) through their own handlers.
        handlers[8] = new WidgetItemHandler();
        // Opcodes 24, 61, 85 and 99 each copy one or two bytes straight into Client fields.
        handlers[24] = new ActiveTabHandler();
        handlers[27] = new SetChatModeOneHandler();
        handlers[34] = new WidgetItemListHandler();
        handlers[35] = new ObjectStateHandler();
        // Opcodes 36 and 87 both write Client.varps, with a byte and an int value respectively.
        handlers[36] = new VarpByteHandler();
        handlers[44] = pendingClear;
        handlers[50] = new FriendListHandler();
        // socialHandler serves 51, 52 and 54 to 58 here and 217 further down, while 53 goes to a
        // different handler in between.
        handlers[51] = socialHandler;
        handlers[52] = socialHandler;
        handlers[53] = new WidgetItemUpdateHandler();
        handlers[54] = socialHandler;
        handlers[55] = socialHandler;
        handlers[56] = socialHandler;
        handlers[57] = socialHandler;
        handlers[58] = socialHandler;
        handlers[60] = new ReadPlayerUpdatesHandler();
        handlers[61] = new AssetStateHandler();
        handlers[64] = new ClearLocalObjectsHandler();
        handlers[65] = new GameMessageHandler();
        handlers[68] = new SkillSyncHandler();
        // Opcodes 70, 79, 122, 171, 200 and 230 each change fields on one widget: position,
        // scroll, colour, visibility, model and item model respectively.
        handlers[70] = new WidgetPositionHandler();
        handlers[71] = new SettingUpdateHandler();
        handlers[72] = new ClearStatTableHandler();
        // mapLoader is registered for both 73 and 241.
        handlers[73] = mapLoader;
        handlers[74] = new SetInterfaceIdHandler();
        handlers[75] = new WidgetSlotHandler();
        handlers[78] = new ResetMapFlagHandler();
        handlers[79] = new WidgetScrollHandler();
        handlers[81] = new ServerMessageHandler();
        handlers[84] = pendingClear;
        handlers[85] = new ChunkOffsetHandler();
        handlers[87] = new VarpShortHandler();
        // Opcodes 97, 142, 164 and 248 each open an interface, and all four clear
        // MinimapTables.regionReady.
        handlers[97] = new MapLoadHandler();
        handlers[99] = new ChunkFlagHandler();
        handlers[100] = new ApplyRegionUpdateHandler();
        handlers[101] = pendingClear;
        handlers[104] = new PlayerOptionHandler();
        handlers[105] = pendingClear;
        handlers[106] = new ClientModeHandler();
        handlers[107] = new ResetViewFlagsHandler();
        handlers[109] = new LogoutHandler2();
        handlers[110] = new StatusChangeHandler();
        // Opcodes 113 and 123 share one NoOpHandler instance, while 173 gets its own NoOpHandler2.
        handlers[113] = noOp;
        handlers[114] = new CooldownHandler();
        handlers[117] = pendingClear;
        handlers[121] = new SetWidgetIndexHandler();
        handlers[122] = new WidgetColorHandler();
        handlers[123] = noOp;
        handlers[125] = new AddExperienceHandler();
        handlers[126] = new LinkMessageHandler();
        handlers[134] = new SkillExperienceHandler();
        handlers[142] = new LogoutHandler();
        handlers[147] = pendingClear;
        handlers[151] = pendingClear;
        handlers[156] = pendingClear;
        handlers[160] = pendingClear;
        handlers[164] = new ClientStateResetHandler();
        handlers[166] = new PositionUpdateAction();
        handlers[171] = new WidgetVisibilityHandler();
        handlers[172] = new AccountActiveHandler();
        handlers[173] = new NoOpHandler2();
        handlers[174] = new SetRegionSettingHandler();
        handlers[176] = new PlayerInfoHandler();
        handlers[177] = new CameraAngleAction();
        // One ObjectVisibilityHandler covers 180, 181 and 182.
        handlers[180] = visibilityHandler;
        handlers[181] = visibilityHandler;
        handlers[182] = visibilityHandler;
        handlers[185] = new WidgetPlayerModelHandler();
        handlers[187] = new SetChatModeTwoHandler();
        handlers[196] = new ChatDecodeHandler();
        handlers[200] = new WidgetFlagHandler();
        // Opcode 206 sets the three ChatState filters.
        handlers[206] = new CameraResetHandler();
        handlers[208] = new SelectedTabHandler();
        handlers[214] = new IgnoreListHandler();
        handlers[215] = pendingClear;
        handlers[217] = socialHandler;
        // Opcode 218 sets Client.chatOffset, which decides whether varp changes from 36 and 87
        // also refresh the chat panels.
        handlers[218] = new VarpSignedShortHandler();
        handlers[219] = new ResetInterfaceStateHandler();
        handlers[221] = new VarUpdateHandler();
        handlers[222] = new ChatMessageHandler();
        handlers[230] = new WidgetTextHandler();
        handlers[240] = new ValueUpdateHandler();
        handlers[241] = mapLoader;
        handlers[246] = new WidgetModelHandler();
        handlers[248] = new LoginSessionHandler();
        // Opcode 249 sets the world flags and PlayerList.playerLimit.
        handlers[249] = new ServerInfoHandler();
        handlers[250] = new ChatNotificationHandler();
        handlers[253] = new ChatMessageHandler2();
        handlers[254] = new CameraOffsetHandler();
    }

    /**
     * Returns null both for opcodes outside 0 to 255 and for empty slots, so getHandler(3) and
     * getHandler(300) both give null. Callers must check for null before calling handle.
     */
    public static Resettable getHandler(final int opcode) {
        if (opcode >= 0 && opcode < 256) {
            return handlers[opcode];
        }
        return null;
    }

    // Packet size table, indexed by opcode
    public static final int[] packetSizes = {
        0, 0, -2, 0, 6, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, -2, 4,
        3, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0, 6, 0, 0, 9, 10,
        -2, -2, 9, 9, -2, 0, -2, 0, -2, 1, 0, 0, 4, -2, 0, 0,
        0, 0, 6, 4, 2, 4, 2, 4, 0, 0, 0, 4, 0, -2, 0, 0,
        7, 2, 0, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 1,
        9, 2, 0, 0, -1, 4, 1, 0, 0, 0, 1, 0, 0, 1, 1, 0,
        0, 15, 0, 0, 0, 4, 4, 0, 0, 5, -2, 0, 0, 0, 0, 0,
        0, 0, 6, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 14,
        0, 0, 0, 4, 0, 0, 0, 0, 3, 0, 0, 0, 4, 0, 0, 0,
        2, 0, 9, 0, 0, 0, 0, 3, -2, -2, 6, 0, 9, 9, 0, 0,
        -2, 5, 1, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        -1, 0, 0, 0, 4, 0, 0, 0, 0, 0, 3, 0, 2, 0, 0, 0,
        0, 0, -2, 7, 0, -2, 2, 0, 0, 1, -2, -2, 0, 0, 0, 0,
        0, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, -2, 0, 0,
        0, 0, 6, 0, 4, 3, -2, 0, 0, -1, 6, 0, 0
    };
}
