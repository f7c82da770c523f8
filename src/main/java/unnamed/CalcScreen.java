package unnamed;

import calc.Stud;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDletStateChangeException;

public final class CalcScreen extends Canvas implements CommandListener
{

  // the tokens that Вставить offers, and the label each is shown by
  private static final String TOKENS = "+-*/\\%#VQ&|<>q!pWXYshtiojSHTIOJxgndbm$v().EABCDEF";

  /**
   * Parallel to TOKENS: the character at index i of TOKENS is shown as LABELS[i], so both arrays
   * must keep the same 49 entries in the same order.
   */
  private static final String[] LABELS =
          { "+", "-", "*", "/", "div", "mod", "^", "√", "max", "and", "or", "<<", ">>", "²", "!",
            "π", "Ans", "X", "Y", "sin", "cos", "tan", "asin", "acos", "atan", "sinh", "cosh",
            "tanh", "asinh", "abs", "atanh", "ln", "lg", "not", "±", "inc", "int", "floor", "ceil",
            "(", ")", ".", "E", "A", "B", "C", "D", "E", "F" };

  // commands 0-10 are the menu items that settings 0-10 switch on, the rest are always there
  private static final String[] COMMANDS =
          { "=", "Стереть", "Ответ -> X", "Ответ -> Y", "Константы", "Формат записи",
            "Конверт. ответ", "Ответ в A/b", "Ответ в a b/c", "Очистить", "Вставить ответ",
            "Вставить", "Настройки", "О приложении", "Выход" };

  private static final int EQUALS = 0, DELETE = 1, INSERT = 11, NOTHING = -1;

  // what the OK key (setting 22), the call key (20) and the cancel-call key (21) do
  private static final int[] FIRE_ACTIONS = { INSERT, EQUALS, DELETE };
  private static final int[] CALL_ACTIONS = { EQUALS, DELETE, INSERT };
  /**
   * Its extra first entry is NOTHING, which matches no case in act, so setting 21 value 0 makes
   * the key do nothing.
   */
  private static final int[] CANCEL_CALL_ACTIONS = { NOTHING, EQUALS, DELETE, INSERT };

  private static final int[] BACKLIGHT = { 0, 5000, 10000, 20000, Integer.MAX_VALUE };

  private Command[] commands = new Command[COMMANDS.length];

  private List insertList;

  private int line;
  /**
   * A character position in the current cell, from 0 to its length; it counts raw token
   * characters, not label widths.
   */
  private int cursor;
  String answer = "";

  public int radixMode;

  public CalcScreen()
  {
    for (int i = 0; i < COMMANDS.length; i++)
    {
      // Priority i + 1 keeps the menu in COMMANDS order, and only the last entry, Выход, is an
      // EXIT command.
      commands[i] = new Command(COMMANDS[i], i == COMMANDS.length - 1 ? Command.EXIT : Command.SCREEN, i + 1);
    }
    for (int i = INSERT; i < COMMANDS.length; i++)
    {
      addCommand(commands[i]);
    }
    setCommandListener(this);

    insertList = new List("Вставить:", List.IMPLICIT, LABELS, null);
    insertList.addCommand(Settings.cancelCommand);
    insertList.setCommandListener(this);

    // Setting 26 picks 0, 7 or 4 as the preselected row; a value outside 0–3 throws
    // ArrayIndexOutOfBoundsException.
    radixMode = new int[] { 0, 7, 4, 4 }[Settings.getInt((byte) 26)];
    cursor = Settings.cellLength(line);
  }

  protected void showNotify()
  {
    // Commands 0 to 10 are re-read each time the screen is shown, so a change made in the settings
    // form takes effect when the canvas comes back.
    for (byte i = 0; i < INSERT; i++)
    {
      if (Settings.getBool(i))
      {
        addCommand(commands[i]);
      }
      else
      {
        removeCommand(commands[i]);
      }
    }
    setFullScreenMode(Settings.getBool((byte) 12));
    Stud.display.flashBacklight(BACKLIGHT[Settings.getInt((byte) 28)]);
  }

