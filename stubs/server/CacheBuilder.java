/*
 * Stand-in: the game server's cache. It builds, when the server starts, the archives that the
 * client loads, in the formats the client's readers take. Missing art is a blank placeholder.
 */
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;

final class CacheBuilder {

	static final String[] ARCHIVE_NAMES = {null, "title", "config", "interface", "media", "versionlist", "textures", null, null, "extras"};
	private static final Path FONT_DIR = Path.of("/usr/share/fonts/truetype/dejavu");

	final byte[][] archives = new byte[ARCHIVE_NAMES.length][];
	final int[] checksums = new int[ARCHIVE_NAMES.length];

	CacheBuilder() throws IOException {
		archives[1] = pack(titleFiles());
		archives[2] = pack(ConfigTables.files());
		archives[3] = pack(InterfaceTables.files());
		archives[4] = pack(mediaFiles());
		archives[5] = pack(new LinkedHashMap<>());
		archives[6] = pack(new LinkedHashMap<>());
		archives[9] = pack(extrasFiles());
		for (int id = 0; id < archives.length; id++) {
			if (archives[id] != null) {
				CRC32 crc = new CRC32();
				crc.update(archives[id]);
				checksums[id] = (int) crc.getValue();
			}
		}
	}

	byte[] archive(String name) {
		for (int id = 0; id < ARCHIVE_NAMES.length; id++) {
			if (name.equals(ARCHIVE_NAMES[id])) {
				return archives[id];
			}
		}
		return null;
	}

