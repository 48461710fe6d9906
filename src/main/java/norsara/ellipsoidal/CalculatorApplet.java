/*
 * Applet that hosts a VersionPanel and moves keyboard focus to it during init.
 */
package norsara.ellipsoidal;

import javax.swing.JApplet;
import javax.swing.JPanel;

public class CalculatorApplet extends JApplet {

	JPanel panel = new VersionPanel();

	public CalculatorApplet() {
		super();
		add(panel);
	}

	public void init() {
		super.init();
		panel.requestFocusInWindow();
	}

}
