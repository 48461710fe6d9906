/*
 * Drives a CalculatorPanel with typed keys and button clicks, then reads its display, message and
 * pending lines. Keys p, b and d pick a kind of value, digits and marks fill the template's slots,
 * and +, - and * push an operand. Each = pops one operand, so a second operand can be computed
 * while the first waits.
 */
package norsara.ellipsoidal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;

import org.junit.Before;
import org.junit.Test;

public class CalculatorPanelTest {

	/**
	 * Typed into PolarDM slots: "S37570620" becomes S37° 57.0620'. P2 has no p because it is typed
	 * over the Position still shown after "-".
	 */
	static final String P1 = "pS37570620E144254921", P2 = "S37391693E143555897";
	/**
	 * The first two positions make a Pair. A Pair has no slots, so "1" shows its first position as
	 * a template to type the third over. The final "=" adds that position to the pending Pair.
	 */
	static final String TRIANGLE = "pN55421150E012262140+N55529150E012422470=+1N55583460E012247120=";

	CalculatorPanel panel;

	@Before
	public void setUp() {
		// Projection, datum and north are static on Position and the lists change them, so each
		// test starts from PolarDM, WGS-84 and true north.
		Position.projection = new PolarDM();
		Position.setDatum(Datum.find("WGS-84"));
		Position.north.model = new True();
		panel = new CalculatorPanel();
	}

	void type(String keys) {
		type(panel, keys);
	}

	/** Types the keys as the keyboard does, through the panel's key listener. */
	static void type(CalculatorPanel panel, String keys) {
		for (char key : keys.toCharArray())
			for (KeyListener listener : panel.getKeyListeners())
				listener.keyTyped(new KeyEvent(panel, KeyEvent.KEY_TYPED, 0, 0,
						KeyEvent.VK_UNDEFINED, key));
	}

	String shown() {
		return panel.text.getText();
	}

