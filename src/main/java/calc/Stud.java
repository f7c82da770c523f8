/*
 * Entry point of a MIDP application. On its first start it creates the shared settings store and
 * the calculator screen, and it publishes them with the display through static fields. The other
 * forms use those fields to return to the calculator. On exit it saves the settings before
 * notifying the platform.
 */
package calc;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.CalcScreen;
import unnamed.Settings;

public class Stud extends MIDlet implements CommandListener 
{

  public static Display display;

  public static String version;
  public static String target;
  
  public static CalcScreen calc_face;

  /**
   * Set on the first startApp call; a non-null value means the shared objects already exist.
   */
  public static Stud stud=null;

  public static Settings datastore;

  public Stud() 
  {
  }
  
  public void pauseApp() 
  {
  }

  public void startApp() throws MIDletStateChangeException 
  {
    // Only the first start builds the shared objects; a restart after pauseApp only shows the
    // existing calculator screen again.
    if(stud==null)
      try
      {
        version="1.9.2";
        target="MIDP2";

        stud=this;
        datastore=new Settings();
        calc_face=new CalcScreen();
        display=Display.getDisplay(this);
        
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    display.setCurrent(calc_face);
  }

  public void commandAction(Command command, Displayable displayable) 
  {
  }
  
  public void destroyApp(boolean unconditional) throws MIDletStateChangeException 
  {
    // A failed save is only printed, so notifyDestroyed below still runs.
    try
    {
      Settings.saveSettings();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    notifyDestroyed();
  }
  
  public void exit() throws MIDletStateChangeException 
  {
    destroyApp(false);
  }
  
  public static CalcScreen getCalcFace() 
  {
    return calc_face;
  }
  
  public static Display getDisplay() 
  {
    return display;
  }
  
  /**
   * Forms call this static helper to switch screens; it needs display, which startApp sets.
   */
  public static void setCurrentDisp(Displayable disp) 
  {
    display.setCurrent(disp);
  }


}
