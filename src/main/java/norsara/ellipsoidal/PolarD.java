/*
 * Formats and parses a position as decimal degrees, converting from the radians held by Position
 * and back. Latitude is written with at least two integer digits and longitude with three, each
 * with six fraction digits, a degree sign and an N/S or E/W sign prefix, so -3.5° and 15° give
 * S03.500000°  E015.000000°. The static DecimalFormat fields exist only once a constructor has
 * run, and each new instance rebuilds them for all. fromString parses latitude, skips the two
 * separator characters, parses longitude, and returns null if either fails.
 */
package norsara.ellipsoidal;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;

/**
* Polar coordinates in decimal degrees
*/
final class PolarD extends Projection {
    static String formatString = "N99.999999\u00B0  E199.999999\u00B0";
    static DecimalFormat latitudeDegrees;
    static DecimalFormat longitudeDegrees;

    public PolarD() {
        latitudeDegrees = (DecimalFormat)
            DecimalFormat.getInstance(GeodeticFormatter.locale);
        latitudeDegrees.applyLocalizedPattern("00.000000\u00B0");
        latitudeDegrees.setPositivePrefix("N");
        latitudeDegrees.setNegativePrefix("S");
        longitudeDegrees = (DecimalFormat)
            DecimalFormat.getInstance(GeodeticFormatter.locale);
        longitudeDegrees.applyLocalizedPattern("000.000000\u00B0");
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
        double tmp;
        // Convert to decimal degrees.
        tmp = position.latitude() * 180 / Math.PI;
        latitudeDegrees.format(tmp, buffer, new FieldPosition(1));
        buffer.append("  ");
        tmp = position.longitude() * 180 / Math.PI;
        longitudeDegrees.format(tmp, buffer, new FieldPosition(1));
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
            // The skip does not check the two characters, so the longitude parse only succeeds
            // when the separator is exactly two characters long, as toString writes it.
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
        // Converts the parsed degrees back to radians, e.g. 55.1 becomes about 0.9617.
        return new Position((latitude * Math.PI)/180, (longitude * Math.PI)/180);
    }

    public String getFormat() {
        return formatString;
    }
}
