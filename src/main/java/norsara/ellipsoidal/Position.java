/*
 * Represents a point by latitude and longitude in radians and builds other geodetic shapes from it
 * through add, sub and mul. sub solves the inverse problem on the ellipsoid of the shared static
 * datum, returning the distance and forward azimuth to another point, and add(Leg) solves the
 * direct problem, returning the point reached and the azimuth there; mul(Position) combines the
 * two to find a midpoint. Static fields hold the datum, projection, north model and formatter used
 * by every position. convert moves the point to another datum through earth-centred coordinates.
 */
package norsara.ellipsoidal;

/*
* Object for handling position on Earth.
*/
public class Position extends Geodetic {
    public static final PositionFormatter formatter = new PositionFormatter();
    /**
     * Ellipsoid from which sub and add(Leg) read the flattening and semi-major axis, and the
     * source datum in convert; setDatum changes it for every position.
     */
    public static Datum datum = Datum.find("WGS-84");
    public static North north = new North();
    /**
     * Projection that PositionFormatter reads at each call, so assigning another one changes how
     * all positions are written and parsed.
     */
    public static Projection projection = new PolarDM();
    /**
     * Replaced by each position built with coordinates or copied, and by the receiver of each sub
     * call; the no-argument constructor leaves it alone.
     */
    public static Position lastUsedPosition = new Position();

    /*************************************************************
     * Instance variables
     */

    private double latitude;  // Latitude  (in Radians) south negative.
    private double longitude; // Longitude (in Radians) west negative.

    /**
     * When true, sub prints its inputs and every iteration's intermediates to standard output.
     */
    static boolean DEBUG=false;

    public Position() {
        latitude = 0;
        longitude = 0;
    }

    public Position(double latitude, double longitude) {
        this.latitude  = latitude;
        this.longitude = longitude;
        lastUsedPosition = this;
    }

    public Position(Position pos) {
        latitude  = pos.latitude;
        longitude = pos.longitude;
        lastUsedPosition = this;
    }

    public double latitude() {
        return latitude;
    }

    public double longitude() {
        return longitude;
    }

    /**
     * Delegates to the shared North, so every position uses the same model.
     */
    public double declination() {
        return north.declination(this);
    }

    public Position position() {return this; }

    public void bearing(Bearing bearing) {}
    public void distance(Distance distance) {}

    /**
     * Copies the other position's coordinates into this one in place, without touching
     * lastUsedPosition.
     */
    public void position(Position position) {
        latitude = position.latitude; 
        longitude = position.longitude;
    }

    public GeodeticFormatter getFormatter() { return formatter; }

    public static void setDatum(Datum newDatum) {
        datum = newDatum;
    }

    public int positions() { return 1; }

    public void clear() {
        latitude = 0.0D;
        longitude = 0.0D;
    }

    // Position + Bearing = Line
    public Line add(Bearing heading) {
        return new Line(this, heading);
    }

    // Position + Distance = Circle
    public Circle add(Distance distance) {
        return new Circle(this, distance);
    }

    // Position + Position = Pair
    public Pair add(Position position) {
        return new Pair(this, position);
    }

    // Position * Position = Line
    public Line mul(Position position) {
        Leg offset = sub(position); // THIS - Position
        // Halving the leg's length and following it from this point in add(Leg) lands at the
        // geodesic midpoint; the returned Line holds that point and the azimuth there.
        offset.distance.length /= 2;
        return add(offset);
    }

    // Position . Line = Line
    // Position in one quadrant, Line leading in another.
    // ----|-----
    // ----o->---
    public Line mul(Line line) {
        // Builds a line through this point whose bearing is that of the leg from this point to the
        // position of line.mul(this).
        Line perpendicular = line.mul(this);
        Leg leg = sub(perpendicular.position());
        return new Line(this, leg.bearing());
    }

    // Position . Circle = Position
    public Position mul(Circle circle) {
        return circle.mul(this);
    }

