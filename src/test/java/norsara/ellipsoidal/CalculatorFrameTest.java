/*
 * Tests the calculator window and the applet path as a host runs it, using the real mouse and
 * keyboard through Robot, which needs a screen. It also tests the frame's Copy and Paste buttons
 * through the system clipboard. Each test disposes the frame it shows.
 */
package norsara.ellipsoidal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class CalculatorFrameTest {

	/** Clicks the component and types 5 with the real mouse and keyboard. */
	static void clickAndType(JComponent component) throws Exception {
		// Events are 50 ms apart, and waiting for idle first lets the window finish showing. The
		// click lands mid-width, 20 px below the top, where the panel's mouse listener takes focus
		// so the 5 reaches its key listener.
		Robot robot = new Robot();
		robot.setAutoDelay(50);
		robot.waitForIdle();
		Point point = component.getLocationOnScreen();
		robot.mouseMove(point.x + component.getWidth() / 2, point.y + 20);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.keyPress(KeyEvent.VK_5);
		robot.keyRelease(KeyEvent.VK_5);
		robot.waitForIdle();
		// The empty task runs only after the events already queued, so the label holds the typed
		// key before the caller reads it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Returns null until main has shown a CalculatorFrame; the test polls it every 50 ms.
	 */
	static CalculatorFrame started() {
		for (Frame frame : Frame.getFrames())
			if (frame instanceof CalculatorFrame && frame.isVisible())
				return (CalculatorFrame) frame;
		return null;
	}

	@Test
	public void startsTheWindow() throws Exception {
		CalculatorFrame.main(new String[0]);
		while (started() == null)
			Thread.sleep(50);
		CalculatorFrame frame = started();
		assertEquals("Norsara Geodetic Calculator β20", frame.getTitle());
		assertEquals("Copy", frame.jButton2.getText());
		assertEquals("Paste", frame.jButton3.getText());
		assertEquals("Exit", frame.jButton1.getText());
		CalculatorPanel panel = (CalculatorPanel) frame.jPanel1;
		clickAndType(panel);
		// The 5 went into a fresh position's first digit slot, and the caret mark follows it.
		assertEquals("N5|0° 00.0000'  E000° 00.0000'", panel.text.getText());
		frame.dispose();
	}

	@Test
	public void appletStartsAsTheHostStartsIt() throws Exception {
		final CalculatorApplet applet = new CalculatorApplet();
		final JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.add(applet);
				applet.init();
				applet.start();
				frame.pack();
				frame.setVisible(true);
			}
		});
		// The applet's panel is a VersionPanel whose border title is the version and whose first
		// child is the calculator.
		VersionPanel version = (VersionPanel) applet.panel;
		assertEquals(VersionPanel.version, ((TitledBorder) version.getBorder()).getTitle());
		CalculatorPanel panel = (CalculatorPanel) version.getComponent(0);
		clickAndType(panel);
		assertEquals("N5|0° 00.0000'  E000° 00.0000'", panel.text.getText());
		frame.dispose();
	}

	@Test
	public void copyAndPasteThroughTheFrameButtons() throws Exception {
		CalculatorFrame frame = new CalculatorFrame();
		CalculatorPanel panel = (CalculatorPanel) frame.jPanel1;
		CalculatorPanelTest.type(panel, CalculatorPanelTest.P1);
		frame.jButton2.doClick();
		String copied = "S37° 57.0620'  E144° 25.4921'";
		assertEquals(copied, Toolkit.getDefaultToolkit().getSystemClipboard()
				.getData(DataFlavor.stringFlavor));
		CalculatorPanelTest.type(panel, "\u001b");
		frame.jButton3.doClick();
		assertEquals(copied, panel.text.getText());
		assertTrue(panel.value instanceof Position);

		// The shown Position's formatter cannot read a leg's text, so Paste keeps the value and
		// reports the failure.
		Toolkit.getDefaultToolkit().getSystemClipboard()
				.setContents(new StringSelection("306.9°  0054.9723km"), null);
		frame.jButton3.doClick();
		assertEquals("The clipboard holds no Position", panel.message.getText());
		assertEquals(copied, panel.text.getText());
		frame.dispose();
	}

}
