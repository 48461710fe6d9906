/*
 * Converts positions to and from UTM grid text such as "33U N:6094791 E:500000", leaving the
 * projection arithmetic to UTMPosition in both directions. toString fills a UTMPosition from the
 * position and prints zone number, band letter, northing and easting with fixed-width
 * DecimalFormat patterns. fromString walks one ParsePosition through the same patterns in the same
 * order and turns the parsed fields back into a Position.
 */
package norsara.ellipsoidal;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;

/**
 * Projection.<br>
 * UTM format<br>
 *       00X N:0000000 E:000000<br>
 */
public class UTM extends Projection {

	/**
	 * Template text returned by getFormat.
	 */
	static String formatString = "59U n:9999999 e:999999";

	static DecimalFormat eastingFormat = new DecimalFormat("E:000000");

	static DecimalFormat northingFormat = new DecimalFormat("N:0000000 ");

	static DecimalFormat zoneFormat = new DecimalFormat("00");

	/**
	 * Prints sample conversions, including the origin and a southern-hemisphere point; position
	 * 55°N 15°E falls on the central meridian of zone 33, so its easting prints as 500000.
	 */
	public static void main(String ags[]) {
		UTM u = new UTM();
		System.out.println(u.toString(new Position()));
		System.out.println(u.toString(new Position(0.9599310885968813,
				0.2617993877991494)));
		System.out.println(u.toString(new Position(-0.061086523819801536,
				-0.2617993877991494)));
		System.out.println(u.toString(new Position(-1.483529864195180,
				-0.2617993877991494)));
		System.out.println(u.fromString("33U N:6094791 E:500000").latitude()
				* 180 / Math.PI
				+ "   "
				+ u.fromString("33U N:6094791 E:500000").longitude()
				* 180
				/ Math.PI);

		System.out.println(u.fromString("28M N:9613140 E:500000").longitude()
				* 180 / Math.PI);

	}

	public String toString(Position position) {
		StringBuffer b = new StringBuffer();
		UTMPosition p = new UTMPosition();
		p.setPosition(position);
		// The casts to long drop fractional metres, so a string round trip loses up to one metre
		// per axis.
		zoneFormat.format(p.zoneNumber, b, new FieldPosition(0));
		b.append(p.zoneLetter);
		b.append(' ');
		// The northing pattern ends in a space that separates it from the easting.
		northingFormat.format((long) p.northing, b, new FieldPosition(0));
		eastingFormat.format((long) p.easting, b, new FieldPosition(0));
		return b.toString();

	}

	/**
	 * Returns null when a numeric field is missing, rather than throwing.
	 */
	public Position fromString(String string) {
		UTMPosition p = new UTMPosition();
		ParsePosition pp = new ParsePosition(0);
		try {
			Number zoneNumber = zoneFormat.parse(string, pp);
			if (zoneNumber == null) {
				throw new ParseException("Zone number", pp.getIndex());
			}
			p.zoneNumber = zoneNumber.intValue();
			// The band letter sits right after the zone digits; skipping it and the space means
			// "33U N:..." resumes parsing at index 4.
			p.zoneLetter = string.charAt(pp.getIndex());
			pp.setIndex(pp.getIndex() + 2);
			Number northing = northingFormat.parse(string, pp);
			if (northing == null) {
				throw new ParseException("Northing", pp.getIndex());
			}
			p.northing = northing.doubleValue();
			Number easting = eastingFormat.parse(string, pp);
			if (easting == null) {
				throw new ParseException("Easting", pp.getIndex());
			}
			p.easting = easting.doubleValue();
		} catch (ParseException exception) {
			return null;
		}
		return p.getPosition();
	}

	public String getFormat() {
		return formatString;
	}

}
