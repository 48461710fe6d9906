/*
 * Swing panel that wraps the calculator panel in a titled border showing the version text in
 * italic Tahoma.
 */
package norsara.ellipsoidal;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class VersionPanel extends JPanel {

	static String version = "Norsara Geodetic Calculator β20";

	public VersionPanel() {
		// The layout must be set before adding, so that BorderLayout registers the calculator
		// panel in its center region.
		initComponents();
		add(new CalculatorPanel());
		setBorder(new TitledBorder(null, version, TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.ITALIC,
						11)));
	}

	private void initComponents() {
		setLayout(new BorderLayout());
	}
}
