/*
 * Back-in curve: negative while f is below overshoot/(overshoot+1), then rising to exactly 1 at
 * f=1.
 */
package app.easing;

final class BackIn extends BackEase {

	BackIn() {
	}

	@Override
	public final float compute(float f) {

		return f * f * ((overshoot + 1) * f - overshoot);

	}

	@Override
	public final String toString() {
		return "Back.IN";
	}

}
