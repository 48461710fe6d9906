/*
 * Holds one UTM coordinate (zone number, band letter, northing and easting in metres) and converts
 * it to and from a geographic Position using transverse Mercator series on the ellipsoid of
 * Position.datum. setPosition chooses zone and band, then evaluates the forward series.
 * getPosition removes the false easting and northing, finds the footpoint latitude from the
 * meridian arc and evaluates the inverse series. UTMLetterDesignator supplies the band for
 * setPosition, while getPosition reads the letter only to decide the hemisphere.
 */
package norsara.ellipsoidal;

/**
 * U T M Position
 */
final class UTMPosition {

	int zoneNumber;

	char zoneLetter;

	double northing;

	double easting;

	/**
	 * Scale factor on the central meridian; multiplied into both outputs here and divided out in
	 * getPosition.
	 */
	static final double k0 = 0.9996;

	/**
	 * Expects latitude and longitude in radians and overwrites all four fields.
	 */
	public void setPosition(Position position) {
		double radius = Position.datum.semiMajorAxis();
		double eSquare = Position.datum.eccentricitySquared();

		double latitude, longitude;
		double latitudeDeg;
		double longitudeDeg;

		double longitudeOrigin;

		double eccentricPrimeSquare;
		double n, t, c, m;

		latitude = position.latitude();
		longitude = position.longitude();
		longitudeDeg = longitude / Math.PI * 180;
		latitudeDeg = latitude / Math.PI * 180;

		// convert to range -180,180
		longitudeDeg += 180;
		// Example: 190° becomes 370, then 10, then -170 after the final subtraction.
		longitudeDeg = longitudeDeg - (int) (longitudeDeg / 360) * 360;
		longitudeDeg -= 180.0;
		zoneLetter = UTMLetterDesignator(latitudeDeg);

		// convert to UTM
		zoneNumber = (int) ((longitudeDeg + 180) / 6) + 1;
		// Overrides the computed zone for points between 56° and 64° latitude and 3° to 12°
		// longitude.
		if (latitudeDeg >= 56.0 && latitudeDeg < 64.0 && longitudeDeg >= 3.0
				&& longitudeDeg < 12.0)
			zoneNumber = 32;

		// Special zones for Svalbard
		if (latitudeDeg >= 72.0 && latitudeDeg < 84.0) {
			if (longitudeDeg >= 0.0 && longitudeDeg < 9.0)
				zoneNumber = 31;
			else if (longitudeDeg >= 9.0 && longitudeDeg < 21.0)
				zoneNumber = 33;
			else if (longitudeDeg >= 21.0 && longitudeDeg < 33.0)
				zoneNumber = 35;
			else if (longitudeDeg >= 33.0 && longitudeDeg < 42.0)
				zoneNumber = 37;
		}
		// Zone 33 gives (32 * 6) - 180 + 3 = 15° as its central meridian.
		longitudeOrigin = (zoneNumber - 1) * 6 - 180 + 3; // +3 puts origin
															// in middle of
															// zone
		longitudeOrigin = longitudeOrigin * Math.PI / 180;
		eccentricPrimeSquare = (eSquare) / (1 - eSquare);
		n = radius / Math.sqrt(1 - eSquare * Math.sin(latitude) * Math.sin(latitude));
		t = Math.tan(latitude) * Math.tan(latitude);
		c = eccentricPrimeSquare * Math.cos(latitude) * Math.cos(latitude);
		// Longitude offset from the central meridian, scaled by cos(latitude); it is zero on that
		// meridian, which leaves easting at exactly 500000.
		double a = Math.cos(latitude) * (longitude - longitudeOrigin);

		// arc length along the meridian
		m = radius
				* ((1 - eSquare / 4 - 3 * eSquare * eSquare / 64 - 5 * eSquare
						* eSquare * eSquare / 256)
						* latitude
						- (3 * eSquare / 8 + 3 * eSquare * eSquare / 32 + 45
								* eSquare * eSquare * eSquare / 1024)
						* Math.sin(2 * latitude)
						+ (15 * eSquare * eSquare / 256 + 45 * eSquare
								* eSquare * eSquare / 1024)
						* Math.sin(4 * latitude)
						- (35 * eSquare * eSquare * eSquare / 3072)
						* Math.sin(6 * latitude));

		easting = (k0
				* n
				* (a + (1 - t + c) * a * a * a / 6 + (5 - 18 * t + t * t + 72
						* c - 58 * eccentricPrimeSquare)
						* a
						* a
						* a
						* a
						* a / 120) + 500000.0);

		northing = (k0 * (m + n * Math.tan(latitude)
				* (a * a / 2 + (5 - t + 9 * c + 4 * c * c) * a * a * a * a / 24 + (61
						- 58 * t + t * t + 600 * c - 330 * eccentricPrimeSquare)
						* a * a * a * a * a * a / 720)));
		// The hemisphere is chosen from the latitude sign, whereas getPosition infers it from the
		// letter.
		if (latitudeDeg < 0) {
			northing += 10000000.0; // 10000000 meter offset for
									// southern hemisphere
		}
	}

