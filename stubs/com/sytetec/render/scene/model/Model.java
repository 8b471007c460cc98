/*
 * Stand-in for the 3D model renderer: no model data is decoded or drawn. The trigonometry tables
 * that the camera uses are computed for real.
 */
package com.sytetec.render.scene.model;

public class Model {

	/** sin and cos of 2048 steps per turn, in 16.16 fixed point. */
	public static final int[] sine = new int[2048], cosine = new int[2048];

	static {
		for (int i = 0; i < 2048; i++) {
			sine[i] = (int) (65536.0 * Math.sin(i * Math.PI / 1024.0));
			cosine[i] = (int) (65536.0 * Math.cos(i * Math.PI / 1024.0));
		}
	}

	public int[] skinLabels, labelGroups;
	public int flatColor, baseColor;
	public int vertexCount;
	public int modelHeight;
	public int[] vertexX = new int[0], vertexY = new int[0], vertexZ = new int[0];

	/** Takes the model index of the update list; the stand-in keeps nothing. */
	public static void initialize(byte[] index) {
	}

	public static boolean isLoaded(int id) {
		return true;
	}

	/** No model files exist for the stand-in. */
	public static Model load(int id) {
		return null;
	}

	public Model(int count, Model[] parts) {
	}

	public Model(boolean shareColors, boolean shareAlpha, boolean shareVertices, Model source) {
	}

	public Model(boolean wavy, boolean clipped, Model source) {
	}

	public void invert() {
	}

	public void resetAnimation() {
	}

	public void animate(int frame) {
	}

	public void animateBlend(int frameA, int frameB, int blend, int time) {
	}

	public void rotateQuarter() {
	}

	public void recolor(int from, int to) {
	}

	public void scale(int x, int y, int z) {
	}

	public void translate(int x, int y, int z) {
	}

	public void shade(int ambient, int contrast, int lightX, int lightY, int lightZ, boolean flat, boolean shareNormals) {
	}

	public void computeNormals() {
	}

	/** Draws the model alone into the current target; the stand-in draws nothing. */
	public void renderSingle(int rotationY, int rotationZ, int rotationX, int x, int y, int z, int pitch) {
	}
}
