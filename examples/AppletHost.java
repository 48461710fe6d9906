import javax.swing.JFrame;

import norsara.ellipsoidal.CalculatorApplet;

/**
 * Stands in for a browser: does an applet host's part, creating the applet, putting it in a
 * window, calling init() and start() and showing it.
 */
public class AppletHost {

	public static void main(String[] args) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				CalculatorApplet applet = new CalculatorApplet();
				JFrame frame = new JFrame("CalculatorApplet");
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.add(applet);
				applet.init();
				applet.start();
				frame.pack();
				frame.setVisible(true);
			}
		});
	}

}
