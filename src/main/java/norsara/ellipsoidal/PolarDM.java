/*
 * Formats and parses a position as whole degrees and decimal minutes, converting from and to the
 * radians held by Position. toString rounds each coordinate to whole ten-thousandths of a minute,
 * then splits that count into a signed degree number shown with an N/S or E/W prefix and unsigned
 * minutes, as in N55° 06.0000'. fromString parses degrees then minutes for each coordinate on one
 * ParsePosition and returns null if any field fails. The degree formats are created statically,
 * but their prefixes and the minutes format are set by the constructor, so an instance must exist
 * first.
 */
package norsara.ellipsoidal;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;

/**
* Polar coordinates in degrees and decimal minutes
*/
final class PolarDM extends Projection {
    static String formatString = "N99\u00B0 59.9999'  E199\u00B0 59.9999'";
    static DecimalFormat latitudeDegrees = new DecimalFormat("00\u00B0 ");
    static DecimalFormat longitudeDegrees = new DecimalFormat("000\u00B0 ");
    static DecimalFormat minutes;

    public PolarDM() {
        latitudeDegrees.setPositivePrefix("N");
        latitudeDegrees.setNegativePrefix("S");
        longitudeDegrees.setPositivePrefix("E");
        longitudeDegrees.setNegativePrefix("W");
        minutes = (DecimalFormat)
            DecimalFormat.getInstance(GeodeticFormatter.locale);
        minutes.applyLocalizedPattern("00.0000''");
    }

    /**
     * Rounds half away from zero, so 2.5 gives 3 and -2.5 gives -3, treating south and west like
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
        // Convert to minutes * 10000, then split into degrees and minutes.
        tmp = round(position.latitude() * 180/Math.PI * 60*10000);
        // Long division truncates toward zero, so the degree count keeps the sign, and copySign
        // makes a zero count negative when tmp is, so -0.5° prints as S00° rather than N00°.
        latitudeDegrees.format(Math.copySign((double) (tmp/(60*10000)), tmp), buffer, new FieldPosition(0));
        // The minutes come from the absolute remainder, 0 to 599,999 ten-thousandths, because the
        // sign is carried only by the degree prefix; -3.5° gives S03° then 30.0000'.
        minutes.format(Math.abs(tmp)%(60*10000)/10000.0, buffer, new FieldPosition(1));
        buffer.append("  ");
        tmp = round(position.longitude() * 180/Math.PI * 60*10000);
        longitudeDegrees.format(Math.copySign((double) (tmp/(60*10000)), tmp), buffer, new FieldPosition(0));
        minutes.format(Math.abs(tmp)%(60*10000)/10000.0, buffer, new FieldPosition(1));
        return buffer.toString();
    }

    public Position fromString(String str) {
        ParsePosition pos = new ParsePosition(0);
        double latitude;
        double longitude;
        try {
            Number deg;
            Number min;
            // Get Latitude
            deg = latitudeDegrees.parse(str, pos);
            // The minutes take the sign chosen by negative(deg): for S03° 30' subtracting them
            // from -3 gives -3.5, where adding would give -2.5.
            if (deg != null) {
                min = minutes.parse(str, pos);
                if (min != null)
                    latitude =
                        deg.doubleValue()
                        + (negative(deg) 
                           ? - min.doubleValue()/60
                           : + min.doubleValue()/60);
                else
                    throw new ParseException("Latitude minute", pos.getIndex());
            }
            else
                throw new ParseException("Latitude degree", pos.getIndex());
            // Each parser leaves the index just past its suffix, so after the minutes it sits at
            // the separator, and this fixed skip assumes that separator is exactly two characters.
            pos.setIndex(pos.getIndex() + 2); // to escape "2 spaces"
            // Get Longitude
            deg = longitudeDegrees.parse(str, pos);
            if (deg != null) {
                min = minutes.parse(str, pos);
                if (min != null)
                    longitude =
                        deg.doubleValue()
                        + (negative(deg) 
                           ? - min.doubleValue()/60
                           : + min.doubleValue()/60);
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
     * With a locale using a point as decimal separator, prints N55° 06.0000'  E015° 00.0000' and
     * S03° 30.0000'  W015° 00.0000', then about 55.1 and -15; the trailing spaces in the first
     * string are left unread.
     */
    public static void main(String[] args) {
        PolarDM p = new PolarDM();
        System.out.println(p.toString(new Position(55.1*Math.PI/180,
                                                   15*Math.PI/180)));
        System.out.println(p.toString(new Position(-3.5*Math.PI/180,
                                                   -15*Math.PI/180)));
        System.out.println(p.fromString(
            "N55\u00B0 06.000'  E015\u00B0 00.000'  ").latitude()*180/Math.PI);
        System.out.println(p.fromString(
            "S03\u00B0 30.000'  W015\u00B0 00.000'").longitude()*180/Math.PI);
    }
}
