/*
 * Checks magnetic declination against expected values to 0.005°, and bearing matching at a small
 * tolerance.
 */
package norsara.ellipsoidal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModelTest {

	static final double DEGREE = Math.PI / 180;

	@Test
	public void magneticDeclinationFromWMM2025() {
		Magnetic magnetic = new Magnetic();
		assertEquals(14.31, magnetic.declination(65 * DEGREE, 85 * DEGREE, 1.5) / DEGREE, 0.005);
		assertEquals(4.25, magnetic.declination(56.15 * DEGREE, 10.2 * DEGREE, 0) / DEGREE, 0.005);
	}

	@Test
	public void bearingsMatchWithinTheToleranceEitherSide() {
		Bearing bearing = new Bearing(DEGREE, null);
		// The last case shows that match also accepts the opposite bearing within the tolerance.
		assertTrue(bearing.match(new Bearing(1.005 * DEGREE, null)));
		assertTrue(bearing.match(new Bearing(0.995 * DEGREE, null)));
		assertTrue(bearing.match(new Bearing(180.995 * DEGREE, null)));
	}

}
