/*
 * Converts Bearings to and from text like "090.0°", shifting by the reference position's
 * declination so that the shown angle and the stored azimuth differ by it.
 */
package norsara.ellipsoidal;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;

final class BearingFormatter implements GeodeticFormatter {

	static DecimalFormat angleFormat;

	public BearingFormatter() {
		// Each construction replaces the static format that all instances share.
		angleFormat = (DecimalFormat) DecimalFormat.getInstance(locale);
		angleFormat.applyLocalizedPattern("000.0\u00B0");
	}

	public int length() {
		return 6;
	}

	/**
	 * Display uses this as its template; its digits cap each place, so the hundreds place takes
	 * only 0 to 3.
	 */
	public String format() {
		return "399.9\u00B0";
	}

	public StringBuffer toHuman(Geodetic object, StringBuffer buffer) {
		double a;
		Bearing b = (Bearing) object;
		a = b.azimuth;
		// The declination shift is skipped when there is no reference; for example, azimuth π/2
		// with zero declination prints 090.0°.
		if (b.reference != null)
			a = Bearing.normalize(a - b.reference.declination());
		a = a * 180 / Math.PI; // convert radians to degrees
		angleFormat.format(a, buffer, new FieldPosition(DecimalFormat.FRACTION_FIELD));
		return buffer;
	}

	public Geodetic fromHuman(String string, ParsePosition pos) {
		double a;
		Bearing b = new Bearing();
		Number degrees;
		try {
			// DecimalFormat returns null rather than throwing when nothing parses; that case
			// becomes a ParseException, so both kinds of failure return null.
			degrees = angleFormat.parse(string, pos);
			if (degrees == null) {
				throw new ParseException("Angle", pos.getIndex());
			}
		} catch (ParseException x) {
			return null;
		}
		a = degrees.doubleValue();
		a = a * Math.PI / 180;
		// Adds back the declination of the new Bearing's default reference, undoing the shift that
		// toHuman applies.
		b.azimuth = a + b.reference.declination();
		return b;
	}

}
