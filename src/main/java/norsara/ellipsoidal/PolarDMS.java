/*
 * Formats and parses a position as degrees, whole minutes and decimal seconds, converting from and
 * to the radians held by Position. toString rounds each coordinate to whole hundredths of a
 * second, then peels off degrees, minutes and seconds by integer division and remainder; only the
 * degrees carry a sign, as an N/S or E/W prefix. fromString reads the three fields of each
 * coordinate in turn on one ParsePosition, combines them with the sign of the degrees, skips the
 * two-character separator, and returns null if any field fails. The prefixes and the seconds
 * format live in static fields the constructor sets, so an instance must exist before use.
 */
package norsara.ellipsoidal;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;

/**
* Polar coordinates in degrees, minutes and seconds
*/
final class PolarDMS extends Projection {
    static String formatString =
    "N99\u00B0 59' 59.99\"  E199\u00B0 59' 59.99\"";
    static DecimalFormat latitudeDegrees = new DecimalFormat("00\u00B0 ");
    static DecimalFormat longitudeDegrees = new DecimalFormat("000\u00B0 ");
    static DecimalFormat minutes = new DecimalFormat("00'' ");
    static DecimalFormat seconds;

    public PolarDMS() {
        latitudeDegrees.setPositivePrefix("N");
        latitudeDegrees.setNegativePrefix("S");
        longitudeDegrees.setPositivePrefix("E");
        longitudeDegrees.setNegativePrefix("W");
        seconds = (DecimalFormat)
            DecimalFormat.getInstance(GeodeticFormatter.locale);
        seconds.applyLocalizedPattern("00.00\"");
    }

    /**
     * Rounds half away from zero, e.g. -0.5 gives -1 and 0.5 gives 1, so south and west round like
     * north and east.
     */
    private static long round(double value) {
        if (value < 0)
            return (long)(value - 0.5);
        else
            return (long)(value + 0.5);
    }

    public String toString(Position position) {
        StringBuffer buffer = new StringBuffer();
        long tmp;
        // Convert to seconds * 100, then split into degrees, minutes and seconds.
        tmp = round(position.latitude() * 180/Math.PI * 60*60*100);
        // Truncating division keeps the sign on the degree count, and copySign makes a zero count
        // negative when tmp is below zero, so -0.5° prints as S00° 30' 00.00".
        latitudeDegrees.format(Math.copySign((double) (tmp/(60*60*100)), tmp), buffer, new FieldPosition(0));
        // From here the value is unsigned, 0 to 359,999 hundredths of a second within the degree.
        tmp = Math.abs(tmp)%(60*60*100);
        // Long division gives whole minutes, 0 to 59, so the minutes format receives an integer.
        minutes.format(tmp/(60*100), buffer, new FieldPosition(0));
        // What is left is 0 to 5,999 hundredths, printed as 0.00 to 59.99 seconds.
        tmp = tmp%(60*100);
        seconds.format(tmp/100.0, buffer, new FieldPosition(1));
        buffer.append("  ");
        tmp = round(position.longitude() * 180/Math.PI * 60*60*100);
        longitudeDegrees.format(Math.copySign((double) (tmp/(60*60*100)), tmp), buffer, new FieldPosition(0));
        tmp = Math.abs(tmp)%(60*60*100);
        minutes.format(tmp/(60*100), buffer, new FieldPosition(0));
        tmp = tmp%(60*100);
        seconds.format(tmp/100.0, buffer, new FieldPosition(1));
        return buffer.toString();
    }

    public Position fromString(String str) {
        ParsePosition pos = new ParsePosition(0);
        double latitude;
        double longitude;
        try {
            Number deg;
            Number min;
            Number sec;
            // Get Latitude
            deg = latitudeDegrees.parse(str, pos);
            if (deg != null) {
                min = minutes.parse(str, pos);
                if (min != null) {
                    sec = seconds.parse(str, pos);
                    if (sec != null) {
                        // For S03° 30' 00.00", subtracting when negative(deg) holds gives -3 - 0.5
                        // - 0 = -3.5, where adding would give -2.5.
                        if (negative(deg))
                            latitude = deg.doubleValue()
                                - min.doubleValue()/60
                                - sec.doubleValue()/3600;
                        else
                            latitude = deg.doubleValue()
                                + min.doubleValue()/60
                                + sec.doubleValue()/3600;
                    }
                    else
                        throw new ParseException("Latitude seconds", pos.getIndex());
                }
                else
                    throw new ParseException("Latitude minute", pos.getIndex());
            }
            else
                throw new ParseException("Latitude degree", pos.getIndex());
            // Each parser leaves the index just past its suffix, so this two-character skip only
            // lines up when the separator matches the one toString writes.
            pos.setIndex(pos.getIndex() + 2); // to escape "2 spaces"
            // Get Longitude
            deg = longitudeDegrees.parse(str, pos);
            if (deg != null) {
                min = minutes.parse(str, pos);
                if (min != null) {
                    sec = seconds.parse(str, pos);
                    if (sec != null) {
                        if (negative(deg))
                            longitude = deg.doubleValue()
                                - min.doubleValue()/60
                                - sec.doubleValue()/3600;
                        else
                            longitude = deg.doubleValue()
                                + min.doubleValue()/60
                                + sec.doubleValue()/3600;
                    }
                    else
                        throw new ParseException("Latitude seconds", pos.getIndex());
                }
                else
                    throw new ParseException("Longitude minute", pos.getIndex());
            }
            else
                throw new ParseException("Longitude degree", pos.getIndex());
        } catch (ParseException x) {
            return null;
        }
        return new Position((latitude * Math.PI)/180, (longitude * Math.PI)/180);
    }

    public String getFormat() {
        return formatString;
    }
    /**
     * With a locale using a point as decimal separator, prints N55° 06' 00.00"  E015° 00' 00.00"
     * and S03° 30' 00.00"  W015° 00' 00.00", then about 55.1 and -15; parsing ignores text after
     * the longitude.
     */
    public static void main(String[] args) {
        PolarDMS p = new PolarDMS();
        System.out.println(p.toString(new Position(55.1*Math.PI/180,
                                                   15*Math.PI/180)));
        System.out.println(p.toString(new Position(-3.5*Math.PI/180,
                                                   -15*Math.PI/180)));
        System.out.println(p.fromString(
            "N55\u00B0 06' 00.00\"  E015\u00B0 00' 00.00\"  ").latitude()*180/Math.PI);
        System.out.println(p.fromString(
            "S03\u00B0 30' 00.00\"  W015\u00B0 00' 00.00\"").longitude()*180/Math.PI);
    }
}
