/*
 * Main settings screen: nine choice groups are filled in the constructor, load copies stored
 * settings into them, and OK writes them back to the Settings map. Each exclusive group's selected
 * index is stored as the setting's int, so list order and stored values must match;
 * multiple-choice boxes map item i to boolean i. After OK the shared Config and the calculator
 * face's radixMode are refreshed from the new values, and both OK and Cancel return to the
 * calculator face.
 */
package unnamed;

import calc.Stud;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public final class SettingsForm extends BaseForm
{

	/**
	 * Index 0–3 is stored in setting 23.
	 */
	private ChoiceGroup angleUnits = new ChoiceGroup("Углы:", Choice.EXCLUSIVE);
	/**
	 * Index 0 decimal, 1 binary, 2 octal, 3 hex, matching the append order; stored in setting 26.
	 */
	private ChoiceGroup numberSystem;

	private ChoiceGroup keyCallMode;

	private ChoiceGroup keyCancelCallMode;

	private ChoiceGroup keyOkMode;

	private ChoiceGroup alignment;

	private ChoiceGroup backlightMode;

	private ChoiceGroup fullScreenMode; // full screen mode

	private ChoiceGroup menuItems;

	public SettingsForm()
	{
		super("Настройки:");

	// angle units: radians, degrees, gradians and arc length
	String[] angleMode = {"Радианы", "Градусы", "Грады", "Длина дуги"};
	
	for (int i = 0; i < angleMode.length; ++i)
	{
		angleUnits.append(angleMode[i], null);
	}

	
	//num. system 10, 2, 8, 16	
	numberSystem = new ChoiceGroup("Сист. счисления:", Choice.EXCLUSIVE);
	
		   numberSystem.append("10 десятичная", null);
		   numberSystem.append("2 двоичная", null);
		   numberSystem.append("8 восьмеричная", null);
		   numberSystem.append("16 шестнадцатеричная", null);
		   
	// Three entries, stored in setting 20.
	keyCallMode = new ChoiceGroup("Клав. вызов:", Choice.EXCLUSIVE);
	keyCallMode.append("=", null);
	keyCallMode.append("Стереть", null);
	keyCallMode.append("Вставить", null);
	
	// Four entries with an extra first choice, so the same action has an index one higher than in
	// keyCallMode.
	keyCancelCallMode = new ChoiceGroup("Клав. отмн вызова:", Choice.EXCLUSIVE);
	keyCancelCallMode.append("Нет", null);
	keyCancelCallMode.append("=", null);
	keyCancelCallMode.append("Стереть", null);
	keyCancelCallMode.append("Вставить", null);
	
	// Order differs from the other two key groups: here index 0 is the insert choice.
	keyOkMode = new ChoiceGroup("Клав. OK:",
									Choice.EXCLUSIVE);
	keyOkMode.append("Вставить", null);
	keyOkMode.append("=", null);
	keyOkMode.append("Стереть", null);
	
	alignment = new ChoiceGroup("Выравнивание",
								Choice.MULTIPLE);
	alignment.append("Выравнивание ответа по правому краю", null);
	
	fullScreenMode = new ChoiceGroup("Полноэкранный режим",
									 Choice.MULTIPLE);
	fullScreenMode.append("Полноэкранный режим", null);
	
	// Five entries, index 0–4 in setting 28; the default 3 selects the 20-second entry.
	backlightMode = new ChoiceGroup("Подсветка:", Choice.EXCLUSIVE);
	backlightMode.append("Откл", null);
	backlightMode.append("5 сек", null);
	backlightMode.append("10 сек", null);
	backlightMode.append("20 сек", null);
	backlightMode.append("Постоянно", null);

	// Item i is boolean setting i, for i from 0 to 10.
	menuItems = new ChoiceGroup("Меню:", Choice.MULTIPLE);
	menuItems.append("=", null);
	menuItems.append("Стереть", null);
	menuItems.append("Ответ -> X", null);
	menuItems.append("Ответ -> Y", null);
	menuItems.append("Константы", null);
	menuItems.append("Формат записи", null);
	menuItems.append("Конверт. ответ", null);
	menuItems.append("Ответ в A/b", null);
	menuItems.append("Ответ в a b/c", null);
	menuItems.append("Очистить", null);
	menuItems.append("Вставить ответ", null);

		this.append(angleUnits);
		this.append(numberSystem);
		this.append(keyCallMode);
		this.append(keyCancelCallMode);
		this.append(keyOkMode);
		this.append(alignment);
		this.append(fullScreenMode);
		this.append(backlightMode);
		this.append(menuItems);
		
		this.addCommand(Settings.okCommand);
		this.addCommand(Settings.cancelCommand);
		this.setCommandListener(this);
	}
	
	/**
	 * Each stored int must be within its group's size, since setSelectedIndex throws
	 * IndexOutOfBoundsException otherwise.
	 */
	public final void load()
	{
		angleUnits.setSelectedIndex(getInt((byte) 23),true);
		
		numberSystem.setSelectedIndex(getInt((byte) 26),true);
		keyCallMode.setSelectedIndex(getInt((byte) 20),true);
		keyCancelCallMode.setSelectedIndex(getInt((byte) 21),true);
		keyOkMode.setSelectedIndex(getInt((byte) 22),true);
		// Single-item MULTIPLE groups: item 0 is checked or cleared from booleans 11 and 12.
		alignment.setSelectedIndex(0, getBool((byte) 11));
		fullScreenMode.setSelectedIndex(0, getBool((byte) 12));
		backlightMode.setSelectedIndex(getInt((byte) 28), true);
		
		// load menu settings
		menuItems.setSelectedIndex(0, getBool((byte) 0)); // =
		menuItems.setSelectedIndex(1, getBool((byte) 1)); // stereti
		menuItems.setSelectedIndex(2, getBool((byte) 2));  // otvet -> X
		menuItems.setSelectedIndex(3, getBool((byte) 3)); // otvet -> Y
		menuItems.setSelectedIndex(4, getBool((byte) 4)); // konstanti
		menuItems.setSelectedIndex(5, getBool((byte) 5)); // format zapisi
		menuItems.setSelectedIndex(6, getBool((byte) 6)); // convert.otvet
		menuItems.setSelectedIndex(7, getBool((byte) 7)); // otvet in A/b
														   //otvet in a b/c		
		menuItems.setSelectedIndex(8, getBool((byte) 8));
														   //ochistit
		menuItems.setSelectedIndex(9, getBool((byte) 9));
														   //vstavit otvet
		menuItems.setSelectedIndex(10, getBool((byte) 10));
	}
	
	public final void commandAction(Command command, Displayable disp)
	{
		// Cancel skips this block, so no setting changes.
		if (command == Settings.okCommand)
		{
			
			Settings.setInt((byte) 23, angleUnits.getSelectedIndex());
			
			// onRadixChanged runs only when the number system index actually changes, and after
			// setting 26 is written, so it sees the new index.
			if (Settings.getInt((byte) 26) != numberSystem.getSelectedIndex())
			{
				Settings.setInt((byte) 26, numberSystem.getSelectedIndex());
				Stud.calc_face.onRadixChanged();
			}
			
			Settings.setInt((byte) 20, keyCallMode.getSelectedIndex());
			Settings.setInt((byte) 21, keyCancelCallMode.getSelectedIndex());
			Settings.setInt((byte) 22, keyOkMode.getSelectedIndex());
			Settings.setBool((byte) 11, alignment.isSelected(0));
			Settings.setBool((byte) 12, fullScreenMode.isSelected(0));
			Settings.setInt((byte) 28, backlightMode.getSelectedIndex());
			
			// save menu settings
			Settings.setBool((byte) 0, menuItems.isSelected(0)); // =
			Settings.setBool((byte) 1, menuItems.isSelected(1)); // stereti
			Settings.setBool((byte) 2, menuItems.isSelected(2));  // otvet -> X	
			Settings.setBool((byte) 3, menuItems.isSelected(3)); // otvet -> Y
			Settings.setBool((byte) 4, menuItems.isSelected(4)); // konstanti
			Settings.setBool((byte) 5, menuItems.isSelected(5)); // format zapisi
			Settings.setBool((byte) 6, menuItems.isSelected(6)); // convert.otvet
			Settings.setBool((byte) 7, menuItems.isSelected(7)); // otvet in A/b
			Settings.setBool((byte) 8, menuItems.isSelected(8)); // otvet in a b/c
			Settings.setBool((byte) 9, menuItems.isSelected(9)); // ochistit
			Settings.setBool((byte) 10, menuItems.isSelected(10)); // vstavit otvet

			// Format and rounding are not edited here; they are copied from settings 24 and 25 so
			// the shared Config matches the map.
			Settings.getDefaults().format = Settings.getInt((byte) 24);
			
			// Expression.currentRadix is read after setting 26 was written above.
			Settings.getDefaults().radix = Expression.currentRadix();
			Settings.getDefaults().roundingDigits = Settings.getInt((byte) 25);

			// Index 2 or 3 (octal, hex) gives radixMode 4, 1 (binary) gives 7, 0 (decimal) gives
			// 0.
			if (Settings.getInt((byte) 26) > 1) {
				Stud.getCalcFace().radixMode = 4;
			} else if (Settings.getInt((byte) 26) == 1) {
				Stud.getCalcFace().radixMode = 7;
			} else
				Stud.getCalcFace().radixMode = 0;

		}
		// Reached for OK and Cancel alike.
		Stud.setCurrentDisp(Stud.getCalcFace());
	}
}
