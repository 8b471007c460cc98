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
		// Side tabs: a titled panel each; the logout tab has its logout button.
		String[] titles = {"Combat Options", "Stats", "Quest Journal", "Inventory", null, "Prayer", "Magic", null,
				"Friends List", "Ignore List", "Logout", "Options", "Emotes", "Music Player"};
		for (int tab = 0; tab < titles.length; tab++) {
			int id = GameSession.TAB_INTERFACES[tab];
			if (titles[tab] == null) {
				continue;
			}
			int[][] children = tab == 3 ? new int[][] {{id + 100, 95, 4}, {id + 1, 16, 24}}
					: tab == 10 ? new int[][] {{id + 100, 95, 4}, {GameSession.LOGOUT_BUTTON, 45, 100}} : new int[][] {{id + 100, 95, 4}};
			tables.container(id, -1, 190, 261, children);
			tables.text(id + 100, id, titles[tab], 2, 0xff981f, 1);
		}
		tables.grid(3214, 3213, 4, 7, 4);
		tables.header(GameSession.LOGOUT_BUTTON, 2449, 5, 1, 100, 30, "Logout");
		tables.out.write("miscgraphics 15\n".getBytes(StandardCharsets.ISO_8859_1));
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		new DataOutputStream(data).writeShort(tables.count);
		tables.bytes.writeTo(data);
		Map<String, byte[]> files = new LinkedHashMap<>();
		files.put("data", data.toByteArray());
		return files;
	}

	private void header(int id, int parent, int type, int width, int height) throws IOException {
		header(id, parent, type, 0, width, height, "");
	}

	/** The fields every widget has; actionType 1 makes it a button with the tooltip as its option. */
	private void header(int id, int parent, int type, int actionType, int width, int height, String tooltip) throws IOException {
		count++;
		out.writeShort(id);
		out.writeShort(parent == -1 ? 65535 : parent);
		out.writeByte(type);
		out.writeByte(actionType);
		out.writeShort(0);
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(0);
		out.writeShort(0);
		out.write(tooltip.getBytes(StandardCharsets.ISO_8859_1));
		out.write(10);
	}

	private void text(int id, int parent, String text, int font, int color, int align) throws IOException {
		header(id, parent, 4, 0, 0);
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
		out.write(10);
		out.writeByte(font);
		out.writeInt(color);
		out.writeByte(1);
		out.writeByte(align);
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
