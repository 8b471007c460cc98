/*
 * Stand-in: the game server's interface archive, holding the widgets that the client's code
 * patches, fills or opens by id, in the layout that com.sytetec.ui2.Widget.load reads.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class InterfaceTables {

	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);
	private int count;

	static Map<String, byte[]> files() throws IOException {
		InterfaceTables tables = new InterfaceTables();
		// Equipment tab: the items-kept-on-death button and icon are patched in by the client.
		tables.container(1644, -1, 190, 261, new int[][] {});
		tables.sprite(21341, 1644, 40, 40, "miscgraphics 0");
		tables.sprite(21342, 1644, 40, 40, "miscgraphics 1");
		tables.sprite(21343, 1644, 40, 40, "");
		tables.sprite(21344, 1644, 20, 20, "");
		// Shop: a scrolling container around a ten-column item grid.
		tables.container(3824, -1, 512, 334, new int[][] {{3903, 20, 40}});
		tables.container(3903, 3824, 470, 260, new int[][] {{3900, 0, 0}});
		tables.grid(3900, 3903, 10, 40, 10);
		// Bank: the same layout.
		tables.container(5292, -1, 512, 334, new int[][] {{5385, 20, 40}});
		tables.container(5385, 5292, 470, 260, new int[][] {{5382, 0, 0}});
		tables.grid(5382, 5385, 10, 80, 10);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		new DataOutputStream(data).writeShort(tables.count);
		tables.bytes.writeTo(data);
		Map<String, byte[]> files = new LinkedHashMap<>();
		files.put("data", data.toByteArray());
		return files;
	}

	private void header(int id, int parent, int type, int width, int height) throws IOException {
		count++;
		out.writeShort(id);
		out.writeShort(parent == -1 ? 65535 : parent);
		out.writeByte(type);
		out.writeByte(0);
		out.writeShort(0);
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(0);
		out.writeShort(0);
		out.write(10);
	}

	private void container(int id, int parent, int width, int height, int[][] children) throws IOException {
		header(id, parent, 0, width, height);
		out.writeShort(children.length);
		for (int[] child : children) {
			out.writeShort(child[0]);
			out.writeShort(child[1]);
			out.writeShort(child[2]);
		}
	}

	private void grid(int id, int parent, int columns, int rows, int spacing) throws IOException {
		header(id, parent, 2, columns * (32 + spacing), rows * (32 + spacing));
		out.writeByte(columns);
		out.writeByte(rows);
		out.writeByte(spacing);
	}

	private void sprite(int id, int parent, int width, int height, String sprite) throws IOException {
		header(id, parent, 5, width, height);
		out.write(sprite.getBytes(StandardCharsets.ISO_8859_1));
		out.write(10);
	}
}
