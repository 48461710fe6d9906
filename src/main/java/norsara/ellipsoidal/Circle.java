/*
 * Models a circle as a center Position and a radius Distance in metres, and intersects it with
 * lines, other circles and positions. The mul overloads first sort out tangent and no-contact
 * cases using a 0.5 m band, returning a single Position, a Line from the center, or a Pair of
 * Positions. Crossing cases go to intersect, which finds each crossing point by iteration. The
 * two-argument constructor copies its center and radius, while the position and distance setters
 * store the given objects themselves.
 */
package norsara.ellipsoidal;

import java.text.ParsePosition;

public class Circle extends Geodetic {

	Position center = new Position();
	Distance radius = new Distance();

	public final static CircleFormatter formatter = new CircleFormatter();

	public static void main(String[] args) {

		// Demo that parses two circles and prints both crossing points; the cast assumes that the
		// circles cross.
		Circle first = (Circle)formatter.fromHuman("N55° 31.2470'  E010° 16.4980' 0011.0000km", new ParsePosition(0));
		Circle second = (Circle)formatter.fromHuman("N55° 24.7790'  E009° 57.5880' 0029.0000km", new ParsePosition(0));
		Pair p = (Pair)first.mul(second);
		System.out.println(p.first().toString());
		System.out.println(p.second().toString());
	}

	public Circle() {
	}

	public Circle(Position c, Distance d) {
		center = new Position(c);
		radius = new Distance(d);
	}

	public void clear() {
		center.clear();
		radius.clear();
	}

	public Distance distance() {
		return radius;
	}

	public Position position() {
		return center;
	}

	public void bearing(Bearing value) {
	}

	public void distance(Distance value) {
		radius = value;
	}

	public void position(Position value) {
		center = value;
	}

	public GeodeticFormatter getFormatter() {
		return formatter;
	}

	public Circle add(Leg leg) {
		return new Circle(center.add(leg).position(), radius);
	}

	public Circle add(Distance distance) {
		return new Circle(position(), distance().add(distance));
	}

	public Circle sub(Distance distance) {
		return new Circle(position(), distance().sub(distance));
	}

	public Geodetic mul(Line line) {
		final double tolerance = 0.5;
		// m is the position that Line.mul returns for the center; its distance from the center
		// decides which case applies.
		Position m = line.mul(center).position();
		Leg ml = center.sub(m);
		// Within 0.5 m of the radius the line is treated as tangent, and m itself is the answer.
		if (ml.distance().length < radius.length + tolerance
				&& ml.distance().length > radius.length - tolerance) {
			return m;
		} else if (ml.distance().length > radius.length) {
			// A line farther away than the radius gives m paired with the circle point along ml's
			// bearing.
			Pair edges = new Pair();
			edges.a = m;
			ml = center.sub(m);
			edges.b = center.add(new Leg(ml.bearing(), radius)).position();
			return edges;
		} else {
			// Otherwise the line crosses the circle: a copy of the circle, shifted by twice the
			// distance along ml's bearing, is built and the two circles are intersected instead.
			ml = new Leg(ml.bearing(), new Distance(2 * ml.distance().length));
			Circle mirror = new Circle(center.add(ml).position(), radius);
			return mul(mirror);
		}
	}

	public Geodetic mul(Circle circle) {
		final double tolerance = 0.5;
		Leg cl = center.sub(circle.position());
		// The tests run in order, so the tangency bands only see distances that the no-contact
		// tests above let through. With radii 10 and 5 and centers 15 apart, 15 > 15 fails, and
		// the band (14.5, 15.5) returns the touching point.
		if (cl.distance.length > radius.length + circle.radius.length) {
			// Circles that are too far apart, or one inside the other, give a Line from this
			// center along the joining bearing.
			return new Line(center, cl.bearing());
		} else if (cl.distance.length + radius.length < circle.radius.length) {
			return new Line(center, cl.bearing());
		} else if (cl.distance.length + circle.radius.length < radius.length) {
			return new Line(center, cl.bearing());
		} else if (cl.distance().length < radius.length + circle.radius.length + tolerance
				&& cl.distance().length > radius.length + circle.radius.length - tolerance) {
			return center.add(new Leg(cl.bearing(), radius)).position();
		} else if (cl.distance().length < radius.length - circle.radius.length + tolerance
				&& cl.distance().length > radius.length - circle.radius.length - tolerance) {
			return center.add(new Leg(cl.bearing(), radius)).position();
		} else if (cl.distance().length < circle.radius.length - radius.length + tolerance
				&& cl.distance().length > circle.radius.length - radius.length - tolerance) {
			// When this circle lies inside the other, the touching point is on the reversed
			// bearing.
			return center.add(new Leg(cl.bearing().reverse(), radius)).position();
		} else {
			// Factors +1 and -1 start the search on opposite sides of the joining bearing, which
			// gives the two crossings.
			Position p = intersect(circle, 1.0);
			Position q = intersect(circle, -1.0);
			return new Pair(p, q);
		}
	}

	public Position mul(Position position) {
		// Projects the position onto the circle along the bearing of the leg between the center
		// and the position.
		Leg cl = center.sub(position);
		return center.add(new Leg(cl.bearing(), radius)).position();
	}

	public Position intersect(Circle circle, double factor) {

		// The do-while runs the body once and then up to 100 more times.
		int passes = 100;
		final double tolerance = 0.001;

		// Starts a quarter turn to one side of the bearing between the centers; the sign of factor
		// picks the side.
		double gamma = center.sub(circle.center).direction.azimuth;
		if (factor > 0.0d) {
			gamma = gamma - Math.PI / 2.0;
		}
		else {
			gamma = gamma + Math.PI / 2.0;
		}

		Line line;
		Leg ml;
		do {
			line = new Line(center, new Bearing(gamma, center));
			line = line.add(radius);
			ml = line.position().sub(circle.center);
			// Turns gamma by the atan2 of the miss distance against the radius, so the step
			// shrinks as the miss approaches the 0.001 m tolerance.
			gamma = gamma + factor * Math.atan2(ml.distance.length - circle.radius.length, radius.length);
		} while (passes-- > 0 && Math.abs(circle.radius.length - ml.distance.length) > tolerance);
		return line.reference;
	}

}