	/** u16 count, then each file's name (ending in byte 10) and u32 size, then the files. */
	static byte[] pack(Map<String, byte[]> files) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(files.size());
		for (Map.Entry<String, byte[]> file : files.entrySet()) {
			out.write(file.getKey().getBytes(StandardCharsets.ISO_8859_1));
			out.write(10);
			out.writeInt(file.getValue().length);
		}
		for (byte[] file : files.values()) {
			out.write(file);
		}
		return bytes.toByteArray();
	}

	/** A blank placeholder: a fill inside a border, where -1 leaves either out (transparent). */
	static byte[] png(int width, int height, int fill, int border) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		if (fill != -1) {
			g.setColor(new Color(fill));
			g.fillRect(0, 0, width, height);
		}
		if (border != -1) {
			g.setColor(new Color(border));
			g.drawRect(0, 0, width - 1, height - 1);
		}
		g.dispose();
		return encode(image);
	}

	static byte[] encode(BufferedImage image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** The minimap frame: opaque, but for the round map (right) and the compass (top left). */
	private static byte[] minimapMask() {
		BufferedImage image = new BufferedImage(190, 160, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x3e3529));
		g.fillRect(0, 0, 190, 160);
		g.setComposite(java.awt.AlphaComposite.Clear);
		g.fillOval(30, 8, 140, 140);
		g.fillOval(0, 0, 33, 33);
		g.dispose();
		return encode(image);
	}

	private static void sprites(Map<String, byte[]> files, String prefix, int width, int height, String... names) {
		for (String name : names) {
			files.put(prefix + name, png(width, height, 0x3e3529, 0x5a5245));
		}
	}

	/** The on state of a toggle (a ticked box, a selected button): a bright border tells it from the off one. */
	private static void marked(Map<String, byte[]> files, String prefix, int width, int height, String... names) {
		for (String name : names) {
			files.put(prefix + name, png(width, height, 0x3e3529, 0xff981f));
		}
	}

	private static String[] numbered(String name, int from, int to) {
		String[] names = new String[to - from];
		for (int i = from; i < to; i++) {
			names[i - from] = name + i;
		}
		return names;
	}

	/** The sprites the media archive holds, as "name/index". */
	private static Map<String, byte[]> mediaFiles() {
		Map<String, byte[]> files = new LinkedHashMap<>();
		sprites(files, "orbs/", 34, 34, "0");
		// Drawn over the orbs and their values, so transparent blanks: the orbs' icons (1-16) and
		// mapedge (below), the background of the orb strip and of the frame's edge.
		for (String icon : numbered("", 1, 17)) {
			files.put("orbs/" + icon, png(34, 34, -1, -1));
		}
		sprites(files, "hitmarks/", 24, 23, numbered("", 0, 7));
		sprites(files, "overlay_multiway/", 26, 26, "0");
		sprites(files, "scrollpart/", 16, 16, numbered("", 0, 12));
		sprites(files, "scrollbar/", 16, 16, numbered("", 0, 6));
		files.put("mapback/0", minimapMask());
		sprites(files, "compass/", 33, 33, "0");
		files.put("mapedge/0", png(146, 151, -1, -1));
		sprites(files, "mapscene/", 15, 15, numbered("", 0, 100));
		sprites(files, "mapfunction/", 15, 15, numbered("", 0, 100));
		sprites(files, "headicons_hint/", 21, 27, numbered("", 0, 6));
		sprites(files, "headicons_prayer/", 25, 25, numbered("", 0, 18));
		sprites(files, "headicons_pk/", 25, 25, numbered("", 0, 3));
		sprites(files, "mapmarker/", 15, 15, "0", "1");
		sprites(files, "cross/", 16, 16, numbered("", 0, 8));
		sprites(files, "mapdots/", 4, 4, numbered("", 0, 6));
		sprites(files, "mod_icons/", 13, 13, numbered("", 0, 12));
		sprites(files, "clanicons/", 9, 9, numbered("", 0, 9));
		sprites(files, "frame/", 765, 503, "0", "1");
		sprites(files, "miscgraphics/", 32, 32, numbered("", 0, 20));
		// The spawn shop's toggles (17 off, 15 on), 16 px left of their labels.
		sprites(files, "miscgraphics/", 16, 16, "17");
		marked(files, "miscgraphics/", 16, 16, "15");
		sprites(files, "miscgraphics2/", 32, 32, numbered("", 0, 20));
		// The text buttons (Search, Clear, Spawn, Set, Reset), their labels centred 36 px in.
		sprites(files, "miscgraphics2/", 72, 20, "12", "13");
		// The spawn shop's Close and "?", 16 px apart.
		sprites(files, "miscgraphics2/", 16, 16, "10", "11", "14", "15");
		sprites(files, "miscgraphics3/", 32, 32, numbered("", 0, 20));
		sprites(files, "tradebacking/", 512, 334, "0");
		return files;
	}

	/** The extras archive: sprites under "img/", TrueType fonts under "fonts/". */
	private static Map<String, byte[]> extrasFiles() throws IOException {
		Map<String, byte[]> files = new LinkedHashMap<>();
		sprites(files, "img/title/", 15, 15, "check 0", "check 2");
		marked(files, "img/title/", 15, 15, "check 1", "check 3");
		sprites(files, "img/title/", 89, 28, "button 0", "button 1");
		sprites(files, "img/title/", 32, 32, "network 0", "network 1", "network 2", "network 3");
		sprites(files, "img/title/", 10, 27, "input 0");
		sprites(files, "img/title/", 1, 27, "input 1");
		sprites(files, "img/title/", 12, 27, "input 2");
		sprites(files, "img/title/", 428, 169, "title 0");
		sprites(files, "img/title/", 200, 40, "title 1");
		for (String game : new String[] {"sytetec", "soulspawn"}) {
			sprites(files, "img/" + game + "/", 300, 120, "logo");
			for (int i = 0; i < 4; i++) {
				files.put("img/" + game + "/background " + i, png(383, 252, 0x201b14, -1));
			}
		}
		sprites(files, "img/soulspawn/", 34, 34, "empty_orb", "orb", "orb_hover", "orb_icon");
		sprites(files, "img/world/", 509, 30, "header", "footer");
		sprites(files, "img/world/", 16, 16, "add", "add_hover", "remove", "remove_hover");
		sprites(files, "img/extras/", 34, 34, "orb", "icon", "icon_hover", "icon_clicked");
		sprites(files, "img/extras/", 36, 36, "button", "button_hover");
		sprites(files, "img/extras/", 25, 25, "icon 0", "icon 2", "icon 3");
		sprites(files, "img/counter/", 110, 62, "background");
		sprites(files, "img/clan/", 80, 30, numbered("sprite ", 0, 8));
		// The setup buttons, wide enough for the longest label centred on them.
		sprites(files, "img/clan/", 160, 30, "sprite 2", "sprite 3");
		sprites(files, "img/clan/", 16, 16, "close 0", "close 1", "plus 0", "plus 1", "loot 2");
		marked(files, "img/clan/", 16, 16, "loot 0");
		sprites(files, "img/dungeoneering/", 120, 30, "large_button", "med_button", "small_button");
		sprites(files, "img/dungeoneering/", 16, 16, "party_leader");
		sprites(files, "img/equipment/", 40, 40, "background", "button", "button_hover");
		sprites(files, "img/equipment/", 20, 20, "death_icon");
		sprites(files, "img/cachesprites/", 16, 16, numbered("", 0, 130));
		sprites(files, "img/562/", 24, 23, "shield", "regular", "regular_2", "poison", "poison_2", "disease", "disease_2");
		sprites(files, "img/icons/", 13, 13, "icon 0", "icon 1", "icon 2", "icon 3");
		sprites(files, "img/", 13, 13, "infinity", "autocast", "legend_of_ss", "red_dice", "purple_dice", "blue_die");
		sprites(files, "img/", 505, 128, "4");
		sprites(files, "img/", 519, 23, "5");
		sprites(files, "img/", 246, 37, "6", "7");
		sprites(files, "img/", 28, 261, "8", "9");
		sprites(files, "img/", 190, 261, "10");
		for (String version : new String[] {"474", "498", "508", "525", "562"}) {
			String tab = "img/" + version + "/tab/";
			sprites(files, tab, 33, 36, "clicked 0", "clicked 1", "clicked 2", "clicked 3", "clicked 4", "selected", "hovered", "glow", "outline");
			sprites(files, tab, 25, 25, numbered("icon ", 0, 18));
			sprites(files, tab, 25, 25, "icon 10 clicked", "icon 10 hover");
			String channel = "img/" + version + "/channel/";
			sprites(files, channel, 56, 22, "default", "clicked", "hover", "clicked hover");
			sprites(files, channel, 111, 22, "report", "report hover");
		}
		String[][] fonts = {{"rs_df", "DejaVuSans.ttf"}, {"rs_ffl", "DejaVuSans.ttf"}, {"rs_ffm", "DejaVuSans.ttf"},
				{"rs_ffs", "DejaVuSans.ttf"}, {"rs_sf", "DejaVuSans.ttf"}, {"rs_sfb", "DejaVuSans-Bold.ttf"},
				{"rs_tf", "DejaVuSans.ttf"}, {"ktp", "DejaVuSerif.ttf"}, {"ktp_light", "DejaVuSerif.ttf"},
				{"trajanpro", "DejaVuSerif.ttf"}, {"trajanpro_bold", "DejaVuSerif-Bold.ttf"}};
		for (String[] font : fonts) {
			Path file = FONT_DIR.resolve(font[1]);
			if (Files.exists(file)) {
				files.put("fonts/" + font[0], Files.readAllBytes(file));
			}
		}
		return files;
	}

	/**
	 * The title archive's bitmap fonts, drawn from system fonts. Each "name.dat" starts with the
	 * offset of its record in the shared "index.dat", then holds each glyph's pixels row by row.
	 * A record is 4 bytes of sizes, a palette count of 1, then per glyph x and y offset, u16
	 * width, u16 height and mode 0.
	 */
	private static Map<String, byte[]> titleFiles() throws IOException {
		Object[][] fonts = {{"p11_full", new Font(Font.SANS_SERIF, Font.PLAIN, 11), 256}, {"p12_full", new Font(Font.SANS_SERIF, Font.PLAIN, 12), 256},
				{"b12_full", new Font(Font.SANS_SERIF, Font.BOLD, 12), 256}, {"q8_full", new Font(Font.SERIF, Font.ITALIC, 16), 256},
				{"regularhit", new Font(Font.SANS_SERIF, Font.BOLD, 11), 58}, {"bighit", new Font(Font.SANS_SERIF, Font.BOLD, 14), 58}};
		Map<String, byte[]> files = new LinkedHashMap<>();
		ByteArrayOutputStream indexBytes = new ByteArrayOutputStream();
		DataOutputStream index = new DataOutputStream(indexBytes);
		for (Object[] entry : fonts) {
			Font font = (Font) entry[1];
			int glyphs = (Integer) entry[2];
			BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			FontMetrics metrics = scratch.createGraphics().getFontMetrics(font);
			int height = metrics.getAscent() + metrics.getDescent();
			ByteArrayOutputStream dataBytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(dataBytes);
			data.writeShort(index.size());
			index.writeShort(metrics.getMaxAdvance());
			index.writeShort(height);
			index.writeByte(1);
			for (int c = 0; c < glyphs; c++) {
				String text = String.valueOf((char) c);
				int width = Math.max(1, metrics.stringWidth(text));
				BufferedImage glyph = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = glyph.createGraphics();
				g.setFont(font);
				g.setColor(Color.WHITE);
				if (c >= 32 && font.canDisplay((char) c)) {
					g.drawString(text, 0, metrics.getAscent());
				}
				g.dispose();
				index.writeByte(0);
				index.writeByte(0);
				index.writeShort(width);
				index.writeShort(height);
				index.writeByte(0);
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						data.writeByte((glyph.getRGB(x, y) >>> 24) > 127 ? 1 : 0);
					}
				}
			}
			files.put(entry[0] + ".dat", dataBytes.toByteArray());
		}
		files.put("index.dat", indexBytes.toByteArray());
		return files;
	}
}
