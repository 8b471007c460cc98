/*
 * Quadratic ease-in curve: squares progress f, so 0.5 gives 0.25.
 */
package app.easing;

final class QuadIn extends QuadEase {
	QuadIn() {
	}

	@Override
	public final float compute(float f) {
		return f * f;
	}

	@Override
	public final String toString() {
		return "Quad.IN";
	}
}