	/**
	 * Reads all four fields and returns radians; the longitude is the zone origin plus an offset
	 * and is not wrapped into a range.
	 */
	public Position getPosition() {
	
		double a = Position.datum.semiMajorAxis();
		double eSquare = Position.datum.eccentricitySquared();
	
		// Series parameter used to recover the footpoint latitude from the rectifying latitude mu.
		double e1 = (1 - Math.sqrt(1 - eSquare)) / (1 + Math.sqrt(1 - eSquare));
	
		double x = easting - 500000.0; // remove 500,000 meter offset for
										// longitude
		double y = this.northing;
	
		// Bands 'N' and later count as northern; 'Z' is treated as southern.
		if (this.zoneLetter >= 'N' && zoneLetter != 'Z') {
			// point is in northern hemisphere
		} else {
			y -= 10000000.0; // remove 10,000,000 meter offset used
								// for southern hemisphere
		}
		double longitudeOrigin = (zoneNumber - 1) * 6 - 180 + 3; // +3 puts it in middle of zone
		double eccentricPrimeSquare = (eSquare) / (1 - eSquare);
	
		// Removing k0 and dividing by the meridian-arc factor gives mu, the input to the footpoint
		// series.
		double m = y / k0;
		double mu = m
				/ (a * (1 - eSquare / 4 - 3 * eSquare * eSquare / 64 - 5 * eSquare
						* eSquare * eSquare / 256));
	
		double phi1Rad = mu + (3 * e1 / 2 - 27 * e1 * e1 * e1 / 32)
				* Math.sin(2 * mu) + (21 * e1 * e1 / 16 - 55 * e1 * e1 * e1 * e1
				/ 32)
				* Math.sin(4 * mu) + (151 * e1 * e1 * e1 / 96) * Math.sin(6 * mu)
				+ (1097 * e1 * e1 * e1 * e1 / 512) * Math.sin(8 * mu);
	
		double n = a
				/ Math.sqrt(1 - eSquare * Math.sin(phi1Rad) * Math.sin(phi1Rad));
		double t = Math.tan(phi1Rad) * Math.tan(phi1Rad);
		double c = eccentricPrimeSquare * Math.cos(phi1Rad)
				* Math.cos(phi1Rad);
		double r = a * (1 - eSquare)
				/ Math.pow(1 - eSquare * Math.sin(phi1Rad) * Math.sin(phi1Rad),
						1.5);
		// Easting offset in units of the prime-vertical radius, the variable of both inverse
		// series.
		double d = x / (n * k0);
	
		double lat = phi1Rad
				- (n * Math.tan(phi1Rad) / r)
				* (d * d / 2 - (5 + 3 * t + 10 * c - 4 * c * c - 9 * eccentricPrimeSquare)
						* d * d * d * d / 24 + (61 + 90 * t + 298 * c + 45 * t * t - 252 * eccentricPrimeSquare
						- 3 * c * c)
						* d * d * d * d * d * d / 720);
		double lon = (d - (1 + 2 * t + c) * d * d * d / 6 + (5 - 2 * c + 28 * t
				- 3 * c * c + 8 * eccentricPrimeSquare + 24 * t * t)
				* d * d * d * d * d / 120)
				/ Math.cos(phi1Rad);
		lon = longitudeOrigin / 180 * Math.PI + lon;
	
		return new Position(lat, lon);
	}

	static char UTMLetterDesignator(double latitudeDeg) {

		char letterDesignator;

		if ((84 >= latitudeDeg) && (latitudeDeg >= 72))
			letterDesignator = 'X';
		else if ((72 > latitudeDeg) && (latitudeDeg >= 64))
			letterDesignator = 'W';
		else if ((64 > latitudeDeg) && (latitudeDeg >= 56))
			letterDesignator = 'V';
		else if ((56 > latitudeDeg) && (latitudeDeg >= 48))
			letterDesignator = 'U';
		else if ((48 > latitudeDeg) && (latitudeDeg >= 40))
			letterDesignator = 'T';
		else if ((40 > latitudeDeg) && (latitudeDeg >= 32))
			letterDesignator = 'S';
		else if ((32 > latitudeDeg) && (latitudeDeg >= 24))
			letterDesignator = 'R';
		else if ((24 > latitudeDeg) && (latitudeDeg >= 16))
			letterDesignator = 'Q';
		else if ((16 > latitudeDeg) && (latitudeDeg >= 8))
			letterDesignator = 'P';
		else if ((8 > latitudeDeg) && (latitudeDeg >= 0))
			letterDesignator = 'N';
		else if ((0 > latitudeDeg) && (latitudeDeg >= -8))
			letterDesignator = 'M';
		else if ((-8 > latitudeDeg) && (latitudeDeg >= -16))
			letterDesignator = 'L';
		else if ((-16 > latitudeDeg) && (latitudeDeg >= -24))
			letterDesignator = 'K';
		else if ((-24 > latitudeDeg) && (latitudeDeg >= -32))
			letterDesignator = 'J';
		else if ((-32 > latitudeDeg) && (latitudeDeg >= -40))
			letterDesignator = 'H';
		else if ((-40 > latitudeDeg) && (latitudeDeg >= -48))
			letterDesignator = 'G';
		else if ((-48 > latitudeDeg) && (latitudeDeg >= -56))
			letterDesignator = 'F';
		else if ((-56 > latitudeDeg) && (latitudeDeg >= -64))
			letterDesignator = 'E';
		else if ((-64 > latitudeDeg) && (latitudeDeg >= -72))
			letterDesignator = 'D';
		else if ((-72 > latitudeDeg) && (latitudeDeg >= -80))
			letterDesignator = 'C';
		else
			letterDesignator = 'Z'; // This is here as an error flag to show
									// that the Latitude is outside the UTM
									// limits

		return letterDesignator;

	}
}
