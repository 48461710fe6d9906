/*
 * Computes magnetic declination from a spherical-harmonic field model. First, each call turns the
 * geodetic latitude into a geocentric latitude and a radius on the WGS-84 ellipsoid. It then
 * builds Legendre functions and their derivatives up to degree 12 by recursion and moves each
 * coefficient row to the date. The summed north, east and down components give the declination.
 * The coefficient table and the reference radius are the only state the class holds, so each call
 * to declination stands alone.
 */
package norsara.ellipsoidal;

/**
 * Magnetic north from the World Magnetic Model WMM2025 (NOAA/NCEI, public domain): the main field
 * to degree and order 12 with its secular variation, at height 0 on the WGS-84 ellipsoid.
 */
final class Magnetic implements Model {

	/**
	 * Rows of n, m, g, h in nT and their yearly changes in nT per year, at the epoch 2025.0.
	 */
	static double[][] coefficients = {
			{ 1, 0, -29351.8, 0.0, 12.0, 0.0 },
			{ 1, 1, -1410.8, 4545.4, 9.7, -21.5 },
			{ 2, 0, -2556.6, 0.0, -11.6, 0.0 },
			{ 2, 1, 2951.1, -3133.6, -5.2, -27.7 },
			{ 2, 2, 1649.3, -815.1, -8.0, -12.1 },
			{ 3, 0, 1361.0, 0.0, -1.3, 0.0 },
			{ 3, 1, -2404.1, -56.6, -4.2, 4.0 },
			{ 3, 2, 1243.8, 237.5, 0.4, -0.3 },
			{ 3, 3, 453.6, -549.5, -15.6, -4.1 },
			{ 4, 0, 895.0, 0.0, -1.6, 0.0 },
			{ 4, 1, 799.5, 278.6, -2.4, -1.1 },
			{ 4, 2, 55.7, -133.9, -6.0, 4.1 },
			{ 4, 3, -281.1, 212.0, 5.6, 1.6 },
			{ 4, 4, 12.1, -375.6, -7.0, -4.4 },
			{ 5, 0, -233.2, 0.0, 0.6, 0.0 },
			{ 5, 1, 368.9, 45.4, 1.4, -0.5 },
			{ 5, 2, 187.2, 220.2, 0.0, 2.2 },
			{ 5, 3, -138.7, -122.9, 0.6, 0.4 },
			{ 5, 4, -142.0, 43.0, 2.2, 1.7 },
			{ 5, 5, 20.9, 106.1, 0.9, 1.9 },
			{ 6, 0, 64.4, 0.0, -0.2, 0.0 },
			{ 6, 1, 63.8, -18.4, -0.4, 0.3 },
			{ 6, 2, 76.9, 16.8, 0.9, -1.6 },
			{ 6, 3, -115.7, 48.8, 1.2, -0.4 },
			{ 6, 4, -40.9, -59.8, -0.9, 0.9 },
			{ 6, 5, 14.9, 10.9, 0.3, 0.7 },
			{ 6, 6, -60.7, 72.7, 0.9, 0.9 },
			{ 7, 0, 79.5, 0.0, -0.0, 0.0 },
			{ 7, 1, -77.0, -48.9, -0.1, 0.6 },
			{ 7, 2, -8.8, -14.4, -0.1, 0.5 },
			{ 7, 3, 59.3, -1.0, 0.5, -0.8 },
			{ 7, 4, 15.8, 23.4, -0.1, 0.0 },
			{ 7, 5, 2.5, -7.4, -0.8, -1.0 },
			{ 7, 6, -11.1, -25.1, -0.8, 0.6 },
			{ 7, 7, 14.2, -2.3, 0.8, -0.2 },
			{ 8, 0, 23.2, 0.0, -0.1, 0.0 },
			{ 8, 1, 10.8, 7.1, 0.2, -0.2 },
			{ 8, 2, -17.5, -12.6, 0.0, 0.5 },
			{ 8, 3, 2.0, 11.4, 0.5, -0.4 },
			{ 8, 4, -21.7, -9.7, -0.1, 0.4 },
			{ 8, 5, 16.9, 12.7, 0.3, -0.5 },
			{ 8, 6, 15.0, 0.7, 0.2, -0.6 },
			{ 8, 7, -16.8, -5.2, -0.0, 0.3 },
			{ 8, 8, 0.9, 3.9, 0.2, 0.2 },
			{ 9, 0, 4.6, 0.0, -0.0, 0.0 },
			{ 9, 1, 7.8, -24.8, -0.1, -0.3 },
			{ 9, 2, 3.0, 12.2, 0.1, 0.3 },
			{ 9, 3, -0.2, 8.3, 0.3, -0.3 },
			{ 9, 4, -2.5, -3.3, -0.3, 0.3 },
			{ 9, 5, -13.1, -5.2, 0.0, 0.2 },
			{ 9, 6, 2.4, 7.2, 0.3, -0.1 },
			{ 9, 7, 8.6, -0.6, -0.1, -0.2 },
			{ 9, 8, -8.7, 0.8, 0.1, 0.4 },
			{ 9, 9, -12.9, 10.0, -0.1, 0.1 },
			{ 10, 0, -1.3, 0.0, 0.1, 0.0 },
			{ 10, 1, -6.4, 3.3, 0.0, 0.0 },
			{ 10, 2, 0.2, 0.0, 0.1, -0.0 },
			{ 10, 3, 2.0, 2.4, 0.1, -0.2 },
			{ 10, 4, -1.0, 5.3, -0.0, 0.1 },
			{ 10, 5, -0.6, -9.1, -0.3, -0.1 },
			{ 10, 6, -0.9, 0.4, 0.0, 0.1 },
			{ 10, 7, 1.5, -4.2, -0.1, 0.0 },
			{ 10, 8, 0.9, -3.8, -0.1, -0.1 },
			{ 10, 9, -2.7, 0.9, -0.0, 0.2 },
			{ 10, 10, -3.9, -9.1, -0.0, -0.0 },
			{ 11, 0, 2.9, 0.0, 0.0, 0.0 },
			{ 11, 1, -1.5, 0.0, -0.0, -0.0 },
			{ 11, 2, -2.5, 2.9, 0.0, 0.1 },
			{ 11, 3, 2.4, -0.6, 0.0, -0.0 },
			{ 11, 4, -0.6, 0.2, 0.0, 0.1 },
			{ 11, 5, -0.1, 0.5, -0.1, -0.0 },
			{ 11, 6, -0.6, -0.3, 0.0, -0.0 },
			{ 11, 7, -0.1, -1.2, -0.0, 0.1 },
			{ 11, 8, 1.1, -1.7, -0.1, -0.0 },
			{ 11, 9, -1.0, -2.9, -0.1, 0.0 },
			{ 11, 10, -0.2, -1.8, -0.1, 0.0 },
			{ 11, 11, 2.6, -2.3, -0.1, 0.0 },
			{ 12, 0, -2.0, 0.0, 0.0, 0.0 },
			{ 12, 1, -0.2, -1.3, 0.0, -0.0 },
			{ 12, 2, 0.3, 0.7, -0.0, 0.0 },
			{ 12, 3, 1.2, 1.0, -0.0, -0.1 },
			{ 12, 4, -1.3, -1.4, -0.0, 0.1 },
			{ 12, 5, 0.6, -0.0, -0.0, -0.0 },
			{ 12, 6, 0.6, 0.6, 0.1, -0.0 },
			{ 12, 7, 0.5, -0.1, -0.0, -0.0 },
			{ 12, 8, -0.1, 0.8, 0.0, 0.0 },
			{ 12, 9, -0.4, 0.1, 0.0, -0.0 },
			{ 12, 10, -0.2, -1.0, -0.1, -0.0 },
			{ 12, 11, -1.3, 0.1, -0.0, 0.0 },
			{ 12, 12, -0.7, 0.2, -0.1, -0.1 }
			};

