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
		String[] titles = {"Combat Options", "Stats", "Quest Journal", "Inventory", null, null, "Magic", null,
				"Friends List", "Ignore List", "Logout", "Options", "Emotes", "Music Player"};
		for (int tab = 0; tab < titles.length; tab++) {
			int id = GameSession.TAB_INTERFACES[tab];
			if (titles[tab] == null) {
				continue;
			}
			int[][] children = tab == 3 ? new int[][] {{id + 100, 95, 4}, {id + 1, 16, 24}}
					: tab == 10 ? new int[][] {{id + 100, 95, 4}, {GameSession.LOGOUT_BUTTON, 45, 100}}
					: tab == 8 || tab == 9 ? new int[][] {{id + 100, 95, 4}, {id + 1, 30, 200}, {id + 2, 130, 200}, {id + 3, 0, 24},
							{id + 4, 42, 228}, {id + 5, 142, 228}} : new int[][] {{id + 100, 95, 4}};
			tables.container(id, -1, 190, 261, children);
			tables.text(id + 100, id, titles[tab], 2, 0xff981f, 1);
		}
		tables.grid(3214, 3213, 4, 7, 4);
		tables.button(GameSession.LOGOUT_BUTTON, 2449, -1, "Logout");
		// Friends and ignore tabs: add and delete buttons; the server then asks for the name (187).
		tables.button(5066, 5065, -1, "Add Friend");
		tables.button(5067, 5065, -1, "Delete Friend");
		tables.button(5716, 5715, -1, "Add Name");
		tables.button(5717, 5715, -1, "Delete Name");
		String[] labels = {"Add Friend", "Del Friend", "Add Name", "Del Name"};
		for (int label = 0; label < labels.length; label++) {
			int tab = label < 2 ? 5065 : 5715;
			tables.text(tab + 4 + label % 2, tab, 0, labels[label], 0, 0xff981f, 1);
		}
		// Their lists' rows, which the client fills by action id: friends' names (1-200) and
		// worlds (201-400) in a list scrolled by 503, ignored names (401-500) in one scrolled by 504.
		tables.list(5068, 5065, 503, 1, 200, 50000);
		tables.list(5718, 5715, 504, 401, 100, 51000);
		// Prayer books and their quick-prayer panels, with the ids the client's prayer managers use.
		tables.buttons(5608, "Prayer", new int[] {5609, 5610, 5611, 19812, 19814, 5612, 5613, 5614, 5615, 5616, 5617, 19816,
				19818, 5618, 5619, 5620, 5621, 5622, 5623, 19821, 19823, 683, 684, 685, 19825, 19827}, null, -1);
		tables.buttons(22923, "Quick Prayers", range(22964, 26, 1), range(650, 26, 1), 22990);
		tables.buttons(21356, "Curses", range(21357, 20, 2), null, -1);
		tables.buttons(22992, "Quick Curses", range(23028, 20, 1), range(676, 20, 1), 23048);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		new DataOutputStream(data).writeShort(tables.count);
		tables.bytes.writeTo(data);
		Map<String, byte[]> files = new LinkedHashMap<>();
		files.put("data", data.toByteArray());
		return files;
	}

	private static int[] range(int first, int count, int step) {
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = first + i * step;
		}
		return values;
	}

	private void header(int id, int parent, int type, int width, int height) throws IOException {
		header(id, parent, type, 0, 0, width, height, "");
	}

	/**
	 * The fields every widget has; actionType 1 makes it a button with the tooltip as its option,
	 * and a non-zero actionId one whose content the client fills.
	 */
	private void header(int id, int parent, int type, int actionType, int actionId, int width, int height, String tooltip) throws IOException {
		count++;
		out.writeShort(id);
		out.writeShort(parent == -1 ? 65535 : parent);
		out.writeByte(type);
		out.writeByte(actionType);
		out.writeShort(actionId);
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(0);
		out.writeShort(0);
		out.write(tooltip.getBytes(StandardCharsets.ISO_8859_1));
		out.write(10);
	}

	private void text(int id, int parent, String text, int font, int color, int align) throws IOException {
		text(id, parent, 0, text, font, color, align);
	}

	private void text(int id, int parent, int actionId, String text, int font, int color, int align) throws IOException {
		header(id, parent, 4, 0, actionId, 0, 0, "");
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
		out.write(10);
		out.writeByte(font);
		out.writeInt(color);
		out.writeByte(1);
		out.writeByte(align);
	}

	private void container(int id, int parent, int width, int height, int[][] children) throws IOException {
		container(id, parent, 0, width, height, children);
	}

	private void container(int id, int parent, int actionId, int width, int height, int[][] children) throws IOException {
		header(id, parent, 0, 0, actionId, width, height, "");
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
		out.write(10);
		out.writeShort(65535);
	}

	/** A button, showing miscgraphics 17 (or 15, the on sprite, while its config is set when it toggles one). */
	private void button(int id, int parent, int config, String tooltip) throws IOException {
		header(id, parent, 5, 1, 0, 24, 24, tooltip);
		out.write((config == -1 ? "miscgraphics 17\n\n" : "miscgraphics 17\nmiscgraphics 15\n").getBytes(StandardCharsets.ISO_8859_1));
		out.writeShort(config == -1 ? 65535 : config);
	}

	/**
	 * A list of rows of text (widgets from rowIds on) that the client fills by action id, from
	 * first on; a list of friends (first 1) has each one's world at the right, 200 further on.
	 */
	private void list(int id, int parent, int actionId, int first, int rows, int rowIds) throws IOException {
		boolean worlds = first == 1;
		int[][] children = new int[worlds ? 2 * rows : rows][];
		for (int row = 0; row < children.length; row++) {
			boolean world = row >= rows;
			children[row] = new int[] {rowIds + row, world ? 160 : 8, row % rows * 15};
			text(rowIds + row, id, first + (world ? 200 : 0) + row % rows, "", 1, world ? 0x00ff00 : 0xff9933, world ? 2 : 0);
		}
		container(id, parent, actionId, 190, 170, children);
	}

	/** A prayer book or quick-prayer panel: a titled grid of buttons, and its Done button. */
	private void buttons(int id, String title, int[] buttons, int[] configs, int done) throws IOException {
		int[][] children = new int[buttons.length + (done == -1 ? 1 : 2)][];
		children[0] = new int[] {id + 100, 95, 4};
		for (int i = 0; i < buttons.length; i++) {
			children[i + 1] = new int[] {buttons[i], 8 + i % 6 * 30, 24 + i / 6 * 30};
			button(buttons[i], id, configs == null ? -1 : configs[i], configs == null ? "Activate" : "Select");
		}
		if (done != -1) {
			children[buttons.length + 1] = new int[] {done, 8, 230};
			button(done, id, -1, "Done");
		}
		container(id, -1, 190, 261, children);
		text(id + 100, id, title, 2, 0xff981f, 1);
	}
}
