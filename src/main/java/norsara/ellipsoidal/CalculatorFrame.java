/*
 * Desktop window with a CalculatorPanel in the centre, Copy and Paste buttons at the bottom left
 * and an Exit button at the bottom right. Copy and Paste forward to the panel's copy and paste
 * actions with a fresh ActionEvent whose source is the frame, so the panel does the clipboard
 * work. The constructor builds the layout before it sets the title and focuses the panel.
 */
package norsara.ellipsoidal;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CalculatorFrame extends JFrame {

	public CalculatorFrame() {
		initComponents();
		setTitle(VersionPanel.version);
		jPanel1.requestFocusInWindow();
	}

	public static void main(String[] args) {
		// Creates the frame on the event dispatch thread, as Swing components require.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new CalculatorFrame().setVisible(true);
			}
		});
	}

	/**
	 * jPanel1 is typed as JPanel, so the button handlers cast it back to CalculatorPanel to reach
	 * its copy and paste fields.
	 */
	private void initComponents() {
		jPanel1 = new norsara.ellipsoidal.CalculatorPanel();
		jPanel2 = new javax.swing.JPanel();
		jPanel3 = new javax.swing.JPanel();
		jButton2 = new javax.swing.JButton();
		jButton3 = new javax.swing.JButton();
		jPanel4 = new javax.swing.JPanel();
		jButton1 = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		jPanel1.setPreferredSize(new java.awt.Dimension(300, 375));
		getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

		jPanel2.setLayout(new java.awt.BorderLayout());

		jButton2.setText("Copy");
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jPanel3.add(jButton2);

		jButton3.setText("Paste");
		jButton3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton3ActionPerformed(evt);
			}
		});

		jPanel3.add(jButton3);

		// jPanel3 holds Copy and Paste on the west side of the south bar; jPanel4 holds Exit on
		// its east side.
		jPanel2.add(jPanel3, java.awt.BorderLayout.WEST);

		jButton1.setText("Exit");
		jButton1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		jButton1.setPreferredSize(new java.awt.Dimension(45, 25));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jPanel4.add(jButton1);

		jPanel2.add(jPanel4, java.awt.BorderLayout.EAST);

		getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

		// Sizes the window to the panel's 300 by 375 preferred size plus the button bar.
		pack();
	}

	private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
		((norsara.ellipsoidal.CalculatorPanel) jPanel1).paste.actionPerformed
				(new ActionEvent(this, 0, ""));
	}

	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		((norsara.ellipsoidal.CalculatorPanel) jPanel1).copy.actionPerformed
				(new ActionEvent(this, 0, ""));
	}

	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		// Ends the whole JVM, the same as closing the window under EXIT_ON_CLOSE.
		System.exit(0);
	}

	public JButton jButton1;
	public JButton jButton2;
	public JButton jButton3;
	public JPanel jPanel1;
	public JPanel jPanel2;
	public JPanel jPanel3;
	public JPanel jPanel4;

}
