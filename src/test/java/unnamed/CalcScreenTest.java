/*
 * Drives the calculator screen through Host as a user would, pressing keys and menu commands by
 * label. Each test checks the edited line, the answer and the screens that open. Every test starts
 * from Host.fresh, which drops the saved record store, so lines and settings from one test don't
 * reach the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import calc.Stud;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

/** The jobs of the calculator screen, as a user does them. */
public class CalcScreenTest
{
  private CalcScreen calc;

  @Before
  public void start() throws Exception
  {
    calc = Host.fresh();
  }

  private String line()
  {
    return Settings.getCell(0).toString();
  }

  @Test
  public void keysAndCommandsEditTheLine() throws Exception
  {
    calc.keyPressed(Canvas.KEY_NUM1);
    calc.keyPressed(Canvas.KEY_NUM2);
    // Selecting the list without moving it inserts the preselected row. The answer 42 shows that
    // this row is +, giving 12+30.
    List insert = Host.shows((List) Host.press("Вставить"));
    assertEquals(calc.radixMode, insert.getSelectedIndex());
    Host.select(insert, List.SELECT_COMMAND);
    Host.shows(calc);
    calc.keyPressed(Canvas.KEY_NUM3);
    calc.keyPressed(Canvas.KEY_NUM0);
    assertEquals("42", Host.answer("="));

    // Two steps left put the cursor just after 12+, so Стереть removes the + and leaves 1230.
    calc.keyPressed(calc.getKeyCode(Canvas.LEFT));
    calc.keyPressed(calc.getKeyCode(Canvas.LEFT));
    Host.press("Стереть");
    assertEquals("1230", line());

    // Down moves to the second cell, where star and pound insert . and E. Up returns to the end of
    // the first cell, so 5 is appended there.
    calc.keyPressed(calc.getKeyCode(Canvas.DOWN));
    calc.keyPressed(Canvas.KEY_STAR);
    calc.keyPressed(Canvas.KEY_POUND);
    assertEquals(".E", Settings.getCell(1).toString());
    calc.keyPressed(calc.getKeyCode(Canvas.UP));
    calc.keyPressed(Canvas.KEY_NUM5);
    assertEquals("12305", line());

    Host.press("Очистить");
    assertEquals("", line());
    assertEquals("", calc.answer);
  }

  @Test
  public void keysDoWhatTheSettingsSay() throws Exception
  {
    calc.insertValue("6*7");
    // The call key, code -10, evaluates here, so setting 20 starts at 0, which is EQUALS in
    // CALL_ACTIONS.
    calc.keyPressed(-10);
    assertEquals("42", calc.answer);
    calc.keyPressed(calc.getKeyCode(Canvas.FIRE));
    Thread.sleep(50);
    assertTrue(Stud.getDisplay().getCurrent() instanceof List);
    Host.press("Отмена");
    Host.shows(calc);

    // Choice 2 of form item 4 makes FIRE delete, through FIRE_ACTIONS[2]. The cursor is at the end
    // of 6*7, so the 7 goes.
    Host.setting(4, 2, true);
    calc.keyPressed(calc.getKeyCode(Canvas.FIRE));
    assertEquals("6*", line());

    int fullScreenHeight = calc.getHeight();
    // A soft key leaves full-screen mode, so the commands take room and the canvas gets shorter.
    calc.keyPressed(-6);
    assertTrue(calc.getHeight() < fullScreenHeight);
  }

  @Test
  public void eachNumberSystemKeepsItsOwnLine() throws Exception
  {
    calc.insertValue("12");
    // Another number system shows its own cell, empty at first. Going back finds 12 again with the
    // cursor at its end, so 3 is appended.
    Host.setting(1, 3, true);
    assertEquals("", line());
    calc.insertValue("F");
    Host.setting(1, 0, true);
    assertEquals("12", line());
    calc.keyPressed(Canvas.KEY_NUM3);
    assertEquals("123", line());
  }

  @Test
  public void answerGoesToMemoriesAndBack() throws Exception
  {
    Host.eval("40+2");
    // 40+2 is copied to both X and Y, so X+Y gives 84. Вставить ответ then inserts the token W,
    // which evaluates to that 84.
    Host.press("Ответ -> X");
    Host.press("Ответ -> Y");
    assertEquals("84", Host.eval("X+Y"));
    Host.press("Очистить");
    Host.press("Вставить ответ");
    assertEquals("W", line());
    assertEquals("84", Host.answer("="));
  }

  @Test
  public void constantsInsertTheirValue() throws Exception
  {
    List constants = Host.shows((List) Host.press("Константы"));
    constants.setSelectedIndex(10, true);
    Host.select(constants, List.SELECT_COMMAND);
    Host.shows(calc);
    assertEquals("299792458", line());
  }

  @Test
  public void formatChangesTheAnswerShown() throws Exception
  {
    Host.eval("p");
    Form format = Host.open("Формат записи");
    // Fixed point with 2 decimals shows pi as 3.14. Exponent form with the digits field emptied
    // shows 3.1E0.
    Host.choose(format, 0, 1, true);
    ((TextField) format.get(1)).setString("2");
    Host.ok(format);
    assertEquals("3.14", calc.answer);
    format = Host.open("Формат записи");
    Host.choose(format, 0, 3, true);
    ((TextField) format.get(1)).setString("");
    Host.ok(format);
    assertEquals("3.1E0", calc.answer);
  }

  @Test
  public void converterShowsTheAnswerInFourSystems() throws Exception
  {
    Host.eval("255");
    Form converter = Host.open("Конверт. ответ");
    assertEquals("255", ((TextField) converter.get(0)).getString());
    assertEquals("ff", ((TextField) converter.get(1)).getString());
    assertEquals("377", ((TextField) converter.get(2)).getString());
    assertEquals("11111111", ((TextField) converter.get(3)).getString());
    Host.press("Отмена");
    Host.shows(calc);
  }

  @Test
  public void constantsAreOnlyForDecimal() throws Exception
  {
    Host.setting(1, 3, true);
    assertTrue(Host.press("Константы") instanceof Alert);
  }

  @Test
  public void settingsSwitchMenuItems() throws Exception
  {
    assertNotNull(Host.command(calc, "="));
    // Clearing choice 0 of item 8 removes = from the menu, since showNotify drops each of commands
    // 0 to 10 whose setting is off.
    Host.setting(8, 0, false);
    assertNull(Host.command(calc, "="));
  }

  @Test
  public void aboutOpensAndComesBack() throws Exception
  {
    Host.open("О приложении");
    Host.press("Отмена");
    Host.shows(calc);
  }

  @Test
  public void exitSavesWhatTheNextStartShows() throws Exception
  {
    Host.eval("6*7");
    Host.press("Ответ -> X");
    // Choice 1 of item 0 is stored as setting 23, which is checked again after the restart.
    Host.setting(0, 1, true);
    Host.press("Выход");

    calc = Host.restart();
    assertEquals("6*7", line());
    assertEquals("42", Settings.getString((byte) 40));
    assertEquals("42", Settings.getString((byte) 41));
    assertEquals(1, Settings.getInt((byte) 23));
  }
}
