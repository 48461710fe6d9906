package norsara.ellipsoidal;

/**
 * The reference ellipsoid of a datum: the semi-major axis in metres and the flattening.
 */
public class Ellipsoid {

	private double semiMajorAxis;
	private double flattening;

	public Ellipsoid(double semiMajorAxis, double flattening) {
		this.semiMajorAxis = semiMajorAxis;
		this.flattening = flattening;
	}

	public double semiMajorAxis() {
		return semiMajorAxis;
	}

	public double flattening() {
		return flattening;
	}

	public double eccentricitySquared() {
		return flattening * (2 - flattening);
	}

}
