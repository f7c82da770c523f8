/*
 * Screen for the number display format and rounding digit count: load copies stored settings 24
 * and 25 into the widgets, and OK writes them back to both the settings map and the shared Config
 * before refreshing the calculator face.
 */
package unnamed;

import calc.Stud;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class FormatForm extends BaseForm
{
	private ChoiceGroup formatChoice = new ChoiceGroup("Формат записи:", Choice.EXCLUSIVE);
	private TextField roundingField;

	public FormatForm()
	{
		super("Формат записи:");
		
		formatChoice.append("Нет", null);
		formatChoice.append("Фикс. точка", null);
		formatChoice.append("Инженерный", null);
		formatChoice.append("Экспонента", null);
		
		roundingField = new TextField("Округление:", null, 2, TextField.NUMERIC);
		append(formatChoice);
		append(roundingField);

		addCommand(Settings.okCommand);
		addCommand(Settings.cancelCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable disp)
	{
		if (command == Settings.okCommand)
		{
			Settings.getDefaults().format = formatChoice.getSelectedIndex();
			setInt((byte) 24, formatChoice.getSelectedIndex());
			
			
			// An empty or non-numeric field throws before either write, so both rounding values
			// keep their old numbers while the format change above stays.
			try
			{
				Settings.getDefaults().roundingDigits = Integer.parseInt(roundingField.getString());
				setInt((byte) 25, Integer.parseInt(roundingField.getString()));
			}
			catch (NumberFormatException e)
			{
			}
		
			Stud.getCalcFace().refresh();
		}
		// Reached for OK and Cancel alike; Cancel changes nothing.
		Stud.setCurrentDisp(Stud.getCalcFace());
	}

	public final void load()
	{
		formatChoice.setSelectedIndex(getInt((byte) 24), true);
		roundingField.setString(Integer.toString(getInt((byte) 25)));
	}
}