	/**
	 * Searches nested containers depth first and returns the first button whose text matches.
	 */
	static JButton button(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JButton && text.equals(((JButton) component).getText()))
				return (JButton) component;
			if (component instanceof Container && button((Container) component, text) != null)
				return button((Container) component, text);
		}
		return null;
	}

	@Test
	public void typesPositionBearingAndDistanceWithTheCaret() {
		type(P1);
		assertEquals("S37° 57.0620'  E144° 25.4921'|", shown());
		type("b0457");
		assertEquals("045.7|°", shown());
		// Two '<' move the caret back over the 7 and the point. '\b' then steps back over the 5,
		// and 9 overwrites it. On the distance, '.' jumps past the point after 1 and 2.
		type("<<");
		assertEquals("045|.7°", shown());
		type("\b9");
		assertEquals("049|.7°", shown());
		button(panel, "d").doClick();
		button(panel, "1").doClick();
		button(panel, "2").doClick();
		button(panel, ".").doClick();
		button(panel, "5").doClick();
		assertEquals("1200.5|000km", shown());
	}

	@Test
	public void aDigitAboveItsSlotGoesToTheNextSlot() {
		// A bearing's hundreds slot cannot hold 7, so a 0 is written there and the 7 goes into the
		// tens slot.
		type("b7");
		assertEquals("07|0.0°", shown());
	}

	@Test
	public void inverseProblem() {
		type(P1 + "-" + P2 + "=");
		assertEquals("306.9°  0054.9723km", shown());
		assertTrue(panel.value instanceof Leg);
	}

	@Test
	public void directProblem() {
		type("b0450+d00100000=");
		assertEquals("045.0°  0010.0000km", shown());
		type("+pN55000000E012000000=");
		assertEquals("N55° 03.8081'  E012° 06.6402'", shown());
		// Position + Leg, the leg computed while the position waits.
		type("pN55000000E012000000+b0450+d00100000==");
		assertEquals("N55° 03.8081'  E012° 06.6402'  045.1°", shown());
		// Along the inverse problem's leg to its end.
		type(P1 + "-" + P2 + "=+" + P1 + "=");
		assertEquals("S37° 39.1693'  E143° 55.5897'", shown());
	}

	@Test
	public void legPlusLeg() {
		// 10 km east plus 10 km north gives 045.0° and about 10 * sqrt(2) = 14.1421 km.
		type("b0900+d00100000=+b0000+d00100000==");
		assertEquals("045.0°  0014.1421km", shown());
	}

	@Test
	public void lines() {
		String line = "pN55000000E015000000+b0200=";
		type(line);
		assertEquals("N55° 00.0000'  E015° 00.0000'  020.0°", shown());
		type("*N55000000E0120000000450=");
		assertEquals("N57° 25.0592'  E016° 38.2354'", shown());
		type(line + "*pN55000000E012000000=");
		assertEquals("N54° 28.6777'  E014° 40.4390'  289.7°", shown());
		type("pN55000000E012000000*" + line + "=");
		assertEquals("N55° 00.0000'  E012° 00.0000'  107.6°", shown());
		type("pN55000000E012000000*N56000000E012000000=");
		assertEquals("N55° 30.0012'  E012° 00.0000'  000.0°", shown());
	}

	@Test
	public void circles() {
		String circle = "pN55312470E010164980+d00110000=";
		type(circle);
		assertEquals("N55° 31.2470'  E010° 16.4980'  0011.0000km", shown());
		type("*N55247790E00957588000290000=");
		assertEquals("Two Positions", shown());
		type("2");
		assertEquals("N55° 37.0756'  E010° 14.5889'", shown());
		type(circle + "*pN55312470E010100000+b0000==1");
		assertEquals("N55° 26.6074'  E010° 10.0000'", shown());
		type(circle + "+d00010000=");
		assertEquals("N55° 31.2470'  E010° 16.4980'  0012.0000km", shown());
		type(circle + "-d00010000=");
		assertEquals("N55° 31.2470'  E010° 16.4980'  0010.0000km", shown());
	}

	@Test
	public void triangle() {
		type(TRIANGLE);
		assertEquals("Three Positions", shown());
		type("3");
		assertEquals("N55° 58.3460'  E012° 24.7120'", shown());
		type(TRIANGLE + "c");
		assertEquals("N55° 50.3124'  E012° 28.2727'  0015.3629km", shown());
		type(TRIANGLE + "i");
		assertEquals("N55° 51.8382'  E012° 31.9715'  0006.9353km", shown());
		type(TRIANGLE + "g");
		assertEquals("N55° 51.1297'  E012° 31.0551'", shown());
	}

	@Test
	public void aPairOrTripletIsNotEdited() {
		type(TRIANGLE + "7N.<");
		assertEquals("Three Positions", shown());
		// A Pair is selected only by 1 or 2, so "3" changes nothing. "-=" takes the Pair with
		// itself and gives the leg between its positions, about 111 km due north for one degree.
		type("pN55000000E012000000+N56000000E012000000=3");
		assertEquals("Two Positions", shown());
		type("-=");
		assertEquals("000.0°  0111.3327km", shown());
	}

	@Test
	public void eachFormatTypedAndShown() {
		String[][] formats = {
				{ "N095993109E026179939", "N0.95993109  E0.26179939" },
				{ "N55000000E015000000", "N55.000000°  E015.000000°" },
				{ "N55000000E015000000", "N55° 00.0000'  E015° 00.0000'" },
				{ "N55000000E015000000", "N55° 00' 00.00\"  E015° 00' 00.00\"" },
				{ "336094791500000", "33U N:6094791 E:500000" } };
		for (int i = 0 ; i < formats.length ; i++) {
			panel.format.setSelectedIndex(i);
			type("p\u001b" + formats[i][0] + "p");
			assertEquals(formats[i][1], shown());
			panel.format.setSelectedIndex((i + 1) % formats.length);
			panel.format.setSelectedIndex(i);
			assertEquals(formats[i][1], shown());
		}
	}

	@Test
	public void southAndWestOfZeroKeepTheirSign() {
		type("pS00300000W000060000p");
		assertEquals("S00° 30.0000'  W000° 06.0000'", shown());
		panel.format.setSelectedIndex(3);
		assertEquals("S00° 30' 00.00\"  W000° 06' 00.00\"", shown());
	}

	@Test
	public void datum() {
		type("pN55000000E012000000");
		panel.datum.setSelectedItem("ED50");
		assertEquals("N55° 00.0372'  E012° 00.0729'", shown());
		panel.datum.setSelectedItem("WGS-84");
		assertEquals("N55° 00.0000'  E012° 00.0000'", shown());
	}

	@Test
	public void north() {
		// The first bearing is typed as true 090.0° and shown against magnetic north, the second
		// is typed as magnetic and shown as true. Either way the shift is about 4.2° east, near
		// ModelTest's value at 56.15°, 10.2°.
		type("pN56090000E010120000+b0900=");
		panel.north.setSelectedItem("Magnetic");
		assertEquals("N56° 09.0000'  E010° 12.0000'  085.8°", shown());
		type("pN56090000E010120000+b0900=");
		panel.north.setSelectedItem("True");
		assertEquals("N56° 09.0000'  E010° 12.0000'  094.2°", shown());
	}

	@Test
	public void escapeClears() {
		type(P1 + "\u001b");
		assertEquals("N00° 00.0000'  E000° 00.0000'", shown());
	}

	@Test
	public void anUnsupportedCombinationChangesNothing() {
		// Bearing + Circle gives null, so the Bearing and its operator go back on the stacks and
		// the Circle stays shown.
		type("b0450+pN55000000E012000000+d00100000==");
		assertEquals("Bearing + Circle is not offered", panel.message.getText());
		assertEquals("N55° 00.0000'  E012° 00.0000'  0010.0000km", shown());
		assertEquals("045.0° +", panel.pending.getText());
		type("c");
		assertEquals("c on a Circle is not offered", panel.message.getText());
	}

	@Test
	public void aMarkThatTheTemplateLacksIsIgnored() {
		// The distance template has no degree sign, so 'o' is ignored, and ',' acts as the point.
		// On the zero position's UTM text, S, '.' and W change nothing.
		type("d5o,");
		assertEquals("5000.|0000km", shown());
		panel.format.setSelectedIndex(4);
		type("pS.W");
		assertEquals("31N N:0000000 E:166021", shown());
	}

}
