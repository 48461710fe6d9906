/*
 * Base for projections that turn a Position into text and back; subclasses supply the conversions
 * and a format template, and negative is true only for a Double or Long below zero.
 */
package norsara.ellipsoidal;

public abstract class Projection {

	static Double doubleZero = new Double(0.0);

	static Long longZero = new Long(0);

	public Projection() {
	}

	public boolean negative(Number value) {
		if (value instanceof Double)
			return doubleZero.compareTo((Double) value) > 0;
		else if (value instanceof Long)
			return longZero.compareTo((Long) value) > 0;
		else
			return false;
	}

	public abstract String toString(Position position);

	public abstract Position fromString(String string);

	public abstract String getFormat();
}
