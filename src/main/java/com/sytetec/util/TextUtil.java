package com.sytetec.util;

public final class TextUtil {

	/** One '*' per character, for password fields. */
	public static String mask(String text) {
		return "*".repeat(text.length());
	}
}
