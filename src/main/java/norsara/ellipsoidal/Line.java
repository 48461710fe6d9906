/*
 * Models a directed line as a reference Position plus a Bearing, with operations that turn it,
 * slide it along its bearing, intersect it with another line or a circle, and drop a perpendicular
 * from a point. Crossing and perpendicular are solved iteratively: each pass measures the Leg
 * between the current point and the target with Position.sub, corrects a running signed distance
 * by flat-earth trigonometry, and re-slides the original line by that total through add or
 * sub(Distance). A pass stops once the angle test holds within 1e-6 radians; after 100 passes it
 * gives up and returns an empty Position or Line. main and the test methods print sample results.
 */
package norsara.ellipsoidal;

import java.text.ParsePosition;

/**
 * A directed direction drawn on an ellipsoid.
 * <h3> Code
 * <br><pre>
public class Line...
	I:
		Bearing direction;
		Position reference;
	C:
		public Line()
		public Line(Line l)
		public Line(Position p, Bearing b)
		public Line(Position p, double azimuth)
	D:
		public void clear()
		public Position position()
		public Bearing bearing()
		public void position(Position p)
		public void bearing(Bearing b)
		public void distance(Distance m)
	O:
		public Line add(Bearing b);
		public Line add(Distance m);
		public Line add( Leg o);
		public Line sub(Bearing b);
		public Line sub(Distance m);
		public Position mul( Line l);
		public Geodetic mul(Circle c);
		public Line mul(Position p) { return perpendicular(p); }
</pre>
*/
public class Line extends Geodetic
{ Position reference;
  /**
   * Package-visible so LineFormatter can read and assign both fields directly; the getters hand
   * out these same objects.
   */
  Bearing direction;
  public static final LineFormatter formatter = new LineFormatter();

  /**
   * Sets the model on the static Position.north, so the change persists for everything run
   * afterwards in this JVM.
   */
  public static void main(String[] arg)
  { Position.north.model = new Magnetic();
    testCrossing();
  }

  /**
   * Prints the perpendicular from one point to two sample lines that share a reference but differ
   * in azimuth.
   */
  public static void testPerpendicular()
  { Line l =    new Line(new Position(0.9599310885968813,0.2617993877991494),0.3490658503988659);
    Position p = new Position(0.9599310885968813,0.20943951023931953);
    System.out.println(l.perpendicular(p));
    l =    new Line(new Position(0.9599310885968813,0.2617993877991494),3.490658503988659);
    p = new Position(0.9599310885968813,0.20943951023931953);
    System.out.println(l.perpendicular(p));
  }

  /**
   * Each pair of lines is printed in both call orders, since crossing slides only the receiver, so
   * l1.mul(l2) and l2.mul(l1) can be compared. Afterwards it crosses parsed lines and lines built
   * with Position.mul from p1 and p3 and from p2 and p4.
   */
  public static void testCrossing()
  { Line l1 = new Line(new Position(0.9599310885968813,0.2617993877991494),0.3490658503988659);
    Line l2 = new Line(new Position(0.9599310885968813,0.20943951023931953),0.7853981633974483);
    System.out.println(l1.mul(l2));
    l1 = new Line(new Position(0.9599310885968813,0.2617993877991494),0.3490658503988659);
    l2 = new Line(new Position(0.9599310885968813,0.20943951023931953),3.9269908169872414);
    System.out.println(l1.mul(l2));
    l1 = new Line(new Position(0.9599310885968813,0.2617993877991494),3.490658503988659);
    l2 = new Line(new Position(0.9599310885968813,0.20943951023931953),0.7853981633974483);
    System.out.println(l1.mul(l2));
    l1 = new Line(new Position(0.9599310885968813,0.2617993877991494),3.490658503988659);
    l2 = new Line(new Position(0.9599310885968813,0.20943951023931953),3.9269908169872414);
    System.out.println(l1.mul(l2));

    l2 = new Line(new Position(0.9599310885968813,0.2617993877991494),0.3490658503988659);
    l1 = new Line(new Position(0.9599310885968813,0.20943951023931953),0.7853981633974483);
    System.out.println(l1.mul(l2));
    l2 = new Line(new Position(0.9599310885968813,0.2617993877991494),0.3490658503988659);
    l1 = new Line(new Position(0.9599310885968813,0.20943951023931953),3.9269908169872414);
    System.out.println(l1.mul(l2));
    l2 = new Line(new Position(0.9599310885968813,0.2617993877991494),3.490658503988659);
    l1 = new Line(new Position(0.9599310885968813,0.20943951023931953),0.7853981633974483);
    System.out.println(l1.mul(l2));
    l2 = new Line(new Position(0.9599310885968813,0.2617993877991494),3.490658503988659);
    l1 = new Line(new Position(0.9599310885968813,0.20943951023931953),3.9269908169872414);
    System.out.println(l1.mul(l2));
    l2 = new Line(new Position(0.9599310885968813,0.2617993877991494),5.497787143782138);
    l1 = new Line(new Position(0.9599310885968813,0.20943951023931953),0.7853981633974483);
    System.out.println(l1.mul(l2));
    // The text follows LineFormatter's layout: a position, two spaces, then a bearing.
    l1 = (Line) formatter.fromHuman("N56° 15.9495'  E010° 21.1340'  046.0°", new ParsePosition(0));
    l2 = (Line) formatter.fromHuman("N56° 15.9495'  E010° 21.1335'  136.2°", new ParsePosition(0));
    System.out.println(l1.mul(l2));
    PositionFormatter pf = new PositionFormatter();
    Position p1 = (Position) pf.fromHuman("N56° 15.8710'  E010° 20.9880'", new ParsePosition(0));
    Position p2 = (Position) pf.fromHuman("N56° 16.0310'  E010° 20.9930'", new ParsePosition(0));
    Position p3 = (Position) pf.fromHuman("N56° 16.0280'  E010° 21.2800'", new ParsePosition(0));
    Position p4 = (Position) pf.fromHuman("N56° 15.8680'  E010° 21.2740'", new ParsePosition(0));
    l1 = p1.mul(p3);
    l2 = p2.mul(p4);
    System.out.println(l1.mul(l2));
  }

