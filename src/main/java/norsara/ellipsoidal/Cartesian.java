package norsara.ellipsoidal;

/**
 * Earth-centred x, y, z in metres of a position at height 0 on a datum's ellipsoid.
 */
public class Cartesian {

	double x, y, z;

	public Cartesian(Datum datum, Position position) {
		double e2 = datum.eccentricitySquared();
		double sin = Math.sin(position.latitude());
		double n = datum.semiMajorAxis() / Math.sqrt(1 - e2 * sin * sin);
		x = n * Math.cos(position.latitude()) * Math.cos(position.longitude());
		y = n * Math.cos(position.latitude()) * Math.sin(position.longitude());
		z = n * (1 - e2) * sin;
	}

	/**
	 * The position on the datum's ellipsoid under x, y, z; the height is dropped.
	 */
	public Position Position(Datum datum) {
		double a = datum.semiMajorAxis();
		double e2 = datum.eccentricitySquared();
		double p = Math.sqrt(x * x + y * y);
		double latitude = Math.atan2(z, p * (1 - e2));
		// A few passes refine the latitude, since the normal's length depends on it.
		for (int i = 0 ; i < 10 ; i++) {
			double sin = Math.sin(latitude);
			double n = a / Math.sqrt(1 - e2 * sin * sin);
			latitude = Math.atan2(z + e2 * n * sin, p);
		}
		return new Position(latitude, Math.atan2(y, x));
	}

}
