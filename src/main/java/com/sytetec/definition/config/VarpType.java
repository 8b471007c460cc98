package com.sytetec.definition.config;

/**
 * A config variable's definition; GameLoader decodes varp.dat into these.
 */
public final class VarpType {

	public static int count;
	public static VarpType[] types;

	public int defaultValue;
}