	public Line() { reference = new Position(); direction = new Bearing(); }

	public Line(Position r, Bearing d) { reference = new Position(r); direction = new Bearing(d); }

	public Line(Position r, double azimuth)
	{ reference = new Position(r);
		direction = new Bearing(azimuth,r);
	}

	public Line(Line l)
	{ reference = new Position(l.reference);
		direction = new Bearing(l.direction);
	}

	public void clear() { reference.clear(); direction.clear(); }
	public Bearing bearing() { return direction; }
	public Position position() { return reference; }
	public void bearing(Bearing b) { direction = b; }
	public void distance(Distance m) {}
	public void position(Position p) { reference = p; }
	/**
	 * Turning keeps the reference; the new Line is built from the turned Bearing that add or sub
	 * returns.
	 */
	public Line add(Bearing b) { return new Line(reference, bearing().add(b)); }
	public Line sub(Bearing b) { return new Line(reference, bearing().sub(b)); }
	/**
	 * Position.add(Leg) yields the Line arriving at the end point, so the result carries the
	 * bearing reported there.
	 */
	public Line add(Distance m) { return position().add(new Leg(bearing(), m)); }
	public Line sub(Distance m)
	{ Line l = position().add(new Leg(bearing().reverse(), m));
		l.direction = l.direction.reverse();
		return l;
	}
	/**
	 * Moves only the reference by the leg; the new Line reuses this line's Bearing object.
	 */
	public Line add( Leg o) { return new Line(reference.add(o).position(), direction);}
	public Position mul( Line l) { return crossing( l); }
	/**
	 * Intersection with a circle is computed by Circle.mul(Line).
	 */
	public Geodetic mul(Circle c) { return c.mul(this); }
	public Line mul(Position p) { return perpendicular(p); }

	public GeodeticFormatter getFormatter() { return formatter; }

	/**
	 * True when the angle, after Bearing.normalize, lies within 1e-6 of zero or, tested as angle +
	 * pi, of pi, meaning the two directions are parallel or opposite.
	 */
	private boolean straight(double angle) // could be 0 or 2pi or -2pi and worse
	{ double accuracy = 1.e-6;
		if(Math.abs(Bearing.normalize(angle)) < accuracy)
			return true;
		if(Math.abs(Bearing.normalize(angle + Math.PI)) < accuracy)
			return true;
		return false;
	}

	// inverted flat-earth solution
	private Position crossing(Line l)
	{ int loopCount = 0;
		// The loop allows at most 100 passes; each pass slides the original line, never the
		// previous result, by the accumulated length.
		int max = 100;
		Line that = this;
		Leg between = l.reference.sub(that.reference);
		// Angle between the joining leg and l's bearing; when it is straight the current point
		// lies on l, which is the crossing.
		double t1a1 = between.bearing().azimuth - l.bearing().azimuth;
		double length = 0.;
		while ((loopCount++ < max ) && !straight(t1a1))
		{ double t1m2 = between.distance().length * Math.sin(t1a1);
			// Simplifies to l's azimuth minus this azimuth, the angle between the two lines.
			double t2a1 = between.bearing().azimuth - bearing().azimuth - t1a1;
			// Distance along this line to cover that offset: 5 / sin(30 degrees) = 10.
			// Near-parallel lines make sin(t2a1) close to zero and the step huge; Distance.sane
			// then decides whether to give up.
			double t2m2 = t1m2 / Math.sin(t2a1);
			length += t2m2;
			if (!Distance.sane(length))
				return new Position();
			if (length > 0.)
				that = add(new Distance(length));
			else
				that = sub(new Distance(-length));
			between = l.reference.sub(that.reference);
			t1a1 = between.bearing().azimuth - l.bearing().azimuth;
		}
		// The counter is tested before straight, so loopCount exceeds max only when 100 passes ran
		// without converging.
		if (loopCount > max)
			return new Position();
		return that.position();
	}

	boolean ninety(double x) {
		// True when x is within 1e-6 of plus or minus pi/2, modulo pi.
		return straight(x+Math.PI/2);
	}

	// slide along the line until the point lies at right angles to it
	private Line perpendicular(Position p)
	{ double length = 0.;
		int loopCount = 0;
		int max = 100;
		Line l2 = this;
		// L is the length of the leg joining the current foot candidate and p, and delta is that
		// leg's angle to the line.
		Leg between = l2.position().sub( p);
		double L = between.distance().length;
		double t1a1 = between.bearing().azimuth;
		double delta = Bearing.normalize(t1a1 - l2.bearing().azimuth);
		// ninety is tested before the counter, so a line already perpendicular at the start
		// returns without a single pass.
		while ((!ninety(delta)) && (loopCount++ < max ))
		{ double t2a1 = L * Math.cos(delta);
			length += t2a1;
			if(!Distance.sane(length))
				return new Line();
			if (length < 0.)
				l2 = sub(new Distance(-length));
			else
				l2 = add(new Distance(length));
			between = l2.position().sub( p);
			L = between.distance().length;
			t1a1 =  between.bearing().azimuth;
			delta = Bearing.normalize(t1a1 - l2.bearing().azimuth);
		}
		if (loopCount > max)
			return new Line();
		// The foot point is returned with the bearing of the last joining leg, which at
		// convergence lies at right angles to this line.
		return new Line(l2.position(), between.bearing());
	}

}