  private static String labels(String s)
  {
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      // Characters not in TOKENS, such as digits, are kept as they are; for example 3V27 becomes
      // 3√27 and 7\2 becomes 7div2.
      int k = TOKENS.indexOf(s.charAt(i));
      text.append(k < 0 ? String.valueOf(s.charAt(i)) : LABELS[k]);
    }
    return text.toString();
  }

  protected void paint(Graphics g)
  {
    Font font = g.getFont();
    String cell = Settings.getCell(line).toString();
    // The cursor's pixel position is the width of the labelled text before it, because a token
    // such as V is drawn as a wider label.
    int cursorX = font.stringWidth(labels(cell.substring(0, cursor)));
    // Keeps a 2-pixel margin until the cursor would pass the right edge, then shifts the text
    // left: with width 100 and cursorX 120, x is -24 and the cursor lands at 96.
    int x = Math.min(2, getWidth() - 4 - cursorX);

    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(0);
    g.drawString(labels(cell), x, 2, Graphics.TOP | Graphics.LEFT);
    g.drawLine(x + cursorX, 2, x + cursorX, 2 + font.getHeight());

    if (Settings.getBool((byte) 11))
    {
      g.drawString(answer, getWidth() - 2, 4 + font.getHeight(), Graphics.TOP | Graphics.RIGHT);
    }
    else
    {
      g.drawString(answer, 2, 4 + font.getHeight(), Graphics.TOP | Graphics.LEFT);
    }
  }

  protected void keyPressed(int keyCode)
  {
    if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
    {
      // KEY_NUM0 to KEY_NUM9 equal the character codes of '0' to '9', so the cast gives the digit
      // itself.
      insert(String.valueOf((char) keyCode));
    }
    else if (keyCode == KEY_STAR)
    {
      insert(".");
    }
    else if (keyCode == KEY_POUND)
    {
      insert("E");
    }
    else if (keyCode == -6 || keyCode == -7)
    {
      // the host hides the commands of a full-screen canvas and hands its soft keys here instead:
      // they bring the commands back until the screen is shown again
      setFullScreenMode(false);
    }
    else if (keyCode == -10)
    {
      act(CALL_ACTIONS[Settings.getInt((byte) 20)]);
    }
    else if (keyCode == -11)
    {
      act(CANCEL_CALL_ACTIONS[Settings.getInt((byte) 21)]);
    }
    else
    {
      switch (getGameAction(keyCode))
      {
        case UP:
          // Changing the line puts the cursor at the end of the new cell, and the line stays
          // within 0 to 8.
          line = Math.max(line - 1, 0);
          cursor = Settings.cellLength(line);
          break;

        case DOWN:
          line = Math.min(line + 1, 8);
          cursor = Settings.cellLength(line);
          break;

        case LEFT:
          cursor = Math.max(cursor - 1, 0);
          break;

        case RIGHT:
          cursor = Math.min(cursor + 1, Settings.cellLength(line));
          break;

        case FIRE:
          act(FIRE_ACTIONS[Settings.getInt((byte) 22)]);
      }
    }
    repaint();
  }

  public void commandAction(Command c, Displayable d)
  {
    if (d == insertList)
    {
      if (c == List.SELECT_COMMAND)
      {
        // List rows match TOKENS by index, so the selected row inserts its single token character,
        // not its label.
        insert(TOKENS.substring(insertList.getSelectedIndex(), insertList.getSelectedIndex() + 1));
      }
      Stud.setCurrentDisp(this);
      return;
    }
    for (int i = 0; i < commands.length; i++)
    {
      if (commands[i] == c)
      {
        act(i);
      }
    }
    repaint();
  }

  private void act(int command)
  {
    switch (command)
    {
      case EQUALS:
        evaluate();
        break;

      case DELETE:
        if (cursor > 0)
        {
          Settings.getCell(line).deleteCharAt(--cursor);
        }
        break;

      case 2:
        Settings.setString((byte) 41, Settings.getString((byte) 40));
        break;

      case 3:
        Settings.setString((byte) 42, Settings.getString((byte) 40));
        break;

      case 4:
        Stud.datastore.showScreen("constants");
        break;

      case 5:
        Stud.datastore.showScreen("number_format");
        break;

      case 6:
        Stud.datastore.showScreen("convert_ans");
        break;

      case 7:
      case 8:
        // Case 8 asks for a mixed a b/c fraction. toFraction gives null when it finds no fraction,
        // and underscores in its result are shown as spaces.
        String fraction = Expression.toFraction(new BigReal(Settings.getString((byte) 40)), command == 8);
        answer = fraction == null ? "Нет дроби" : fraction.replace('_', ' ');
        break;

      case 9:
        Settings.clearCell(line);
        cursor = 0;
        answer = "";
        break;

      case 10:
        insert("W");
        break;

      case INSERT:
        insertList.setSelectedIndex(radixMode, true);
        Stud.setCurrentDisp(insertList);
        break;

      case 12:
        Stud.datastore.showScreen("settings");
        break;

      case 13:
        Stud.datastore.showScreen("about");
        break;

      case 14:
        try
        {
          Stud.stud.exit();
        }
        catch (MIDletStateChangeException e)
        {
          e.printStackTrace();
        }
    }
  }

  private void insert(String s)
  {
    // Text goes in at the cursor, and the cursor moves past it: cell 12 with cursor 1 and s 34
    // gives 1342 with cursor 3.
    Settings.getCell(line).insert(cursor, s);
    cursor += s.length();
  }

  private void evaluate()
  {
    String src = Settings.getCell(line).toString();
    try
    {
      if (!Expression.isBalanced(src))
      {
        throw new Exception("brackets");
      }
      // The no-argument Expression.evaluate() runs after tokenize, the only call given the source
      // text, so the two must stay in this order.
      Expression.tokenize(src, 0);
      CalcNumber r = Expression.evaluate();
      // The raw string is saved for X, Y and fractions, while answer gets display text. Because
      // the save comes last, a failed evaluation keeps the previous string 40.
      String ans = r.toString();
      if (Expression.currentRadix() == 10)
      {
        answer = ((FixedLong) r.getCore()).toString(Settings.getDefaults());
      }
      else
      {
        answer = r.toRadixString(Expression.currentRadix());
      }
      Settings.setString((byte) 40, ans);
    }
    catch (Exception e)
    {
      answer = "Ошибка";
    }
  }

  public void insertValue(String value)
  {
    insert(value);
    Stud.setCurrentDisp(this);
  }

  public void refresh()
  {
    if (Settings.cellLength(line) > 0)
    {
      evaluate();
    }
  }

  public void onRadixChanged()
  {
    // The cell for this line may now hold other text, so the cursor moves to its end and the old
    // answer is dropped.
    cursor = Settings.cellLength(line);
    answer = "";
  }
}
