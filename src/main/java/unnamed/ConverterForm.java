/*
 * Shows one stored number in four text fields, as decimal, hex, octal and binary. The constructor
 * builds the fields once and `load` refills them from the string at index 40 each time it is
 * called. Any command then returns the display to the calculator face.
 */
package unnamed;

import calc.Stud;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class ConverterForm extends BaseForm {

	private TextField decimalField;
	private TextField hexField;
	private TextField octalField;
	private TextField binaryField;
	
	public ConverterForm() {
		super("Answer:");
		decimalField = new TextField("DEC:", "", 255, TextField.ANY);
		hexField = new TextField("HEX:", "", 255, TextField.ANY);
		octalField = new TextField("OCT:", "", 255, TextField.ANY);
		binaryField = new TextField("BIN:", "", 255, TextField.ANY);
		this.append(decimalField);
		this.append(hexField);
		this.append(octalField);
		this.append(binaryField);
		// Cancel is the only command added, so `commandAction` does not need to check which
		// command fired.
		this.addCommand(Settings.cancelCommand);
		this.setCommandListener(this);
	}

	// Shows the stored value (read in base 10) in decimal, hex, octal and binary
	public final void load() {
		// The text in the fields is never read back, so edits made there are lost on the next
		// load.
		NumberValue answer = new NumberValue(this.getString((byte) 40), 
				10);
		decimalField.setString(answer.toRadixString(10));
		hexField.setString(answer.toRadixString(16));
		octalField.setString(answer.toRadixString(8));
		binaryField.setString(answer.toRadixString(2));
	}

	public final void commandAction(Command c, Displayable disp) {
		Stud.setCurrentDisp(Stud.getCalcFace());
	}
}
