/*
 * Converts Distances to and from text like "0001.5000km", dividing metres by 1000 for display and
 * multiplying back by 1000 when parsing.
 */
package norsara.ellipsoidal;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;

final class DistanceFormatter implements GeodeticFormatter {

	static DecimalFormat lengthFormat;

	public DistanceFormatter() {
		// Each construction replaces the static format that all instances share.
		lengthFormat = (DecimalFormat) DecimalFormat.getInstance(locale);
		lengthFormat.applyLocalizedPattern("0000.0000km");
	}

	public int length() {
		return 11;
	}

	public String format() {
		// A template of all nines lets Display accept any digit in each place.
		return "9999.9999km";
	}

	public StringBuffer toHuman(Geodetic object, StringBuffer buffer) {

		Distance d = (Distance)object;
		final FieldPosition field = new FieldPosition(DecimalFormat.FRACTION_FIELD);
		// For example, 1500 m formats as 0001.5000km.
		lengthFormat.format(
				d.length / 1000.0, buffer, field);
		return buffer;
	}

	public Geodetic fromHuman(String string, ParsePosition pos) {
		Distance distance = new Distance();
		Number km;
		try {
			km = lengthFormat.parse(string, pos);
			// A null parse result becomes a ParseException, so failures return null.
			if (km == null) {
				throw new ParseException("Distance", pos.getIndex());
			}
		} catch (ParseException x) {
			return null;
		}
		distance.length = km.doubleValue() * 1000;
		return distance;
	}

}
