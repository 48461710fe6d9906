/*
 * Holds a non-negative length in metres, which its formatter shows in kilometres. Arithmetic
 * returns new Distances, and the add overloads combine it with a Bearing into a Leg or with a
 * Position or Circle into a Circle.
 */
package norsara.ellipsoidal;

public class Distance extends Geodetic {

	double length;

	public final static DistanceFormatter formatter	= new DistanceFormatter();

	public Distance() {
	}

	public Distance(double a) {
		// Negative input becomes zero, so sub never goes below zero: 3 minus 5 gives 0.
		if (a < 0.0d) a = 0.0d;
		length = a;
	}

	public Distance(Distance other) {
		length = other.length;
	}

	public void clear() {
		length = 0.0;
	}

	public Distance add(Distance other) {
		return new Distance(length + other.length);
	}

	public Distance sub(Distance other) {
		return new Distance(length - other.length);
	}

	public Distance mul(Distance other) {
		return new Distance(length * other.length);
	}

	public Leg add(Bearing rhs) {
		return new Leg(rhs, this);
	}

	public Circle add(Position rhs) {
		return new Circle(rhs, this);
	}

	public Circle add(Circle rhs) {
		return new Circle(rhs.position(), rhs.distance().add(this));
	}

	public Circle sub(Circle rhs) {
		return new Circle(rhs.position(), rhs.distance().sub(this));
	}

	public Distance distance() {
		return this;
	}

	public void bearing(Bearing value) {
	}

	public void distance(Distance value) {
		length = value.length;
	}

	public void position(Position value) {
	}

	public GeodeticFormatter getFormatter() {
		return formatter;
	}

	/**
	 * Test for planetary extent.
	 */
	public static boolean sane(double distance) {

		// Accepts values from -10,000 km up to but not including 10,000 km, measured in metres.
		if (distance >= 10000000.0
				|| distance < -10000000.0)
			return false;
		return true;
	}

}
