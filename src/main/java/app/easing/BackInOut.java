/*
 * Back in-out curve: doubled f runs a back-in for the first half and a mirrored back-out for the
 * second, both using overshoot times 1.525; f=0.5 gives 0.5.
 */
package app.easing;

final class BackInOut extends BackEase {

	@Override
	public final float compute(float f) {
		float fm, fo;
		if ((fm = f * 2) < 1) {
			return 0.5f * (fm * fm * (((fo = overshoot * 1.525f) + 1) * fm - fo));
		} else {
			return 0.5f * ((fm -= 2) * fm * (((fo = overshoot * 1.525f) + 1) * fm + fo) + 2);
		}
	}

	@Override
	public final String toString() {
		return "Back.INOUT";
	}
}
