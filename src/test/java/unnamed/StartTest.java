/*
 * Checks that a fresh start leaves the calculator screen as the one displayed.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import calc.Stud;

import org.junit.Test;

public class StartTest
{
  @Test
  public void theHostShowsTheCalculatorScreen() throws Exception
  {
    CalcScreen calc = Host.fresh();
    assertSame(calc, Stud.getDisplay().getCurrent());
  }
}
