/*
 * Formats and parses positions through whatever projection Position.projection holds at the call,
 * so length(), format() and the text produced all follow that static field.
 */
package norsara.ellipsoidal;

import java.text.ParsePosition;

final class PositionFormatter
    implements GeodeticFormatter {
    public int length() {
        return Position.projection.getFormat().length();
    }
    public String format() {
        return Position.projection.getFormat();
    }
    public StringBuffer toHuman(Geodetic object, StringBuffer buffer) {
        Position position = (Position)object;
        buffer.append(Position.projection.toString(position));
        return buffer;
    }
    public Geodetic fromHuman(String str, ParsePosition pos) {
        // The rest of str from the parse index goes to the projection, and pos moves on by the
        // template length rather than by what was actually read; a failed parse returns null.
        str = str.substring(pos.getIndex());
        pos.setIndex(pos.getIndex() + length());
        return Position.projection.fromString(str);
    }
}
