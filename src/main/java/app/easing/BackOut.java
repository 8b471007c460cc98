/*
 * Back-out curve on g=f-1: f=0 gives 0, f=1 gives 1, rising past 1 in between.
 */
package app.easing;

final class BackOut extends BackEase {
	BackOut() {
	}

	@Override
	public final float compute(float f) {
		final float g;
		return ((g = f - 1) * g * ((overshoot + 1) * g + overshoot)) + 1;

	}

	@Override
	public final String toString() {
		return "Back.OUT";
	}
}
