package unnamed;

import calc.Stud;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Runs the calculator in MicroEmulator's headless mode inside the test JVM, as a user works it. */
final class Host
{
  /** Starts the MIDlet as the host starts it, with no saved settings. */
  static CalcScreen fresh() throws Exception
  {
    // The first call boots MicroEmulator without a window, with record stores kept in memory.
    if (Stud.stud == null)
    {
      Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "calc.Stud" });
      return shows(Stud.getCalcFace());
    }
    // Exiting saves the settings, so the store is deleted after the exit, and the next start finds
    // none.
    Stud.stud.exit();
    RecordStore.deleteRecordStore("calc_settings");
    return restart();
  }

  /** After the MIDlet has exited: the host starts it anew, in a JVM of its own as far as Stud knows. */
  static CalcScreen restart() throws Exception
  {
    Stud.stud = null;
    ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    return shows(Stud.getCalcFace());
  }

  /** Waits until the display shows d. */
  static <T extends Displayable> T shows(T d) throws InterruptedException
  {
    // Display changes land later, so this polls for up to 5 seconds (500 x 10 ms).
    for (int i = 0; i < 500 && Stud.getDisplay().getCurrent() != d; i++)
    {
      Thread.sleep(10);
    }
    if (Stud.getDisplay().getCurrent() != d)
    {
      throw new AssertionError("the display shows " + Stud.getDisplay().getCurrent() + ", not " + d);
    }
    return d;
  }

  /** The command of d with this label, or null. */
  static Command command(Displayable d, String label) throws Exception
  {
    // MIDP gives no public getter for a Displayable's commands, so this reads MicroEmulator's
    // private one.
    Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
    getCommands.setAccessible(true);
    Vector commands = (Vector) getCommands.invoke(d);
    for (int i = 0; i < commands.size(); i++)
    {
      if (((Command) commands.elementAt(i)).getLabel().equals(label))
      {
        return (Command) commands.elementAt(i);
      }
    }
    return null;
  }

  /** Chooses the command with this label on what the display shows, and returns what it shows then. */
  static Displayable press(String label) throws Exception
  {
    Displayable d = Stud.getDisplay().getCurrent();
    Command c = command(d, label);
    if (c == null)
    {
      throw new AssertionError(d + " has no command " + label);
    }
    select(d, c);
    return Stud.getDisplay().getCurrent();
  }

  /** Hands the command to d's listener, as the host does when the user chooses it. */
  static void select(Displayable d, Command c) throws Exception
  {
    Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
    listener.setAccessible(true);
    ((CommandListener) listener.invoke(d)).commandAction(c, d);
    // This gives any display change time to happen before the caller looks.
    Thread.sleep(50);
  }

  /** Opens the form that the calculator's command opens. */
  static Form open(String label) throws Exception
  {
    return (Form) shows(press(label));
  }

  /** Sets choice `index` of the form's item `item`. */
  static void choose(Form form, int item, int index, boolean selected)
  {
    ((ChoiceGroup) form.get(item)).setSelectedIndex(index, selected);
  }

  /** Presses the form's OK, which comes back to the calculator. */
  static CalcScreen ok(Form form) throws Exception
  {
    select(form, Settings.okCommand);
    return shows(Stud.getCalcFace());
  }

  /** Opens Настройки, chooses choice `index` of its item `item`, and presses OK. */
  static CalcScreen setting(int item, int index, boolean selected) throws Exception
  {
    Form form = open("Настройки");
    choose(form, item, index, selected);
    return ok(form);
  }

  /** Presses the calculator's command and gives the answer shown then. */
  static String answer(String label) throws Exception
  {
    press(label);
    return Stud.getCalcFace().answer;
  }

  /** Puts the expression on an empty line, presses = and gives the answer shown. */
  static String eval(String expression) throws Exception
  {
    CalcScreen calc = Stud.getCalcFace();
    // Clearing first keeps the previous expression out of the new one.
    press("Очистить");
    calc.insertValue(expression);
    press("=");
    return calc.answer;
  }
}
