/*
 * Declares the operations of a mutable calculator number. Nearly every method returns void and
 * takes any second operand as a CalcNumber, so a result can reach the caller only through the
 * receiving object's own state, read back with toInt, toRadixString, toString or getCore.
 */
package unnamed;

public interface CalcNumber
{
	public void increment();

	public void negate();

	public void abs();

	public void add(CalcNumber number);

	public void multiply(CalcNumber number);

	public void decrement();

	public void square();

	public void setFromString(String s);

	public void set(CalcNumber number);

	public void complement();

	public void halve();

	public void sqrt();

	public void doubleValue();

	public void subtract(CalcNumber number);

	public void divide(CalcNumber number);

	public void normalize();

	public void round();

	public void setZero();

	public boolean isZero();

	public void floor();

	public void truncate();

	public void power(CalcNumber exp);

	public void toggleSign();

	public void reset();

	public void gcd(CalcNumber number);

	public void max(CalcNumber number);

	public void min(CalcNumber number);

	public void lcm(CalcNumber number);

	public void setDigits(int n);

	public void reciprocal();

	public void twice();

	public void ceil();

	public void modulo(CalcNumber number);

	public void cube();

	public void truncateFraction();

	public void and(CalcNumber number);

	public void or(CalcNumber number);

	/**
	 * Returns Object, so a caller must know the implementing class's representation and cast the
	 * result.
	 */
	public Object getCore();

	public void exp();

	public void shiftLeftBits(int n);

	public void setValue(int n);

	public void clearValue();

	public int toInt();

	public String toRadixString(int radix);

	/**
	 * Every class already inherits toString from Object, so this declaration adds no requirement
	 * on implementers.
	 */
	public String toString();
}
