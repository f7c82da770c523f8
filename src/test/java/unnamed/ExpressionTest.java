/*
 * Checks answers through Host.eval, which clears the line, inserts the token string and presses =.
 * This lets each case pair raw tokens with the text shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

/** Expressions evaluated on the calculator screen, in the number systems the settings choose. */
public class ExpressionTest
{
  @Before
  public void start() throws Exception
  {
    Host.fresh();
  }

  @Test
  public void operatorsBindByPrecedence() throws Exception
  {
    assertEquals("14", Host.eval("2+3*4"));
    assertEquals("11", Host.eval("2+3#2"));
    assertEquals("14", Host.eval("2(3+4)"));
    assertEquals("5", Host.eval("8-6/2"));
    assertEquals("-1.99999", Host.eval("1E-5-2"));
  }

  @Test
  public void eachOperatorComputesItsOwnFunction() throws Exception
  {
    // Tokens stand for operators as LABELS lists them: 3V27 is the cube root, \ is div, % is mod,
    // q squares, Q is max, and < and > shift bits.
    assertEquals("3", Host.eval("3V27"));
    assertEquals("3", Host.eval("7\\2"));
    assertEquals("1", Host.eval("7%3"));
    assertEquals("120", Host.eval("5!"));
    assertEquals("25", Host.eval("5q"));
    assertEquals("5", Host.eval("2Q5"));
    assertEquals("8", Host.eval("12&10"));
    assertEquals("14", Host.eval("12|6"));
    assertEquals("16", Host.eval("1<4"));
    assertEquals("2", Host.eval("9>2"));
  }

  @Test
  public void functionsTakeTheValueAfterThem() throws Exception
  {
    // As LABELS shows, x is ln, g is lg, m is int, d is ±, $ is floor, v is ceil, O is abs and b
    // is inc, so md2.7 is int(-2.7), which is -2.
    assertEquals("3.14159265358979", Host.eval("p"));
    assertEquals("0", Host.eval("x1"));
    assertEquals("2", Host.eval("g100"));
    assertEquals("-2", Host.eval("md2.7"));
    assertEquals("3", Host.eval("$3.5"));
    assertEquals("4", Host.eval("v3.5"));
    assertEquals("0.5", Host.eval("O0.5"));
    assertEquals("6", Host.eval("b5"));
    assertEquals("1", Host.eval("t(p/4)"));
  }

  @Test
  public void badInputShowsAnError() throws Exception
  {
    // A factorial of a non-whole number, an unclosed bracket and a dangling operator all end in
    // the same error text.
    assertEquals("Ошибка", Host.eval("2.5!"));
    assertEquals("Ошибка", Host.eval("(1+2"));
    assertEquals("Ошибка", Host.eval("2+"));
  }

  @Test
  public void anglesFollowTheChosenUnit() throws Exception
  {
    // Choice 1 of item 0 switches angles to degrees, and choice 2 to gradians, where 100 is a
    // right angle.
    Host.setting(0, 1, true);
    assertEquals("0.5", Host.eval("s30"));
    assertEquals("0.5", Host.eval("h60"));
    assertEquals("30", Host.eval("i0.5"));
    Host.setting(0, 2, true);
    assertEquals("1", Host.eval("s100"));
  }

  @Test
  public void hexWithOneByteMasksEachResult() throws Exception
  {
    Host.setting(1, 3, true);
    Form length = Host.open("Формат записи");
    // With a one-byte length every result is masked to 8 bits: FF+1 wraps to 0, while d1 (±1) and
    // n0 (not 0) both give FF.
    Host.choose(length, 0, 0, true);
    Host.ok(length);
    assertEquals("0", Host.eval("FF+1"));
    assertEquals("F0", Host.eval("FF&F0"));
    assertEquals("FF", Host.eval("F0|F"));
    assertEquals("FF", Host.eval("d1"));
    assertEquals("FF", Host.eval("n0"));
    assertEquals("10", Host.eval("1<4"));
    assertEquals("6E", Host.eval("A*B"));
    assertEquals("D", Host.eval("E-1"));
  }

  @Test
  public void answersTurnIntoFractions() throws Exception
  {
    // Choice 7 of item 8 turns on the Ответ в A/b menu command.
    Host.setting(8, 7, true);
    assertEquals("0.75", Host.eval("0.75"));
    assertEquals(" 3/4", Host.answer("Ответ в A/b"));
    Host.eval("1.5");
    assertEquals(" 1 1/2", Host.answer("Ответ в a b/c"));
    assertEquals(" 3/2", Host.answer("Ответ в A/b"));
    Host.eval("0.142857142857");
    assertEquals(" E 1/7", Host.answer("Ответ в A/b"));
    Host.eval("2");
    assertEquals("Нет дроби", Host.answer("Ответ в A/b"));
  }
}
