/*
 * Reports zero declination for every latitude, longitude and date.
 */
package norsara.ellipsoidal;

final class True implements Model {

	public double declination(double latitude, double longitude, double date) {
		return 0;
	}
}
