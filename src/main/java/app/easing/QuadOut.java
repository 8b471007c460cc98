/*
 * Quadratic ease-out: -f*(f-2), so 0.5 gives 0.75 and 1 gives 1.
 */
package app.easing;

final class QuadOut extends QuadEase {
	QuadOut() {
	}

	@Override
	public final float compute(float f) {
		return -f * (f - 2);
	}

	@Override
	public final String toString() {
		return "Quad.OUT";
	}
}
