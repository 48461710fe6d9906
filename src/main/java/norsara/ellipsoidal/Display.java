/*
 * Edits a value's text one key at a time against the template from its formatter. Each template
 * character says what its place accepts: a digit sets an upper bound, hemisphere letters, points
 * and degree signs mark special places, and spaces and quotes are skipped. Call setFormatter
 * first, because it loads the template and max that later edits and setValue(Geodetic) rely on.
 * getValue parses the text back through the same formatter.
 */
package norsara.ellipsoidal;

import java.text.ParsePosition;

/**
 * Fixed-width editor of a value's text in the places of its format template; a caret of -1 means
 * no caret is shown.
 */
public class Display {

	/**
	 * template and text are indexed by the same place, and toString reads max characters of text.
	 */
	char[] template;
	char[] text;
	int caret = -1;
	int max;
	GeodeticFormatter formatter;
	/**
	 * Becomes true only when set actually changes a character.
	 */
	boolean edited = false;

	public Display() {
	}

	public void setFormatter(Geodetic object) {
		formatter = object.getFormatter();
		template = formatter.format().toCharArray();
		text = formatter.toHuman(object, new StringBuffer()).toString().toCharArray();
		max = template.length;
		caret = -1;
		edited = false;
	}

	public Geodetic getValue() {
		return formatter.fromHuman(new String(text), new ParsePosition(0));
	}

	public void setValue(Geodetic object) {
		formatter = object.getFormatter();
		// Keeps the old template and max, so the new object should share the same text layout.
		text = formatter.toHuman(object, new StringBuffer()).toString().toCharArray();
		caret = -1;
		edited = false;
	}

	public void setFormat(String format) {
		template = format.toCharArray();
		max = format.length();
	}

	public void setValue(String value) {
		text = value.toCharArray();
		// Leaves the caret where it is, unlike setValue(Geodetic).
		edited = false;
	}

	public boolean isEdited() {
		return edited;
	}

	public boolean enableKey(char key) {
		// A key is enabled only if that exact character appears somewhere in the template.
		String m = new String(template);
		return (m.indexOf(key) != -1);
	}

	public void refreshFormat() {
		caret = -1;
	}

	public String toString() {

		if (caret < 0) {
			return new String(text);
		} else {
			// Shows the caret as '|', reading max characters of text.
			return (new String(text, 0, caret) + new String("|")
					+ new String(text, caret, max - caret));
		}
	}

	public String getString() {
		return new String(text);
	}

	public int caretPosition() {
		return caret;
	}

	public void setCaretPosition(int x) {
		caret = x;
	}

	private int scanStart() {
		// Clamps the caret to a valid starting index, turning -1 into 0.
		if (caret < 0)
			return 0;
		else if (caret >= max)
			return max - 1;
		else
			return caret;
	}

	private int nextDigit(char key) {
		int i;
		// Looks for a digit place whose template digit is at least key, and wraps to the start if
		// none is found after the caret. With template "399.9°", caret -1 and key '5', place 0
		// ('3') is too small, so place 1 is chosen.
		for (i = scanStart() ; i < max ; i++)
			if (template[i] >= '0' && template[i] <= '9' && key <= template[i]) {
				caret = i;
				return i;
			}
		caret = 0;
		return nextDigit(key);
	}

	private int nextLatitude() {
		// Returns the first hemisphere place, or 0 if the template has none.
		for (int i = 0 ; i < max ; i++)
			if (template[i] == 'N' || template[i] == 'n' || template[i] == 'S')
				return i;
		return 0;
	}

	private int nextLongitude () {
		for (int i = 0 ; i < max ; i++)
			if (template[i] == 'E'|| template[i] == 'e' || template[i] == 'W')
				return i;
		return 0;
	}

	private int nextDegree() {
		int i;
		for (i = scanStart() ; i < max ; i++)
			if (template[i] == '°') {
				caret = i;
				return i;
			}
		// Wraps to the start and searches again from 0.
		caret = 0;
		return nextDegree();
	}

	private int nextPoint() {
		int i;
		for (i = scanStart() ; i < max ; i++)
			if (template[i] == '.' || template[i] == ',') {
				caret = i;
				return i;
			}
		caret = 0;
		return nextPoint();
	}

	private void set(int pos, char key) {

		// Writes beyond the template's width are ignored.
		if (pos < max) {
			if (text[pos] != key)
				edited = true;
			text[pos] = key;
			caret = pos;
		}
	}

	private void move() {

		// Advances and skips spaces and quote marks, which never take input; the caret may end at
		// max.
		if (caret < max)
			caret++;
		while (caret < max
				&& (template[caret] == ' ' || template[caret] == '\'' || template[caret] == '\"'))
			caret++;
	}

	private void previous() {

		// Steps back past spaces and quote marks, stopping at 0.
		if (caret > 0)
			caret--;
		while (caret > 0
				&& (template[caret] == ' ' || template[caret] == '\'' || template[caret] == '\"'))
			caret--;
	}

	private boolean decimal(int i) {
		return (template[i] >= '0' && template[i] <= '9');
	}

	private boolean point(int i) {
		return (template[i]=='.' || template[i]==',' || template[i]=='°');
	}

	private int floatingPoint() {
		int i;
		for (i = caret ; decimal(i) && i < max ; i++);
		if (point(i))
			return i;
		return -1;
	}

	private void scroll() {
		int p = caret;
		do p--; while (decimal(p) && p > 1);
		for (p++ ; p < caret ; p++)
			text[p] = text[p+1];
		caret--;
	}

	public void overwrite(char key) {

		switch (key) {
		case ('<'):
		case ('\b'):
			// Backspace and '<' only move the caret back and return, so they skip the forward move
			// below.
			previous();
			return;
		case ('N'):
		case ('S'):
			set(nextLatitude(), key);
			break;
		case ('E'):
		case ('W'):
			set(nextLongitude(), key);
			break;
		case ('.'):
		case (','):
			// Point and degree keys only jump to that separator, and move then steps past it.
			caret = nextPoint();
			break;
		case ('°'):
		case ('o'):
			caret = nextDegree();
			break;
		case ('0'):
		case ('1'):
		case ('2'):
		case ('3'):
		case ('4'):
		case ('5'):
		case ('6'):
		case ('7'):
		case ('8'):
		case ('9'):
			set(nextDigit(key), key);
			break;
		}

		// Every key other than backspace and '<' ends by stepping forward. For example, key '1' at
		// caret -1 on "399.9°" writes place 0 and leaves the caret on place 1.
		move();
	}

}
