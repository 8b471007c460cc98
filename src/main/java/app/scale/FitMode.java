/*
 * Four fit choices: automatic, exact, fit to width, fit to height.
 */
package app.scale;

public enum FitMode {
	AUTOMATIC, FIT_EXACT, FIT_TO_WIDTH, FIT_TO_HEIGHT
}
