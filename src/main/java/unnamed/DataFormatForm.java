/*
 * Settings form that chooses a data length of one, two or four bytes, stored as the choice index
 * 0-2 under setting key 27. OK saves the choice and refreshes the calculator, and any command
 * returns to it.
 */
package unnamed;

import calc.Stud;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class DataFormatForm extends BaseForm
{

  private ChoiceGroup lengthChoice;

  /** Creates a new instance of DataFormatForm */
  public DataFormatForm()
  {
    super("Формат записи:");

    lengthChoice = new ChoiceGroup("Длина:", ChoiceGroup.EXCLUSIVE);
    lengthChoice.append("1 байт", null);
    lengthChoice.append("2 байта", null);
    lengthChoice.append("4 байта", null);

    append(lengthChoice);

    addCommand(Settings.okCommand);
    addCommand(Settings.cancelCommand);
    setCommandListener(this);
  }

  public final void load()
  {
    // Shows the stored index as the current choice each time the form is loaded.
    lengthChoice.setSelectedIndex(getInt((byte) 27), true);
  }

  public final void commandAction(Command c, Displayable d)
  {
    if (c == Settings.okCommand)
    {
      setInt((byte) 27, lengthChoice.getSelectedIndex());
      
      // The calculator is refreshed so its display reflects the new length before it is shown
      // again.
      Stud.getCalcFace().refresh();
    }
    
    Stud.setCurrentDisp(Stud.getCalcFace());
  }
}