	/**
	 * Reference radius of the expansion in metres. Each term is scaled by (radius / r) to the
	 * power degree + 2, which is 1 where r equals it and shrinks faster for higher degrees as r
	 * grows.
	 */
	static final double radius = 6371200.0;

	/**
	 * The declination in radians, east positive; date is in years after 2025.0.
	 */
	public double declination(double latitude, double longitude, double date) {
		// The geodetic latitude turned into a geocentric one and a distance from the centre.
		Datum wgs84 = Datum.find("WGS-84");
		double e2 = wgs84.eccentricitySquared();
		double sin = Math.sin(latitude);
		double n = wgs84.semiMajorAxis() / Math.sqrt(1 - e2 * sin * sin);
		double p = n * Math.cos(latitude);
		double z = n * (1 - e2) * sin;
		double r = Math.sqrt(p * p + z * z);
		double geocentric = Math.asin(z / r);
		// Schmidt semi-normalized Legendre functions of the colatitude and their derivatives.
		double x = Math.sin(geocentric), s = Math.cos(geocentric);
		// x is the cosine and s the sine of the colatitude. P and dP are indexed [degree][order]
		// up to 12 to match the table. dP holds derivatives with respect to the colatitude, which
		// is why dP[1][1] is x, the derivative of sin.
		double[][] P = new double[13][13], dP = new double[13][13];
		P[0][0] = 1;
		for (int i = 1 ; i <= 12 ; i++) {
			if (i == 1) {
				P[1][1] = s;
				dP[1][1] = x;
			} else {
				// Sectoral terms use k = sqrt((2i - 1) / (2i)); for i = 2 this is sqrt(3/4), so
				// P[2][2] = sqrt(3/4) * s * s.
				double k = Math.sqrt(1 - 1.0 / (2 * i));
				P[i][i] = k * s * P[i - 1][i - 1];
				dP[i][i] = k * (s * dP[i - 1][i - 1] + x * P[i - 1][i - 1]);
			}
			for (int m = 0 ; m < i ; m++) {
				// For m = i - 1 this k is 0, so the degree i - 2 term drops out; that row is also
				// read as 0 when it has no order m. The divisor sqrt(i*i - m*m) is never 0 because
				// m < i.
				double k = Math.sqrt((i - 1) * (i - 1) - m * m);
				double l = i - 2 >= m ? P[i - 2][m] : 0, dl = i - 2 >= m ? dP[i - 2][m] : 0;
				P[i][m] = ((2 * i - 1) * x * P[i - 1][m] - k * l) / Math.sqrt(i * i - m * m);
				dP[i][m] = ((2 * i - 1) * (x * dP[i - 1][m] - s * P[i - 1][m]) - k * dl)
						/ Math.sqrt(i * i - m * m);
			}
		}
		// North, east and down in the geocentric frame.
		double north = 0, east = 0, down = 0;
		for (int i = 0 ; i < coefficients.length ; i++) {
			int degree = (int) coefficients[i][0], order = (int) coefficients[i][1];
			// Each coefficient moves with the date linearly. For the first row at date 1.5, g =
			// -29351.8 + 1.5 * 12.0 = -29333.8 nT.
			double g = coefficients[i][2] + date * coefficients[i][4];
			double h = coefficients[i][3] + date * coefficients[i][5];
			double scale = Math.pow(radius / r, degree + 2);
			double cos = Math.cos(order * longitude), sinm = Math.sin(order * longitude);
			north += scale * (g * cos + h * sinm) * dP[degree][order];
			east += scale * order * (g * sinm - h * cos) * P[degree][order] / s;
			down -= scale * (degree + 1) * (g * cos + h * sinm) * P[degree][order];
		}
		// Turned back to the geodetic frame; east is the same in both.
		double psi = geocentric - latitude;
		north = north * Math.cos(psi) - down * Math.sin(psi);
		return Math.atan2(east, north);
	}

}
