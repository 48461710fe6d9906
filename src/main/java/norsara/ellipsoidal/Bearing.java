/*
 * Holds a direction as an azimuth in radians together with a reference Position; the constructors
 * that take an angle normalize it into [0, 2π). Arithmetic returns new Bearings that keep this
 * bearing's reference, while the add overloads build Legs and Lines from it. The formatter shows
 * the angle shifted by the reference's declination.
 */
package norsara.ellipsoidal;

public class Bearing extends Geodetic {

	double azimuth;
	Position reference;

	public final static BearingFormatter formatter = new BearingFormatter();

	public Bearing() {
		azimuth = 0;
		// Takes the reference from the static Position.lastUsedPosition.
		reference = Position.lastUsedPosition;
	}

	public Bearing(double a, Position reference) {
		azimuth = normalize(a);
		this.reference = reference;
	}

	public Bearing(Bearing other) {
		azimuth = normalize(other.azimuth);
		reference = other.reference;
	}

	public Bearing bearing() {
		return this;
	}

	public void bearing(Bearing value) {
		azimuth = value.azimuth;
		reference = value.reference;
	}

	public void distance(Distance value) {
	}

	public void position(Position value) {
	}

	public void setPosition(Position position) {
		reference = position;
	}

	public Position getPosition() {
		return reference;
	}

	public boolean match(Bearing w) {
		// Matches when the two azimuths are equal or opposite within error: adding error before
		// normalizing maps a difference in (-error, error) to [0, 2·error). For example, azimuths
		// 0 and 0.0001 give normalize(0.0000745), which is below 0.000349, so the result is true.
		double error = 0.00017453292519943296;
		if (normalize(azimuth - w.azimuth + error) < 2 * error)
			return true;
		if (normalize(azimuth - w.azimuth + Math.PI + error) < 2 * error)
			return true;
		return false;
	}

	public boolean obtuse(Bearing w) {
		// True when the directions differ by strictly more than a quarter turn and less than three
		// quarters, in either order.
		double x = normalize(azimuth - w.azimuth);
		if (x > Math.PI / 2 && x < 3 * Math.PI / 2)
			return true;
		return false;
	}

	public Bearing reverse() {
		return new Bearing(azimuth + Math.PI, reference);
	}

	public Bearing add(Bearing heading) {
		return new Bearing(azimuth + heading.azimuth, reference);
	}

	public Leg add(Distance distance) {
		return new Leg(this, distance);
	}

	public Line add(Position position) {
		return new Line(position, this);
	}

	public Line add(Line line) {
		return new Line(line.reference, this);
	}

	public Bearing sub(Bearing heading) {
		return new Bearing(azimuth - heading.azimuth, reference);
	}

	public Bearing mul(Bearing heading) {
		return new Bearing(azimuth * heading.azimuth, reference);
	}

	public void clear() {
		azimuth = 0.0;
	}

	public GeodeticFormatter getFormatter() {
		return formatter;
	}

	/**
	 * Normalize value to 0-360 deg range in radians.
	 */
	public static double normalize(double ang) {
		// Adds or subtracts whole turns one at a time, so -π/2 becomes 3π/2 and 5π becomes π.
		final double cycle = Math.PI * 2;
		while (ang >= cycle) {
			ang -= cycle;
		}
		while (ang < 0.0) {
			ang += cycle;
		}
		return ang;
	}

}
