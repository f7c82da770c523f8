/*
 * Read-only information screen showing the version and target taken from the static fields set in
 * Stud.startApp; any command returns to the calculator screen.
 */
package unnamed;

import calc.Stud;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

public final class AboutForm extends BaseForm
{

  public StringItem infoItem;

  /** Creates a new instance of AboutForm */
  public AboutForm()
  {
    super("О приложении:");
    // The text is built once at construction, so Stud.version and Stud.target must already have
    // been set by Stud.startApp.
    String s = "Students Calculator v" + Stud.version +
            " PR\nот Ivan Samplov\n" + 
            Stud.target + " версия\n\n" +
            "Приложение использует java-класс Real.java от Jon Example для операций с плавающей точкой\n\n" +
            "Локализация от Oleg Demo\n\nСайт:\nhttp://calc.example\n\nWap сайт:\nhttp://calc.example/wap/" +
            "\n\nРаботает на Portal.example\nhttp://portal.example";
    
    infoItem = new StringItem(null, s);

    append(infoItem);

    addCommand(Settings.cancelCommand);
    setCommandListener(this);
  }

  /**
   * Nothing to reload, because the content is fixed at construction.
   */
  public final void load()
  {
  }

  public final void commandAction(Command c, Displayable d)
  {
    Stud.setCurrentDisp(Stud.getCalcFace());
  }

}
