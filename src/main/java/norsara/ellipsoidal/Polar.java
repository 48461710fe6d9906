/*
 * Formats and parses a position as two signed decimal numbers with at least one integer digit and
 * eight fraction digits, latitude prefixed N or S and longitude E or W, joined by two spaces.
 * Values pass through exactly as Position stores them, with no radian conversion, so latitude 0.5
 * prints as N0.50000000. The DecimalFormat fields are static and only the constructor creates
 * them, so an instance must exist before toString or fromString runs, and each new instance
 * replaces them for all. fromString reads latitude, skips two characters, reads longitude, and
 * returns null if either number does not parse.
 */
package norsara.ellipsoidal;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;

public class Polar extends Projection {
    static String formatString = "N1.99999999  E3.99999999";
    static DecimalFormat latitudeDegrees;
    static DecimalFormat longitudeDegrees;

    public Polar() {
        latitudeDegrees = (DecimalFormat)
            DecimalFormat.getInstance(GeodeticFormatter.locale);
        latitudeDegrees.applyLocalizedPattern("0.00000000");
        latitudeDegrees.setPositivePrefix("N");
        latitudeDegrees.setNegativePrefix("S");
        longitudeDegrees = (DecimalFormat)
            DecimalFormat.getInstance(GeodeticFormatter.locale);
        longitudeDegrees.applyLocalizedPattern("0.00000000");
        longitudeDegrees.setPositivePrefix("E");
        longitudeDegrees.setNegativePrefix("W");
    }

    private static long round(double value) {
        if (value < 0)
            return (long)(value - 0.5);
        else
            return (long)(value + 0.5);
    }

    public String toString(Position position) {
        StringBuffer buffer = new StringBuffer();
        // The FieldPosition asks for the fraction field's bounds, which nothing reads afterward.
        latitudeDegrees.format(position.latitude(), buffer, new FieldPosition(1));
        buffer.append("  ");
        longitudeDegrees.format(position.longitude(), buffer, new FieldPosition(1));
        return buffer.toString();
    }

    public Position fromString(String str) {
        ParsePosition pos = new ParsePosition(0);
        double latitude;
        double longitude;
        try {
            Number deg;
            // Get Latitude
            deg = latitudeDegrees.parse(str, pos);
            if (deg != null)
                latitude = deg.doubleValue();
            else
                throw new ParseException("Latitude degree", pos.getIndex());
            // The skip does not check the two characters; with a one-space separator it lands past
            // the E or W prefix, so the longitude parse fails and null is returned.
            pos.setIndex(pos.getIndex() + 2); // to escape "2 spaces"
            // Get Longitude
            deg = longitudeDegrees.parse(str, pos);
            if (deg != null)
                longitude = deg.doubleValue();
            else
                throw new ParseException("Longitude degree", pos.getIndex());
        } catch (ParseException x) {
            return null;
        }
        return new Position(latitude, longitude);
    }

    public String getFormat() {
        return formatString;
    }
}
