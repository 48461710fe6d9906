/*
 * Base class of the geodetic value types. Its add, sub and mul overloads return null unless a
 * subclass overrides that exact pairing, so null means the combination is unsupported. toString
 * goes through the subclass's formatter. The default bearing, distance and position getters return
 * fresh zero-valued objects for types that lack that part.
 */
package norsara.ellipsoidal;

/**
 * Abstract model class for geodetic management.
 */
public abstract class Geodetic
{
	/**
	 * Supplies the formatter that toString and Display use.
	 */
	public abstract GeodeticFormatter getFormatter();

	public String toString() {
		return getFormatter().toHuman(this, new StringBuffer()).toString();
	}

	/**
	 * Overloads are picked by the argument's compile-time type, so a subclass must override the
	 * exact signature for its version to take effect.
	 */
	public Geodetic add(Bearing rhs) {
		return null;
	}

	public Geodetic add(Distance rhs) {
		return null;
	}

	public Geodetic add(Leg rhs) {
		return null;
	}

	public Geodetic add(Position rhs) {
		return null;
	}

	public Geodetic add(Line rhs) {
		return null;
	}

	public Geodetic add(Circle rhs) {
		return null;
	}

	public Geodetic add(Pair rhs) {
		return null;
	}

	public Geodetic add(Triplet rhs) {
		return null;
	}

	public Geodetic sub(Bearing rhs) {
		return null;
	}

	public Geodetic sub(Distance rhs) {
		return null;
	}

	public Geodetic sub(Leg rhs) {
		return null;
	}

	public Geodetic sub(Position rhs) {
		return null;
	}

	public Geodetic sub(Line rhs) {
		return null;
	}

	public Geodetic sub(Circle rhs) {
		return null;
	}

	public Geodetic sub(Pair rhs) {
		return null;
	}

	public Geodetic sub(Triplet rhs) {
		return null;
	}

	public Geodetic mul(Bearing rhs) {
		return null;
	}

	public Geodetic mul(Distance rhs) {
		return null;
	}

	public Geodetic mul(Leg rhs) {
		return null;
	}

	public Geodetic mul(Position rhs) {
		return null;
	}

	public Geodetic mul(Line rhs) {
		return null;
	}

	public Geodetic mul(Circle rhs) {
		return null;
	}

	public Geodetic mul(Pair rhs) {
		return null;
	}

	public Geodetic circumcenter() {
		return null;
	}

	public Geodetic incenter() {
		return null;
	}

	public Geodetic centroid() {
		return null;
	}

	public abstract void clear();

	public Bearing bearing() {
			// Returns a new Bearing, whose reference is the static Position.lastUsedPosition.
			return new Bearing();
	}

	public Distance distance() {
			return new Distance();
	}

	public Position position() {
			return new Position();
	}

	/**
	 * Setters for the parts; subclasses that lack a given part leave its setter empty.
	 */
	public abstract void bearing(Bearing value);

	public abstract void distance(Distance value);

	public abstract void position(Position value);
}
