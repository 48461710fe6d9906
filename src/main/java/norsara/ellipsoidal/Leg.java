package norsara.ellipsoidal;

/**
 * A manifestation of a Bearing and Distance. Perhaps is better measured in X,Y coordinates.
 * <h3> Code
 * <br><pre>
public class Leg...
	I:
		Bearing direction;
		Distance distance;
	C:
		public Leg();
		public Leg(Bearing b,Distance d);
</pre>
*/

public class Leg extends Geodetic
{ Bearing direction = new Bearing();
	Distance distance = new Distance();

	public static final LegFormatter formatter = new LegFormatter();

	public Leg() {}
	public Leg(Bearing d, Distance m) { direction = d; distance = m;  }

	/**
	 * Clears the held Bearing and Distance in place, so anything sharing them through the
	 * constructor or setters is cleared too.
	 */
	public void clear() { direction.clear(); distance.clear(); }
	public Bearing bearing() { return direction; }
	public Distance distance() { return distance; }
	public void bearing(Bearing b) { direction = b; }
	public void distance(Distance d) { distance = d; }
	public void position(Position p) {}
	public Leg  add(Bearing angle) { return new Leg(direction.add(angle), distance); }
	public Leg  add(Distance delta) { return new Leg(direction, distance.add(delta)); }
	public Leg  add(Leg o) { double east = distance.length * Math.sin(direction.azimuth) + o.distance.length * Math.sin(o.direction.azimuth);
		double north = distance.length * Math.cos(direction.azimuth) + o.distance.length * Math.cos(o.direction.azimuth);
		return new Leg(new Bearing(Math.atan2(east, north), direction.reference), new Distance(Math.hypot(east, north))); }
	/**
	 * Position.add(Leg) yields a Line. Only its position is kept, so the bearing on arrival is
	 * dropped.
	 */
	public Position add(Position base) { return base.add(this).position();  }
	public Line add(Line base) { return base.add(this);  }
	public Circle add(Circle base) { return base.add(this);  }
	public Leg sub(Distance delta) { return new Leg(direction, distance.sub(delta)); }
	public GeodeticFormatter getFormatter() { return formatter; }
}
