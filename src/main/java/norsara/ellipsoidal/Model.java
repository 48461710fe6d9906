package norsara.ellipsoidal;

/**
 * A model of north: the declination in radians, east positive, at a latitude and longitude in
 * radians and a date in years after the model's epoch.
 */
interface Model {

	double declination(double latitude, double longitude, double date);

}
