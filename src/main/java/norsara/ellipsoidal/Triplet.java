/*
 * Holds three positions and builds triangle centers from them by intersecting Line objects:
 * perpendicular bisectors for the circumcircle, azimuth bisectors for the incircle and medians for
 * the centroid. Each construction starts a Line at a vertex along a Leg bearing, sometimes moves
 * or turns it with add, and intersects two lines with mul. Formatting goes through the shared
 * TripletFormatter, which prints fixed text.
 */
package norsara.ellipsoidal;

import java.text.ParsePosition;

public class Triplet extends Geodetic {

	public final static TripletFormatter formatter = new TripletFormatter();

	/**
	 * Runs the constructions on two sample sets of coordinates; incenter is printed for all six
	 * vertex orders so that any dependence on ordering shows.
	 */
	public static void main(String[] args) {
		PositionFormatter pf = new PositionFormatter();
		Position p1, p2, p3;
		Triplet t;
		Circle c;
		p1 = (Position) pf.fromHuman("N56° 06.5980'  E010° 08.6150'",
				new ParsePosition(0));
		p2 = (Position) pf.fromHuman("N56° 06.5660'  E010° 08.6650'",
				new ParsePosition(0));
		p3 = (Position) pf.fromHuman("N56° 06.5760'  E010° 08.4790'",
				new ParsePosition(0));
		t = new Triplet(p1, p2, p3);
		c = t.circumcenter();
		p1.sub(c.position()).distance();
		p2.sub(c.position()).distance();
		p3.sub(c.position()).distance();

		p1 = (Position) pf.fromHuman("N55° 42.1150'  E012° 26.2140'",
				new ParsePosition(0));
		p2 = (Position) pf.fromHuman("N55° 52.9150'  E012° 42.2470'",
				new ParsePosition(0));
		p3 = (Position) pf.fromHuman("N55° 58.3460'  E012° 24.7120'",
				new ParsePosition(0));

		t = new Triplet(p1, p2, p3);
		System.out.println(t.incenter());
		t = new Triplet(p2, p3, p1);
		System.out.println(t.incenter());
		t = new Triplet(p3, p1, p2);
		System.out.println(t.incenter());
		t = new Triplet(p3, p2, p1);
		System.out.println(t.incenter());
		t = new Triplet(p2, p1, p3);
		System.out.println(t.incenter());
		t = new Triplet(p1, p3, p2);
		System.out.println(t.incenter());

		System.out.println(t.centroid());

	}

	/**
	 * Null until set by the three-argument constructor, and every method except the accessors
	 * dereferences all three.
	 */
	Position first, second, third;

	public Triplet() {
	}

	public Triplet(Position first, Position second, Position third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public void clear() {
		first.clear();
		second.clear();
		third.clear();
	}

	public Position first() {
		return first;
	}

	public Position second() {
		return second;
	}

	public Position third() {
		return third;
	}

	/**
	 * Returns the circle through all three vertices, with its center where two perpendicular
	 * bisectors meet.
	 */
	public Circle circumcenter() {
		Line l1, l2;
		Leg leg;
		Position p;
		Distance d;

		// Start at first along the leg toward second, advance half the leg length to its midpoint,
		// then turn by a quarter turn, giving the bisector of that side.
		leg = first.sub(second);
		l1 = new Line(first, leg.bearing());
		l1 = l1.add(new Distance(leg.distance().length / 2));
		l1 = l1.add(new Bearing(Math.PI / 2, l1.position()));

		leg = second.sub(third);
		l2 = new Line(second, leg.bearing());
		l2 = l2.add(new Distance(leg.distance().length / 2));
		l2 = l2.add(new Bearing(Math.PI / 2, l2.position()));

		// The meeting point is equidistant from all vertices, so the radius is measured to first
		// alone.
		p = l1.mul(l2);
		d = first.sub(p).distance();
		return new Circle(p, d);
	}

	public Circle incenter() {
		double b1, b2;

		// Each bisector azimuth is the plain mean of the azimuths toward the two other vertices,
		// e.g. 0.4 and 1.2 give 0.8.
		b1 = (first.sub(second).bearing().azimuth + first.sub(third).bearing().azimuth) / 2;
		b2 = (second.sub(third).bearing().azimuth + second.sub(first).bearing().azimuth) / 2;
		Line line1 = new Line(first, b1);
		Line line2 = new Line(second, b2);
		Position center = line1.mul(line2);
		// Combining the side from first toward second with center through mul yields the point
		// whose distance to center becomes the radius.
		line1 = new Line(first, first.sub(second).bearing());
		line1 = line1.mul(center);
		Distance distance = line1.position().sub(center).distance();
		return new Circle(center, distance);

	}

	public Position centroid() {
		Line line1, line2;
		Leg leg;

		// First median: from third toward the midpoint of the first-second side.
		leg = first.sub(second);
		line1 = new Line(first, leg.bearing());
		line1 = line1.add(new Distance(leg.distance().length / 2));
		leg = third.sub(line1.position());
		line1 = new Line(third, leg.bearing());

		// Second median: from first toward the midpoint of the second-third side.
		leg = second.sub(third);
		line2 = new Line(second, leg.bearing());
		line2 = line2.add(new Distance(leg.distance().length / 2));
		leg = first.sub(line2.position());
		line2 = new Line(first, leg.bearing());

		return line1.mul(line2).position();

	}

	@Override
	public GeodeticFormatter getFormatter() {
		return formatter;
	}

	@Override
	public void position(Position position) {

	}

	@Override
	public void bearing(Bearing bearing) {

	}

	@Override
	public void distance(Distance distance) {

	}
}
