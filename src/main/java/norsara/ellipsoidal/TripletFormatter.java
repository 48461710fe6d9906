/*
 * Formats any Geodetic as the fixed text "Three Positions"; fromHuman always returns null, so
 * triplets cannot be parsed back.
 */
package norsara.ellipsoidal;

import java.text.ParsePosition;

final class TripletFormatter implements GeodeticFormatter {

	static String text = "Three Positions";

	public int length() {
		return text.length();
	}

	public String format() {
		return text;
	}

	public StringBuffer toHuman(Geodetic g, StringBuffer s) {
		s.append(text);
		return s;
	}

	public Geodetic fromHuman(String source, ParsePosition parsePosition) {
		return null;
	}
}
