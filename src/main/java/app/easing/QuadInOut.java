/*
 * Quadratic in-out: f is doubled, 0.5f² below 1, then mirrored, so f=0.5 gives 0.5 and f=1 gives
 * 1.
 */
package app.easing;

final class QuadInOut extends QuadEase {
	QuadInOut() {
	}

	@Override
	public final float compute(float f) {
		if ((f = f * 2) < 1f) {
			return 0.5f * f * f;
		} else {
			return -0.5f * ((--f) * (f - 2) - 1);
		}
	}

	@Override
	public final String toString() {
		return "Quad.INOUT";
	}
}
