/*
 * Holds two positions and combines them with the Position operations: sub yields the Leg from the
 * first to the second, mul yields what the first's mul gives with the second, and add with a third
 * position builds a Triplet. clear sets both positions' coordinates to zero, and every Pair shares
 * one formatter that prints fixed text.
 */
package norsara.ellipsoidal;

public class Pair extends Geodetic {
    public static final PairFormatter formatter = new PairFormatter();
    Position a,b;
    int current;

    public Pair() {
        a=new Position();
        b=new Position();
        current=0;
    }
    /**
     * Keeps the given objects rather than copies, so clear() also zeroes the caller's positions.
     */
    public Pair(Position a, Position b) {
        this.a=a;
        this.b=b;
    }
    public void clear() {
        a.clear();
        b.clear();
    }

    public Position first() { return a; }
    public Position second() { return b; }

    public void bearing(Bearing bearing) {
    }
    public void distance(Distance distance) {
    }
    public void position(Position position) {
    }
    public Triplet add(Position position) { 
        return new Triplet(a, b, position);
    }
    public Leg sub(Pair dummy) { return a.sub(b); }
    public Line mul(Pair dummy) { return a.mul(b); }
    public GeodeticFormatter getFormatter() { return formatter; }
}
