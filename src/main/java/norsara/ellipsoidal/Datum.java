/*
 * Table of named ellipsoids, each with a semimajor axis, an inverse flattening and x, y, z
 * offsets, looked up by exact name.
 */
package norsara.ellipsoidal;

public class Datum extends Ellipsoid {

	static Datum[] datums = {
			new Datum("WGS-84", 6378137.0, 298.257223563, 0.0, 0.0, 0.0),
			new Datum("ED50", 6378388.0, 297, -87, -98, -121),
			new Datum("ETRS89", 6378137.0, 298.257222101, 0.0, 0.0, 0.0)
			};

	String name;
	double x, y, z;

	public Datum(String name, double semimajor, double flattening, double x, double y, double z) {
		// The flattening parameter takes the inverse value, so for WGS-84 the superclass receives
		// 1 / 298.257223563.
		super(semimajor, 1 / flattening);
		this.name = name;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Searches the table in order with case-sensitive matching; an unknown name returns null.
	 */
	public static Datum find(String name) {
		for (int i = 0 ; i < datums.length ; i++) {
			if (name.equals(datums[i].name))
				return datums[i];
		}
		return null;
	}

}
