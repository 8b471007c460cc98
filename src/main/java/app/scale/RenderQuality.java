/*
 * Five render quality levels, automatic then speed up to ultra quality.
 */
package app.scale;

public enum RenderQuality {
	AUTOMATIC, SPEED, BALANCED, QUALITY, ULTRA_QUALITY
}
