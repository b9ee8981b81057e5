/*
 * Shows an on-screen numeric keypad dialog for editing one value held in a ValueStore. Keypad
 * buttons edit the text in display; ENTER parses that text as a double, normalises it and makes it
 * the stored value shown in the read-only previousField; the "-//-" button writes the stored value
 * into the ValueStore and hides the dialog. One shared listener routes every button to its handler
 * by comparing the event source, and window closing is only logged. The dialog starts hidden;
 * callers set a ValueStore, show it, and read the store afterwards.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TouchScreenTextField extends Dialog {

	// declare the stored value
	protected ValueStore valueStore = new ValueStore();

	/**
	 * The last committed value, not the text being typed; changed only through setStoredValue,
	 * from ENTER or setValueStore.
	 */
	String storedValue = "";

	String labelText = "";

	// ***************************************************
	// *
	// * Variables
	// *
	// ***************************************************
	// *
	// *********************************** Frame
	// ** GUI Declarations *****************************
	// *********************************** Frame

	TextField display = new TextField();

	/**
	 * Read-only field mirroring storedValue, so the user sees the current value beside the one
	 * being typed.
	 */
	TextField previousField = new TextField();

	Label label = new Label();

	Button enterButton = new Button();

	Button backspaceButton = new Button();

	/**
	 * Labelled "-//-", this is the button that hands storedValue to the store and hides the
	 * dialog.
	 */
	Button okButton = new Button();

	Button decimalButton = new Button();

	Button zeroButton = new Button();

	Button signButton = new Button();

	Button nineButton = new Button();

	Button eightButton = new Button();

	Button sevenButton = new Button();

	Button sixButton = new Button();

	Button fiveButton = new Button();

	Button fourButton = new Button();

	Button threeButton = new Button();

	Button twoButton = new Button();

	Button oneButton = new Button();

	// ***************************************************
	// *
	// * Class constructor methods
	// *
	// ***************************************************

	public TouchScreenTextField(Frame parent) {
		// Builds every component and listener; the other constructors all chain to this one.
		super(parent);
		// *************************************** Frame
		// ** GUI Initializations *************************
		// *************************************** Frame
		setLayout(null);
		// With the null layout every component is placed by the pixel bounds below, all of which
		// fit in the 570 by 560 size.
		setBackground(new Color(204, 213, 220));
		setSize(570, 560);
		// Starts hidden; a caller must make it visible.
		setVisible(false);
		add(display);
		display.setBackground(Color.white);
		display.setFont(new Font("Helvetica", Font.BOLD, 20));
		// The typing field sits right of previousField on the same row at y 120.
		display.setBounds(264, 120, 204, 38);
		previousField.setEditable(false);
		add(previousField);
		previousField.setBackground(Color.lightGray);
		previousField.setFont(new Font("Helvetica", Font.BOLD, 20));
		previousField.setBounds(24, 120, 228, 38);
		label.setText("Label");
		label.setAlignment(Label.CENTER);
		add(label);
		label.setBackground(Color.orange);
		label.setFont(new Font("Helvetica", Font.BOLD, 24));
		label.setBounds(24, 24, 516, 24);
		// The keypad is a grid with columns at x 24, 120 and 216 and rows at y 192, 276, 360 and
		// 444, digits 1 to 3 on top like a phone pad, and ENTER, backspace and "-//-" stacked in a
		// column at x 336.
		enterButton.setLabel("ENTER");
		add(enterButton);
		enterButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		enterButton.setBounds(336, 444, 110, 72);
		// **********
		backspaceButton.setLabel("<-");
		add(backspaceButton);
		backspaceButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		backspaceButton.setBounds(336, 324, 110, 72);
		// **********
		okButton.setLabel("-//-");
		add(okButton);
		okButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		okButton.setBounds(336, 192, 110, 72);
		decimalButton.setLabel(".");
		add(decimalButton);
		decimalButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		decimalButton.setBounds(216, 444, 86, 74);
		zeroButton.setLabel("0");
		add(zeroButton);
		zeroButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		zeroButton.setBounds(120, 444, 86, 74);
		signButton.setLabel("+/-");
		add(signButton);
		signButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		signButton.setBounds(24, 444, 86, 74);
		nineButton.setLabel("9");
		add(nineButton);
		nineButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		nineButton.setBounds(216, 360, 86, 74);
		eightButton.setLabel("8");
		add(eightButton);
		eightButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		eightButton.setBounds(120, 360, 86, 74);
		this.sevenButton.setLabel("7");
		add(this.sevenButton);
		this.sevenButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		this.sevenButton.setBounds(24, 360, 86, 74);
		sixButton.setLabel("6");
		add(sixButton);
		sixButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		sixButton.setBounds(216, 276, 86, 74);
		fiveButton.setLabel("5");
		add(fiveButton);
		fiveButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		fiveButton.setBounds(120, 276, 86, 74);
		fourButton.setLabel("4");
		add(fourButton);
		fourButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		fourButton.setBounds(24, 276, 86, 74);
		threeButton.setLabel("3");
		add(threeButton);
		threeButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		threeButton.setBounds(216, 192, 86, 74);
		twoButton.setLabel("2");
		add(twoButton);
		twoButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		twoButton.setBounds(120, 192, 86, 74);
		oneButton.setLabel("1");
		add(oneButton);
		oneButton.setFont(new Font("Helvetica", Font.BOLD, 20));
		oneButton.setBounds(24, 192, 86, 74);
		// end GUI initializations
		this.setTitle("TouchScreenTextFieldR");

		// ***************************************************
		// *
		// * Listener registrations
		// *
		// ***************************************************
		// ********************** window event registration
		// window listener
		this.addWindowListener(new WindowAdapter() {
			// Only logs: an AWT Dialog does not close by itself, so the dialog stays up; within
			// this class only confirmAndHide hides it.
			public void windowClosing(WindowEvent e) {
				if (e.getSource() == TouchScreenTextField.this) {
					TouchScreenTextField.this.ignoreWindowClose(e);
				}
			}
		});
		// ********************** action event registration
		// ********************** button controllers
		ActionListener myActionListener = new ActionListener() {
			// Compares the source by identity against each button field; an event from any other
			// source is ignored.
			public void actionPerformed(ActionEvent e) {
				Object src = e.getSource();
				if (src == TouchScreenTextField.this.oneButton) {
					TouchScreenTextField.this.onOneClicked(e);
				} else if (src == TouchScreenTextField.this.twoButton) {
					TouchScreenTextField.this.onTwoClicked(e);
				} else if (src == TouchScreenTextField.this.threeButton) {
					TouchScreenTextField.this.onThreeClicked(e);
				} else if (src == TouchScreenTextField.this.fourButton) {
					TouchScreenTextField.this.onFourClicked(e);
				} else if (src == TouchScreenTextField.this.fiveButton) {
					TouchScreenTextField.this.onFiveClicked(e);
				} else if (src == TouchScreenTextField.this.sixButton) {
					TouchScreenTextField.this.onSixClicked(e);
				} else if (src == TouchScreenTextField.this.sevenButton) {
					TouchScreenTextField.this.onSevenClicked(e);
				} else if (src == TouchScreenTextField.this.eightButton) {
					TouchScreenTextField.this.onEightClicked(e);
				} else if (src == TouchScreenTextField.this.nineButton) {
					TouchScreenTextField.this.onNineClicked(e);
				} else if (src == TouchScreenTextField.this.signButton) {
					TouchScreenTextField.this.onSignClicked(e);
				} else if (src == TouchScreenTextField.this.zeroButton) {
					TouchScreenTextField.this.onZeroClicked(e);
				} else if (src == TouchScreenTextField.this.decimalButton) {
					TouchScreenTextField.this.onDecimalClicked(e);
				} else if (src == TouchScreenTextField.this.okButton) {
					TouchScreenTextField.this.onOkClicked(e);
				} else if (src == TouchScreenTextField.this.backspaceButton) {
					TouchScreenTextField.this.onBackspaceClicked(e);
				} else if (src == TouchScreenTextField.this.enterButton) {
					TouchScreenTextField.this.onEnterClicked(e);
				}
			}
		};

		// Each button gets the same listener instance, so adding a button means adding a branch
		// above and a registration here.
		this.oneButton.addActionListener(myActionListener);
		this.twoButton.addActionListener(myActionListener);
		this.threeButton.addActionListener(myActionListener);
		this.fourButton.addActionListener(myActionListener);
		this.fiveButton.addActionListener(myActionListener);
		this.sixButton.addActionListener(myActionListener);
		this.sevenButton.addActionListener(myActionListener);
		this.eightButton.addActionListener(myActionListener);
		this.nineButton.addActionListener(myActionListener);
		this.signButton.addActionListener(myActionListener);
		this.zeroButton.addActionListener(myActionListener);
		this.decimalButton.addActionListener(myActionListener);
		this.okButton.addActionListener(myActionListener);
		this.backspaceButton.addActionListener(myActionListener);
		this.enterButton.addActionListener(myActionListener);
		// end listener registrations
	}

	/**
	 * Chains to the base constructor, so layout and listeners are in place before modality is set.
	 */
	public TouchScreenTextField(Frame parent, boolean modal) {
		this(parent);
		this.setModal(modal);
	}

	public TouchScreenTextField(Frame parent, String title, boolean modal) {
		this(parent, modal);
		this.setTitle(title);
	}

	/**
	 * Needs a non-null store, since setValueStore reads its label and value at once.
	 */
	public TouchScreenTextField(Frame parent, String title, boolean modal, ValueStore vs) {
		this(parent, title, modal);
		setValueStore(vs);
	}

	public void setValueStore(ValueStore vs) {
		// vs.label and vs.getValue() are read immediately, so a null store throws
		// NullPointerException here.
		valueStore = vs;
		this.setLabelText(valueStore.label);
		this.setStoredValue(valueStore.getValue());
	}

	/**
	 * Updates the field and its mirror together and leaves display as it is.
	 */
	public void setStoredValue(String aValue) {
		storedValue = aValue;
		previousField.setText(storedValue);
	}

	public void setLabelText(String aValue) {
		// Sets the orange heading above both fields.
		labelText = aValue;
		label.setText(labelText);
	}

	// let it be a non-closable dialog
	void ignoreWindowClose(WindowEvent e) {
		System.out
				.println("!!!!!!this TouchScreenTextFieldR can't be closed so");
	}

	// ***************************************************
	// *
	// * Event controller methods
	// *
	// ***************************************************

	// *********************************** Frame **
	// GUI methods ************************
	// *********************************** Frame

	// ********************** button controllers

	void onOneClicked(ActionEvent e) {
		appendOne(e);
	}

	/**
	 * Appends with no length limit or check on leading zeros; ENTER's parse later turns e.g. "007"
	 * into "7". The other digit handlers follow the same pattern with their own digit.
	 */
	void appendOne(ActionEvent e) {
		try {
			display.setText(display.getText() + "1");
		} catch (Exception exception) {
		}
	}

	void onTwoClicked(ActionEvent e) {
		appendTwo(e);
	}

	void appendTwo(ActionEvent e) {
		try {
			display.setText(display.getText() + "2");
		} catch (Exception exception) {
		}
	}

	void onThreeClicked(ActionEvent e) {
		appendThree(e);
	}

	void appendThree(ActionEvent e) {
		try {
			display.setText(display.getText() + "3");
		} catch (Exception exception) {
		}
	}

	void onFourClicked(ActionEvent e) {
		appendFour(e);
	}

	void appendFour(ActionEvent e) {
		try {
			display.setText(display.getText() + "4");
		} catch (Exception exception) {
		}
	}

	void onFiveClicked(ActionEvent e) {
		appendFive(e);
	}

	void appendFive(ActionEvent e) {
		try {
			display.setText(display.getText() + "5");
		} catch (Exception exception) {
		}
	}

	void onSixClicked(ActionEvent e) {
		appendSix(e);
	}

	void appendSix(ActionEvent e) {
		try {
			display.setText(display.getText() + "6");
		} catch (Exception exception) {
		}
	}

	void onSevenClicked(ActionEvent e) {
		appendSeven(e);
	}

	void appendSeven(ActionEvent e) {
		try {
			display.setText(display.getText() + "7");
		} catch (Exception exception) {
		}
	}

	void onEightClicked(ActionEvent e) {
		appendEight(e);
	}

	void appendEight(ActionEvent e) {
		try {
			display.setText(display.getText() + "8");
		} catch (Exception exception) {
		}
	}

	void onNineClicked(ActionEvent e) {
		appendNine(e);
	}

	void appendNine(ActionEvent e) {
		try {
			display.setText(display.getText() + "9");
		} catch (Exception exception) {
		}
	}

	void onSignClicked(ActionEvent e) {
		toggleSign(e);
	}

	/**
	 * Flips a leading minus: "12" becomes "-12", "-12" becomes "12", and an empty display becomes
	 * "-", which ENTER then cannot parse.
	 */
	void toggleSign(ActionEvent e) {
		try {
			String displaycontent = display.getText();
			String newText = "";
			if (displaycontent.startsWith("-")) {
				newText = displaycontent.substring(1);
			} else {
				newText = "-" + display.getText();
			}
			display.setText(newText);
		} catch (Exception exception) {
		}
	}

	void onZeroClicked(ActionEvent e) {
		appendZero(e);
	}

	void appendZero(ActionEvent e) {
		try {
			display.setText(display.getText() + "0");
		} catch (Exception exception) {
		}
	}

	void onDecimalClicked(ActionEvent e) {
		appendDecimal(e);
	}

	void appendDecimal(ActionEvent e) {
		try {
			// Allows only one decimal point; "3.1" plus "." stays "3.1", while an empty display
			// becomes ".", which ENTER also rejects.
			if (display.getText().indexOf(".") >= 0) {
				return;
			}
			display.setText(display.getText() + ".");
		} catch (Exception exception) {
		}
	}

	void onOkClicked(ActionEvent e) {
		confirmAndHide(e);
	}

	/**
	 * Passes storedValue, not the display text, so digits typed without ENTER stay in display and
	 * are not written to the store.
	 */
	void confirmAndHide(ActionEvent e) {
		try {
			// hand the stored value back to the value store, then hide
			valueStore.setValue(storedValue);
			this.setVisible(false);
		} catch (Exception exception) {
		}
	}

	void onBackspaceClicked(ActionEvent e) {
		deleteLastChar(e);
	}

	void deleteLastChar(ActionEvent e) {
		try {
			// An empty display is left alone, avoiding substring with end index -1.
			if (display.getText().length() == 0) {
				return;
			}
			String newDisplayText = display.getText().substring(0,
					display.getText().length() - 1);
			display.setText(newDisplayText);
		} catch (Exception exception) {
		}
	}

	void onEnterClicked(ActionEvent e) {
		commitValue(e);
	}

	void commitValue(ActionEvent e) {
		// Text that does not parse, such as "", "-" or ".", throws NumberFormatException, which is
		// swallowed: storedValue and display then stay as they were.
		String testString = display.getText();
		try {
			if (testString != null) {
				// For example "12.50" parses to 12.5 and is stored as "12.5", and "100" goes
				// through 1E+2 and is stored as "100".
				double value = Double.parseDouble(display.getText().trim());
				// plain digits, no exponent; drop a trailing ".0" so whole numbers show without decimals
				String s = java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
				if (s.endsWith(".0")) {
					s = s.substring(0, s.length() - 2);
				}
				setStoredValue(s);
				// clear the textfield
				display.setText("");
			}
		} catch (Exception exception) {
		}
	}

} // end class TouchScreenTextField