    // Position + Leg = Line
    public Line add(Leg offset) {
        // Solves the direct problem on the datum's ellipsoid: from this point, with azimuth faz in
        // radians and distance s in the units of the semi-major axis, it finds the end point and
        // the azimuth there. tu is the tangent of the reduced latitude, (1 - f)·tan(latitude).
        double
            f = datum.flattening(),
            a = datum.semiMajorAxis(),
            eps=0.5e-13,
            r = 1 - f,
            tu = r*Math.sin(latitude)/Math.cos(latitude);
        double 
            faz = offset.direction.azimuth,
            s = offset.distance.length,
            sf = Math.sin(faz),
            cf = Math.cos(faz),
            baz = 0.0;
        // baz first holds twice the arc from the equator to this point along the geodesic; when
        // the azimuth's cosine is exactly zero it stays 0.
        if (cf != 0)
            baz = 2 * Math.atan2(tu, cf);
        // cu and su are the cosine and sine of the reduced latitude, sa is the sine of the
        // geodesic's azimuth at the equator and c2a its cosine squared; 1/(r·r) - 1 is the second
        // eccentricity squared.
        double
            cu = 1 / Math.sqrt(1 + tu * tu),
            su = tu*cu,
            sa = cu * sf,
            c2a = 1-sa*sa,
            x = 1+Math.sqrt((1/(r*r)-1) * c2a+1);
        // x becomes (√(1+e'²·c2a) - 1)/(√(1+e'²·c2a) + 1), the small series parameter from which c
        // and d are derived.
        x = (x-2)/x;
        double 
            c = 1-x;
        c = (x*x/4+1)/c;
        double
            d = x*(.375*x*x-1);
        // tu is reused as the first guess of the arc on the auxiliary sphere: the distance divided
        // by the semi-minor axis a·r and by c.
        tu = s/r/a/c;
        double
            y = tu,
            sy, cy, cz, e;
        // c keeps the previous arc y, so the loop ends when y changes by at most 5e-14; unlike
        // sub, there is no cap on passes.
        do {
            sy = Math.sin(y);
            cy = Math.cos(y);
            cz = Math.cos(baz + y);
            e = 2*cz*cz-1;
            c = y;

            x = e*cy;
            y = 2*e-1;
            y=(((sy*sy*4-3)*y*cz*d/6+x)*d/4-cz)*sy*d+tu;
        } while (Math.abs(y-c) > eps);

        // baz is reused for an intermediate that, together with sa, fixes the end latitude and the
        // final azimuth.
        baz = cu*cy*cf - su*sy;

        c = r*Math.sqrt(sa*sa + baz*baz);
        d = su*cy+cu*sy*cf;
        double lat = Math.atan2(d,c);    
        c = cu*cy - su*sy*cf;
        // x is the longitude difference on the auxiliary sphere; the next two steps correct it for
        // the ellipsoid to give lon.
        x = Math.atan2(sy*sf, c);
        c=((-3*c2a+4)*f+4)*c2a*f/16;
        d=((e*cy*c+cz)*sy*c+y)*sa;
        // The result is not wrapped into a range, so lon can go beyond ±π when the path crosses
        // the antimeridian.
        double lon=this.longitude+x-(1-c)*d*f;
        // baz becomes the azimuth at the end point in the direction of travel.
        baz=Math.atan2(sa, baz);
        // Creating the end point also makes it lastUsedPosition.
        Position position = new Position(lat,lon);
        return new Line(position, new Bearing(baz, position));
    }

