/*
 * Base for the settings screens: a Form that handles its own commands, with static accessors that
 * forward to the shared index map in Settings.
 */
package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Form;

public abstract class BaseForm extends Form implements CommandListener
{
	public BaseForm(String title)
	{
		super(title);
	}

	public static int getInt(byte index)
	{
		return Settings.getInt(index);
	}
	
	public static boolean getBool(byte index)
	{
		return Settings.getBool(index);

	}
	
	public static void setInt(byte index, int value)
	{
		Settings.setInt(index, value);
	}
	
	public static void setBool(byte index, boolean value)
	{
		Settings.setBool(index, value);
	}

	public static String getString(byte index)
	{

		return Settings.getString(index);
	
	}

	/**
	 * Fills the widgets from stored settings; showScreen calls it just before showing the form.
	 */
	public abstract void load();
}
