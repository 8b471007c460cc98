package com.sytetec.util;

import com.sytetec.ui.font.FontRenderer;
import com.sytetec.ui.font.TaggedTextRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

/**
 * Player names as base-37 numbers (a-z 1-26, 0-9 27-36, anything else 0, shown as '_'), and text
 * helpers for names and wrapped lines.
 */
public final class NameCodec {

	private static final char[] CHARACTERS = "_abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

	public static long encodeName(String name) {
		long value = 0L;
		for (int i = 0; i < name.length() && i < 12; i++) {
			char c = Character.toLowerCase(name.charAt(i));
			value *= 37L;
			if (c >= 'a' && c <= 'z') {
				value += 1 + c - 'a';
			} else if (c >= '0' && c <= '9') {
				value += 27 + c - '0';
			}
		}
		while (value % 37L == 0L && value != 0L) {
			value /= 37L;
		}
		return value;
	}

	public static String decodeName(long value) {
		if (value <= 0L) {
			return "invalid_name";
		}
		StringBuilder name = new StringBuilder();
		while (value != 0L) {
			name.append(CHARACTERS[(int) (value % 37L)]);
			value /= 37L;
		}
		return name.reverse().toString();
	}

	/** Underscores become spaces and each word starts with a capital. */
	public static String formatName(String name) {
		return capitalize(name.replace('_', ' '));
	}

	/** The first letter and each letter after a space become capitals. */
	public static String capitalize(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (i == 0 || chars[i - 1] == ' ') {
				chars[i] = Character.toUpperCase(chars[i]);
			}
		}
		return new String(chars);
	}

	public static String[] wrapLines(TaggedTextRenderer font, String text, int maxWidth) {
		return wrap(font::stringWidth, text, maxWidth);
	}

	public static String[] wrapLines(FontRenderer font, String text, int maxWidth) {
		return wrap(font::getStringWidth, text, maxWidth);
	}

	/** Splits at each "\n" (backslash, n) and wraps the words of each part to maxWidth. */
	private static String[] wrap(ToIntFunction<String> width, String text, int maxWidth) {
		List<String> lines = new ArrayList<>();
		for (String part : text.split("\\\\n")) {
			StringBuilder line = new StringBuilder();
			for (String word : part.split(" ")) {
				String candidate = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && width.applyAsInt(candidate) > maxWidth) {
					lines.add(line.toString());
					line = new StringBuilder(word);
				} else {
					line = new StringBuilder(candidate);
				}
			}
			lines.add(line.toString());
		}
		return lines.toArray(new String[0]);
	}
}
