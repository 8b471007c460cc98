/*
 * Stand-in: the game server's config archive. Its tables are empty but for a few named items and
 * NPCs; the object, floor, sequence, spot-animation and varbit tables hold no entries.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class ConfigTables {

	/** Items by id: name, value, and whether the item stacks. */
	static final Map<Integer, Object[]> ITEMS = new TreeMap<>();
	static final Map<Integer, String> NPCS = new TreeMap<>();

	static {
		ITEMS.put(995, new Object[] {"Coins", 1, true});
		ITEMS.put(1038, new Object[] {"Red partyhat", 5000, false});
		ITEMS.put(4151, new Object[] {"Abyssal whip", 120, false});
		ITEMS.put(4587, new Object[] {"Dragon scimitar", 60, false});
		ITEMS.put(11694, new Object[] {"Armadyl godsword", 900, false});
		ITEMS.put(20767, new Object[] {"Max cape", 250, false});
		ITEMS.put(20769, new Object[] {"Completionist cape", 300, false});
		ITEMS.put(20771, new Object[] {"Completionist cape (t)", 350, false});
		NPCS.put(0, "Hans");
		NPCS.put(1, "Man");
		NPCS.put(2, "Woman");
	}

	static Map<String, byte[]> files() throws IOException {
		Map<String, byte[]> files = new LinkedHashMap<>();
		byte[] emptyCount = {0, 0};
		for (String name : new String[] {"varp.dat", "317varbit.dat", "varbit.dat", "flo.dat", "flo2.dat", "seq.dat", "spotanim.dat"}) {
			files.put(name, emptyCount);
		}
		for (String set : new String[] {"525loc", "loc", "667loc"}) {
			files.put(set + ".dat", emptyCount);
			files.put(set + ".idx", emptyCount);
		}
		Map<Integer, byte[]> items = new TreeMap<>();
		for (Map.Entry<Integer, Object[]> item : ITEMS.entrySet()) {
			Object[] fields = item.getValue();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(2);
			string(out, (String) fields[0]);
			out.writeByte(4);
			out.writeInt((Integer) fields[1]);
			if ((Boolean) fields[2]) {
				out.writeByte(5);
			}
			out.writeByte(0);
			items.put(item.getKey(), bytes.toByteArray());
		}
		Map<Integer, byte[]> npcs = new TreeMap<>();
		for (Map.Entry<Integer, String> npc : NPCS.entrySet()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(1);
			string(out, npc.getValue());
			out.writeByte(0);
			npcs.put(npc.getKey(), bytes.toByteArray());
		}
		table(files, "obj", items);
		table(files, "npc", npcs);
		return files;
	}

	private static void string(DataOutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
		out.write(10);
	}

	/**
	 * An idx/dat pair: the idx holds the entry count and each entry's size; the dat holds the same
	 * count, then the entries. Ids without an entry hold only the end opcode 0.
	 */
	private static void table(Map<String, byte[]> files, String name, Map<Integer, byte[]> entries) throws IOException {
		int count = entries.isEmpty() ? 0 : ((TreeMap<Integer, byte[]>) entries).lastKey() + 1;
		ByteArrayOutputStream idxBytes = new ByteArrayOutputStream(), datBytes = new ByteArrayOutputStream();
		DataOutputStream idx = new DataOutputStream(idxBytes), dat = new DataOutputStream(datBytes);
		idx.writeShort(count);
		dat.writeShort(count);
		for (int id = 0; id < count; id++) {
			byte[] entry = entries.getOrDefault(id, new byte[] {0});
			idx.writeShort(entry.length);
			dat.write(entry);
		}
		files.put(name + ".idx", idxBytes.toByteArray());
		files.put(name + ".dat", datBytes.toByteArray());
	}
}
