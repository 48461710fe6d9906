/*
 * Formats every Geodetic as the fixed text "Two Positions", whose 13 characters length() reports;
 * fromHuman returns null and leaves pos where it was.
 */
package norsara.ellipsoidal;

import java.text.ParsePosition;

class PairFormatter implements GeodeticFormatter {
    static String text="Two Positions";

    public int length() {
        return text.length();
    }
    public String format() {
        return text;
    }
    public StringBuffer toHuman(Geodetic object, StringBuffer buffer) {
        buffer.append(text);
	return buffer;
    }
    public Geodetic fromHuman(String str, ParsePosition pos) {
        return null;
    }
}
