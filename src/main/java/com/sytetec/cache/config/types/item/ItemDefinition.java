package com.sytetec.cache.config.types.item;

import com.sytetec.io.ByteBuffer;
import com.sytetec.render.scene.model.Model;

/**
 * An item definition, and the table of them. obj.idx holds the entry count and each entry's
 * size; obj.dat holds the same count, then the entries as opcodes: 1 u16 model, 2 name,
 * 3 u16 model zoom, 4 int value, 5 stackable, 6 u16 note template, 7 u16 placeholder template,
 * 8 u8 count and per stack variant u16 item and u16 amount, 0 end.
 */
public final class ItemDefinition {

	private static ItemDefinition[] definitions = new ItemDefinition[0];

	public int id;
	public String name;
	public int modelId = -1, modelZoom = 2000;
	public int rotationX, rotationY, rotationZ, offsetX, offsetY;
	public int value = 1;
	public boolean stackable, noted, placeholder;
	public int noteTemplateId = -1, lendTemplateId = -1;
	public int[] stackIds, stackAmounts;

	public static void load(byte[] idx, byte[] dat) {
		definitions = ByteBuffer.readTable(idx, dat, ItemDefinition[]::new, id -> {
			ItemDefinition item = new ItemDefinition();
			item.id = id;
			return item;
		}, ItemDefinition::decode);
	}

	private void decode(int opcode, ByteBuffer data) {
		switch (opcode) {
			case 1:
				modelId = data.readUnsignedShort();
				break;
			case 2:
				name = data.readString();
				break;
			case 3:
				modelZoom = data.readUnsignedShort();
				break;
			case 4:
				value = data.getInt();
				break;
			case 5:
				stackable = true;
				break;
			case 6:
				noteTemplateId = data.readUnsignedShort();
				noted = true;
				break;
			case 7:
				data.readUnsignedShort();
				placeholder = true;
				break;
			case 8:
				int variants = data.readUnsignedByte();
				stackIds = new int[variants];
				stackAmounts = new int[variants];
				for (int i = 0; i < variants; i++) {
					stackIds[i] = data.readUnsignedShort();
					stackAmounts[i] = data.readUnsignedShort();
				}
				break;
		}
	}

	public static int count() {
		return definitions.length;
	}

	/** The definition, or an unnamed one for an id the table does not hold. */
	public static ItemDefinition forId(int id) {
		if (id >= 0 && id < definitions.length) {
			return definitions[id];
		}
		ItemDefinition unknown = new ItemDefinition();
		unknown.id = id;
		return unknown;
	}

	/** The stack variant shown for the amount, or -1 when the item has none. */
	public static int getStackVariantId(ItemDefinition item, long amount) {
		int variant = -1;
		if (item.stackIds != null) {
			for (int i = 0; i < item.stackIds.length; i++) {
				if (amount >= item.stackAmounts[i] && item.stackAmounts[i] != 0) {
					variant = item.stackIds[i];
				}
			}
		}
		return variant;
	}

	/** The item's model as shown in an inventory; null when its model cannot be loaded. */
	public static Model getInventoryModel(int id, long amount) {
		ItemDefinition item = forId(id);
		int variant = getStackVariantId(item, amount);
		if (variant != -1) {
			item = forId(variant);
		}
		return item.modelId == -1 ? null : Model.load(item.modelId);
	}
}
