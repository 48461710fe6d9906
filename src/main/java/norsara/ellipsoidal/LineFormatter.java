package norsara.ellipsoidal;

import java.text.ParsePosition;

/**
 * Reads and writes a Line as position text, two spaces, then bearing text, delegating each half to
 * the Position and Bearing formatters, and sizes the result the same way.
 */
final class LineFormatter implements GeodeticFormatter
{ public int length() { return Position.formatter.length() + 2 + Bearing.formatter.length(); }
	public String format() { return Position.formatter.format() + "  " + Bearing.formatter.format(); }
	public StringBuffer toHuman(Geodetic o, StringBuffer buff)
	{ Line p = (Line) o;
		Position.formatter.toHuman(p.reference, buff);
		buff.append("  ");
		Bearing.formatter.toHuman(p.direction, buff);
		return buff;
	}
	public Geodetic fromHuman(String s, ParsePosition pp)
	{ Line p = new Line();
		p.reference = (Position) Position.formatter.fromHuman(s, pp);
		// Skips the two-character separator unchecked; a null from either half returns null.
		pp.setIndex(pp.getIndex() + 2);
		p.direction = (Bearing) Bearing.formatter.fromHuman(s, pp);
		if (p.reference == null || p.direction == null)
			return null;
		// Ties the parsed bearing to the parsed reference position, as Line(Position, double) does
		// when it builds its Bearing from the position.
		p.direction.setPosition(p.reference);
		return p;
	}
}