    // Position - Position= Leg
    public Leg sub(Position coord) {
        /*
         * Arguments: f,a,r  - Flattening, Major axis, 1 - flat.
         *            latitude,longitude of this point and of coord.
         * Results:   s,faz distance and azimuth (faz in radians)
         */
        double
            f = datum.flattening(),        // flattening
            a = datum.semiMajorAxis(),     // major axis
            eps = 0.1e-22,                 // accuracy of solution
            r = 1-f,                       // ellipsoid constant
            tu1= r*Math.sin(latitude)/Math.cos(latitude),
            tu2= r*Math.sin(coord.latitude)/Math.cos(coord.latitude);
        int max = 20;                      // maximum number of iterations
        // cu1, cu2 and su1 are cosines and sine of the reduced latitudes; s, baz and faz start as
        // cos U1·cos U2, cos U1·sin U2 and sin U1·sin U2, constants of the loop, and x is the
        // iterated longitude difference, starting at dlon.
        double 
            cu1= 1/Math.sqrt(tu1*tu1+1),
            cu2= 1/Math.sqrt(tu2*tu2+1),
            su1= cu1*tu1,
            s  = cu1*cu2,
            baz= s*tu2,
            faz= baz*tu1,
            dlon= coord.longitude-longitude,
            x  = dlon;
        if (DEBUG) {
            System.out.println("lat1="+latitude+", lon1="+longitude);
            System.out.println("lat2="+coord.latitude+", lon2="+coord.longitude);
            System.out.println("r="+r+", tu1="+tu1+", tu2="+tu2);
            System.out.println("faz="+faz+", dlon="+dlon);
        }
        int cnt = 0;
        double sx, cx, sy, cy, y, 
            sa, c2a, cz, e, c, d,
            del;
        // Each pass computes the arc y with its sine sy and cosine cy, then a new x; it stops when
        // x changes by at most eps or after 21 passes, and uses the last values either way.
        do {
            if (DEBUG)
                System.out.println("  x="+x);
            sx = Math.sin(x);
            cx = Math.cos(x);
            tu1= cu2*sx;
            tu2= baz-su1*cu2*cx;
            if (DEBUG)
                System.out.println("    sx="+sx+", cx="+cx+", tu1="+tu1+", tu2="+tu2);
            sy = Math.sqrt(tu1*tu1+tu2*tu2);
            cy = s*cx+faz;
            y  = Math.atan2(sy, cy);
            // For coincident points sy is 0, so sa stays 1 instead of dividing by zero.
            sa = 1.0;
            if (sy != 0.0)
                sa=s*sx/sy;
            if (DEBUG)
                System.out.println("    sy="+sy+", cy="+cy+", y="+y+", sa="+sa);
            c2a= 1-sa*sa;
            cz = faz+faz;
            // A geodesic along the equator makes c2a zero; the division is then skipped and cz
            // keeps 2·sin U1·sin U2.
            if (c2a > 0)
                cz = -cz/c2a+cy;
            e  = 2*cz*cz-1;
            c  = ((-3*c2a+4)*f+4)*c2a*f/16;
            d  = x;
            x  = ((e*cy*c+cz)*sy*c+y)*sa;
            x  = (1-c)*x*f+dlon;
            del= d-x;
            if (DEBUG) {
                System.out.println("    c2a="+c2a+", cz="+cz);
                System.out.println("    e="+e+", d="+d);
                System.out.println("    (d-x)="+(d-x));
            }
        } while (Math.abs(del) > eps && ++cnt <= max);
        // Return values:
        faz = Math.atan2(tu1, tu2);
        baz = Math.atan2(cu1*sx, baz*cx-su1*cu2)+Math.PI;
        // Adjust s
        x  = Math.sqrt((1/(r*r)-1)*c2a+1)+1;
        x  = (x-2)/x;
        c  =  1-x;
        c  = (x*x/4+1)/c;
        d  = (.375*x*x-1)*x;
        x  = e*cy;
        if (DEBUG) {
            System.out.println("e="+e+", cy="+cy+", x="+x);
            System.out.println("sy="+sy+", c="+c+", d="+d);
            System.out.println("cz="+cz+"a="+a+", r="+r);
        }
        s  = 1-e-e;
        s  = ((((sy*sy*4-3)*s*cz*d/6-x)*d/4+cz)*sy*d+y)*c*a*r;
        // atan2 returns -π to π; negative azimuths are moved into 0 to 2π, so -π/2 becomes 3π/2.
        if (faz < 0)
            faz = 2*Math.PI+faz;
        lastUsedPosition = this;
        Leg offset = new Leg();
        offset.distance.length = s;
        offset.direction = new Bearing(faz, this);
        return offset;
    }

    /**
     * Re-expresses this point in the given datum: it goes to earth-centred coordinates on
     * Position.datum, gets that datum's x, y, z shift added and the target's subtracted, and is
     * read back on the target, overwriting this point in place while Position.datum stays
     * unchanged.
     */
    public void convert(Datum datum) {
        // The parameter shadows the static field, so the source datum is named through the class.
        Cartesian c = new Cartesian(Position.datum, this);
        c.x = c.x + Position.datum.x;
        c.y = c.y + Position.datum.y;
        c.z = c.z + Position.datum.z;
        c.x = c.x - datum.x;
        c.y = c.y - datum.y;
        c.z = c.z - datum.z;
        Position n = c.Position(datum);
        latitude = n.latitude;
        longitude = n.longitude;
    }
}
