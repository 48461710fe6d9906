package norsara.ellipsoidal;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParsePosition;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The calculator: the pending operand with its operator, the display of the value being typed or
 * the last result, a message line, a button for each key and the lists of position format, datum
 * and north. Typed keys and the buttons both go to key().
 */
public class CalculatorPanel extends JPanel {

	static String keys = "pbd\u001b789+456-123*0.\u00B0=NSEW<cig";
	static String editing = "0123456789NSEW.,\u00B0o<\b";
	static String[] formats = { "Polar", "PolarD", "PolarDM", "PolarDMS", "UTM" };
	static Projection[] projections = { new Polar(), new PolarD(), new PolarDM(), new PolarDMS(),
			new UTM() };

	Geodetic value = new Position();
	Display display = new Display();
	/**
	 * First operands and their operators, so that a second operand may be computed before it is
	 * used.
	 */
	Stack<Geodetic> operands = new Stack<Geodetic>();
	Stack<Character> operators = new Stack<Character>();

	JLabel pending = new JLabel(" ");
	JLabel text = new JLabel();
	JLabel message = new JLabel(" ");
	JComboBox<String> format = new JComboBox<String>(formats);
	JComboBox<String> datum = new JComboBox<String>();
	JComboBox<String> north = new JComboBox<String>(new String[] { "True", "Magnetic" });

	public Action copy = new AbstractAction("Copy") {
		public void actionPerformed(ActionEvent evt) {
			Toolkit.getDefaultToolkit().getSystemClipboard()
					.setContents(new StringSelection(display.getString()), null);
			requestFocusInWindow();
		}
	};

	public Action paste = new AbstractAction("Paste") {
		public void actionPerformed(ActionEvent evt) {
			Geodetic pasted;
			try {
				String string = (String) Toolkit.getDefaultToolkit().getSystemClipboard()
						.getData(DataFlavor.stringFlavor);
				pasted = value.getFormatter().fromHuman(string, new ParsePosition(0));
			} catch (Exception x) {
				pasted = null;
			}
			if (pasted == null)
				message.setText("The clipboard holds no " + name(value));
			else
				show(pasted);
			requestFocusInWindow();
		}
	};

