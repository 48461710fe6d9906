/*
 * Formats a Circle as its center's text, two spaces, then its radius's text, using the Position
 * and Distance formatters for the parts.
 */
package norsara.ellipsoidal;

import java.text.ParsePosition;

final class CircleFormatter implements GeodeticFormatter {

	public int length() {
		return Position.formatter.length() + 2 + Distance.formatter.length();
	}

	public String format() {
		return Position.formatter.format() + "  " + Distance.formatter.format();
	}

	public StringBuffer toHuman(Geodetic object, StringBuffer buffer) {
		Circle circle = (Circle)object;
		Position.formatter.toHuman(circle.center, buffer);
		buffer.append("  ");
		Distance.formatter.toHuman(circle.radius, buffer);
		return buffer;
	}

	public Geodetic fromHuman(String string, ParsePosition pos) {
		Circle circle = new Circle();
		circle.center = (Position)Position.formatter.fromHuman(string, pos);
		// Skips the two-character separator without reading it.
		pos.setIndex(pos.getIndex() + 2);
		circle.radius = (Distance)Distance.formatter.fromHuman(string, pos);
		// Returns null if either part failed to parse.
		return circle.center == null || circle.radius == null ? null : circle;
	}

}
