/*
 * Reads and writes a Leg as bearing text, two spaces, then distance text. Each half is handed to
 * the Bearing and Distance formatters, and length and format combine their widths and patterns
 * with the same two-character gap.
 */
package norsara.ellipsoidal;

import java.text.ParsePosition;

final class LegFormatter implements GeodeticFormatter
{ public int length() { return Bearing.formatter.length() + 2 + Distance.formatter.length(); }
	public String format() { return Bearing.formatter.format() + "  " + Distance.formatter.format(); }
	public StringBuffer toHuman(Geodetic o, StringBuffer buff)
	{ Leg p = (Leg) o;
		Bearing.formatter.toHuman(p.direction, buff);
		buff.append("  ");
		Distance.formatter.toHuman(p.distance, buff);
		return buff;
	}
	public Geodetic fromHuman(String s, ParsePosition pp)
	{ Leg p = new Leg();
		p.direction = (Bearing) Bearing.formatter.fromHuman(s, pp);
		// Steps over the two-character separator without checking it; a null from either half
		// makes the whole parse return null.
		pp.setIndex(pp.getIndex() + 2);
		p.distance = (Distance) Distance.formatter.fromHuman(s, pp);
		return p.direction == null || p.distance == null ? null : p;
	}
}