	public CalculatorPanel() {
		setLayout(new BorderLayout());
		setFocusable(true);
		Font font = new Font(Font.MONOSPACED, Font.PLAIN, 10);
		pending.setFont(font);
		text.setFont(font);
		JPanel lines = new JPanel(new GridLayout(3, 1));
		lines.add(pending);
		lines.add(text);
		lines.add(message);
		add(lines, BorderLayout.NORTH);

		JPanel buttons = new JPanel(new GridLayout(7, 4));
		for (int i = 0 ; i < keys.length() ; i++) {
			final char key = keys.charAt(i);
			JButton button = new JButton(key == '\u001b' ? "Esc" : String.valueOf(key));
			button.setFocusable(false);
			button.setMargin(new Insets(0, 0, 0, 0));
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					key(key);
				}
			});
			buttons.add(button);
		}
		add(buttons, BorderLayout.CENTER);

		for (int i = 0 ; i < Datum.datums.length ; i++)
			datum.addItem(Datum.datums[i].name);
		format.setSelectedItem("PolarDM");
		JPanel lists = new JPanel(new GridLayout(1, 3));
		JComboBox<?>[] boxes = { format, datum, north };
		for (int i = 0 ; i < boxes.length ; i++) {
			boxes[i].setFocusable(false);
			boxes[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					choose(evt.getSource());
				}
			});
			lists.add(boxes[i]);
		}
		add(lists, BorderLayout.SOUTH);

		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent evt) {
				key(evt.getKeyChar());
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				requestFocusInWindow();
			}
		});
		show(value);
	}

	static String name(Geodetic value) {
		return value.getClass().getSimpleName();
	}

	/**
	 * The value that a computation uses: the typed one when the display was edited, else the one
	 * shown.
	 */
	Geodetic current() {
		return display.isEdited() ? display.getValue() : value;
	}

	void show(Geodetic shown) {
		value = shown;
		display.setFormatter(shown);
		refresh();
	}

	void refresh() {
		text.setText(display.toString());
		pending.setText(operands.empty() ? " " : operands.peek() + " " + operators.peek());
	}

	public void key(char key) {
		message.setText(" ");
		// S and W are written where the template has N and E; o and , stand for the degree sign and
		// the point.
		char mark = key == 'S' ? 'N' : key == 'W' ? 'E'
				: key == 'o' ? '\u00B0' : key == ',' ? '.' : key;
		if (value instanceof Pair && (key == '1' || key == '2'))
			show(key == '1' ? ((Pair) value).first() : ((Pair) value).second());
		else if (value instanceof Triplet && key >= '1' && key <= '3') {
			Triplet triplet = (Triplet) value;
			show(key == '1' ? triplet.first() : key == '2' ? triplet.second() : triplet.third());
		} else if (editing.indexOf(key) >= 0) {
			// A Pair or Triplet has no slot to edit, and a mark that the template lacks would be
			// searched for without end.
			if (!(value instanceof Pair || value instanceof Triplet) && (Character.isDigit(key)
					|| key == '<' || key == '\b' || display.enableKey(mark))) {
				display.overwrite(key);
				refresh();
			}
		} else if ("+-*=\npbdcig\u001b".indexOf(key) >= 0)
			operate(key, current());
	}

	void operate(char key, Geodetic current) {
		Geodetic result = current;
		switch (key) {
		case '+':
		case '-':
		case '*':
			operands.push(current);
			operators.push(key);
			break;
		case '=':
		case '\n':
			if (operands.empty())
				break;
			Geodetic first = operands.pop();
			char operator = operators.pop();
			result = compute(first, operator, current);
			if (result == null) {
				operands.push(first);
				operators.push(operator);
				message.setText(name(first) + " " + operator + " " + name(current) + " is not offered");
				result = current;
			}
			break;
		case 'p':
			result = current.position();
			break;
		case 'b':
			result = current.bearing();
			break;
		case 'd':
			result = current.distance();
			break;
		case 'c':
		case 'i':
		case 'g':
			result = key == 'c' ? current.circumcenter()
					: key == 'i' ? current.incenter() : current.centroid();
			if (result == null) {
				message.setText(key + " on a " + name(current) + " is not offered");
				result = current;
			}
			break;
		case '\u001b':
			current.clear();
			break;
		}
		show(result);
	}

	/**
	 * Geodetic's overloads are chosen by the argument's compile-time type, so the value is cast to
	 * its own class here. Null is a combination that the model does not offer.
	 */
	static Geodetic compute(Geodetic first, char operator, Geodetic value) {
		if (value instanceof Bearing) {
			Bearing v = (Bearing) value;
			return operator == '+' ? first.add(v) : operator == '-' ? first.sub(v) : first.mul(v);
		} else if (value instanceof Distance) {
			Distance v = (Distance) value;
			return operator == '+' ? first.add(v) : operator == '-' ? first.sub(v) : first.mul(v);
		} else if (value instanceof Leg) {
			Leg v = (Leg) value;
			return operator == '+' ? first.add(v) : operator == '-' ? first.sub(v) : first.mul(v);
		} else if (value instanceof Position) {
			Position v = (Position) value;
			return operator == '+' ? first.add(v) : operator == '-' ? first.sub(v) : first.mul(v);
		} else if (value instanceof Line) {
			Line v = (Line) value;
			return operator == '+' ? first.add(v) : operator == '-' ? first.sub(v) : first.mul(v);
		} else if (value instanceof Circle) {
			Circle v = (Circle) value;
			return operator == '+' ? first.add(v) : operator == '-' ? first.sub(v) : first.mul(v);
		} else if (value instanceof Pair) {
			Pair v = (Pair) value;
			return operator == '+' ? first.add(v) : operator == '-' ? first.sub(v) : first.mul(v);
		} else if (value instanceof Triplet) {
			Triplet v = (Triplet) value;
			return operator == '+' ? first.add(v) : operator == '-' ? first.sub(v) : null;
		}
		return null;
	}

	/**
	 * A list was changed: the position format, the datum, to which the value's position is
	 * converted, or north. The value is then shown again in its new form.
	 */
	void choose(Object list) {
		Geodetic shown = current();
		if (list == format)
			Position.projection = projections[format.getSelectedIndex()];
		else if (list == datum) {
			Datum target = Datum.datums[datum.getSelectedIndex()];
			shown.position().convert(target);
			Position.setDatum(target);
		} else
			Position.north.model = north.getSelectedIndex() == 0 ? new True() : new Magnetic();
		show(shown);
	}

}
