/*
 * Contract for fixed-width text conversion of Geodetic values, with a template string used by
 * Display.
 */
package norsara.ellipsoidal;

import java.text.ParsePosition;
import java.util.Locale;

interface GeodeticFormatter {

	/**
	 * Interface fields are static and final, so implementers share Locale.US.
	 */
	Locale locale = Locale.US;

	int length();

	String format();

	StringBuffer toHuman(Geodetic object, StringBuffer buffer);

	Geodetic fromHuman(String string, ParsePosition pos);

}
