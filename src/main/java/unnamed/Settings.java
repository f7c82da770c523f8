/*
 * Holds calculator settings in a static Hashtable keyed by index, with Boolean at 0–12, Integer at
 * 20–28 and String at 40–42, plus a 4×9 grid of StringBuffer cells whose row is picked by setting
 * 26. The constructor must run before the static accessors: it creates the map, Config defaults
 * and cells, fills defaults, then overlays the single record kept in the RMS store. saveSettings
 * writes the same layout back, and showScreen routes menu names to the forms built at the end of
 * construction.
 */
package unnamed;

import calc.Stud;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Settings
{

	public Settings()
	{

		// These assignments target static fields, so building a second Settings replaces the
		// shared map, defaults and cells.
		settingsMap = new Hashtable();
		// reset to default values
		defaults = new Config()
		{
			{
				radix = 10;

				precision = 30;

				roundingDigits = 16;

				format = 0;

				decimalSeparator = '.';

				trailingZeros = true;

				padChar = 0;

				angle = 0;
			}
		};
		
		cells = new StringBuffer[4][9];
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 9; j++)
			{
				cells[i][j] = new StringBuffer();
			}
		}
		
		try
		{
			setDefaults();
			loadSettings();
		}
		catch (Exception e)
		{
			System.out.println("LOAD EXCEPTION");
			// If openRecordStore failed, store may be null; the resulting NullPointerException
			// lands in the inner catch, and setDefaults then puts the keys back to their default
			// values.
			try
			{
				store.closeRecordStore();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			e.printStackTrace();
			setDefaults();
		}	

		settingsForm = new SettingsForm();
		convertForm = new ConverterForm();
		formatForm = new FormatForm();
		numberFormatForm = new DataFormatForm();
		aboutForm = new AboutForm();
		 constantsForm = new ConstantsList(); 
	}

	public final void showScreen(String screen)
	{

		BaseForm form = null;

		if (screen.equals("settings"))
		{
			form = settingsForm;
		}
		else if (screen.equals("number_format"))
		{
			// Decimal (index 0) gets FormatForm; binary, octal and hex get DataFormatForm.
			if (getInt((byte) 26) == 0)
			{
				form = formatForm;
			}
			else
			{
				form = numberFormatForm;
			}
		}
		else if (screen.equals("constants"))
		{
			// The constants list is shown directly and form stays null, so no load call is made
			// for it.
			if(getInt((byte) 26) == 0)
			Stud.setCurrentDisp(constantsForm);                   
			else
			{
				// In any other radix a warning shows for 3000 ms and the method returns without
				// switching screens.
				Alert alert = new Alert("Sorry");
				alert.setString("Константы доступны только в десятичной СС");
				alert.setType(AlertType.WARNING);
				alert.setTimeout(3000);
				Stud.display.setCurrent(alert);
				return;
			}
				
		}
		else if (screen.equals("convert_ans"))
		{
			form = convertForm;
		}
		else if (screen.equals("about"))
		{
			form = aboutForm;
		}

		if (form != null)
		{
			form.load();
			Stud.setCurrentDisp(form);
		}
	}

	private SettingsForm settingsForm;

	private ConverterForm convertForm;

	private FormatForm formatForm;

	private DataFormatForm numberFormatForm;

	private AboutForm aboutForm;

	public ConstantsList constantsForm;


	public static Command okCommand = new Command("OK", Command.OK, 2);

	public static Command cancelCommand = new Command("Отмена", Command.CANCEL, 2);

	public static Config defaults;


	private static void setDefaults()
	{
		
		// Writes all 25 keys that save and load handle, so every getter has a value before
		// loadSettings overlays stored ones; booleans end all true except index 7.
		setBool((byte) 0, false);
		setBool((byte) 1, false);
		setBool((byte) 0, true);
		setBool((byte) 1, true);
		setBool((byte) 2, true);
		setBool((byte) 3, true);
		setBool((byte) 4, true);
		setBool((byte) 5, true);
		setBool((byte) 6, true);
		setBool((byte) 7, false);
		setBool((byte) 8, true);
		setBool((byte) 9, true);
		setBool((byte) 10, true);
		
		setBool((byte) 11, true);
		setBool((byte) 12, true);
		setInt((byte) 20, 0);
		setInt((byte) 21, 0);
		setInt((byte) 22, 0);
		setInt((byte) 23, 0);
		setInt((byte) 24, 0);
		setInt((byte) 25, 16);
		setInt((byte) 26, 0);
		setInt((byte) 27, 2);
		setInt((byte) 28, 3);
		
		setString((byte) 40, "0");
		setString((byte) 41, "0");
		setString((byte) 42, "0");
		System.out.println("DATASTORE LOAD DEFAULT");

	}
	
	private static Hashtable settingsMap;
	
	private static void loadSettings() throws Exception
	{
		
		// Opened with create set, so the first run gets an empty store and keeps the defaults.
		store = RecordStore.openRecordStore("calc_settings", true);
		if (store.getNumRecords() > 0)
		{
	
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				
			// Indexes 13–19 and 29–39 read nothing; the available() check stops early on a shorter
			// record, leaving unread keys at their defaults.
			for (byte i = 0; in.available() > 0 && i < 43; i++)
				{
				if(i <= 12)
					setBool(i, in.readBoolean());
				else if(i >= 20 && i <= 28)
					setInt(i, in.readInt());
				else if(i >= 40)
					setString(i, in.readUTF());
			
				}
			for (int i = 0; i < 4; i++)
				{
				for (int j = 0; in.available() > 0 && j < 9; j++)
					cells[i][j].append(in.readUTF());
				}	

			defaults.format = getInt((byte) 24);
			defaults.radix = Expression.currentRadix();
			defaults.roundingDigits = getInt((byte) 25);

		}	

		store.closeRecordStore();
	}	
	
	public static void saveSettings() throws IOException, RecordStoreException
	{
		
        // Dropping and recreating the store makes the new record ID 1, the ID loadSettings reads;
        // deleteRecordStore throws if no store exists yet.
        RecordStore.deleteRecordStore("calc_settings");
		RecordStore store = RecordStore.openRecordStore("calc_settings", true);		
        
		ByteArrayOutputStream baOS = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baOS);

		// Same order as loadSettings: 13 booleans, 9 ints and 3 UTF strings, then the 36 cells row
		// by row.
		for (byte i = 0; i < 43; i++)
		{
			if(i <= 12)
				dos.writeBoolean(getBool(i));
			else if(i >= 20 && i <= 28)
				dos.writeInt(getInt(i));
			else if(i >= 40)
				dos.writeUTF(getString(i));
		}
		
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 9; j++)
			{
				dos.writeUTF(cells[i][j].toString());
			}
		}
		
		byte[] data = baOS.toByteArray();
		store.addRecord(data, 0, data.length);
		store.closeRecordStore();
		System.out.println("RECORD_SAVED");
	}	
	
	
	public static StringBuffer[][] cells;

	public static StringBuffer getCell(int index)
	{
		// Row comes from setting 26, so each number system has its own nine cells; index must be
		// 0–8.
		return cells[getInt((byte) 26)][index];
	}

	public static void setCell(int index, StringBuffer value)
	{
		cells[getInt((byte) 26)][index] = value;
	}

	public static void appendCell(int index, StringBuffer value)
	{
		// Replaces the buffer first, so the result holds only value's text ("null" if value is
		// null); buffers fetched earlier no longer see the cell.
		clearCell(index);
		getCell(index).append((Object) value);
	}

	public static void clearCell(int index)
	{
		cells[getInt((byte) 26)][index] = new StringBuffer();
	}

	public static int cellLength(int index)
	{
		return getCell(index).length();
	}

	public static String getString(byte index)
	{
		return (String) settingsMap.get(new Integer(index));
	}

	public static int getInt(byte index)
	{
		// A key never set throws NullPointerException here and in getBool, while getString returns
		// null.
		return ((Integer) settingsMap.get(new Integer(index))).intValue();
	}

	public static boolean getBool(byte index)
	{
		return ((Boolean) settingsMap.get(new Integer(index))).booleanValue();
	}

	public static void setString(byte index, String value)
	{
		settingsMap.put(new Integer(index), value);
	}

	public static void setInt(byte index, int value)
	{
		settingsMap.put(new Integer(index), new Integer(value));
	}

	public static void setBool(byte index, boolean value)
	{
		settingsMap.put(new Integer(index), new Boolean(value));
	}

	public static Config getDefaults()
	{
		return defaults;
	}
	
	public static RecordStore store;

}
