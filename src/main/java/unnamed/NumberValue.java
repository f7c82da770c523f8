/*
 * Adapts a FixedLong to the CalcNumber interface; unlike BigNumberValue, each operation calls the
 * FixedLong method on value without reassigning it, so the held object is acted on directly.
 * Operands are converted by toCore, and set swaps in that converted FixedLong. Non-decimal text
 * output goes through a separate scaling path in toRadixString.
 */
package unnamed;

public final class NumberValue implements CalcNumber
{
	public NumberValue(String s, int radix)
	{
		value = new FixedLong(s, radix);
	}

	public NumberValue(CalcNumber number)
	{
		value = toCore(number);
	}

	/**
	 * Only used to build ZERO; it wraps a new FixedLong constructed from the argument rather than
	 * the argument itself.
	 */
	private NumberValue(FixedLong other)
	{
		value = new FixedLong(other);
	}

	/**
	 * Another NumberValue gives a FixedLong built from its core with the FixedLong constructor
	 * that takes a FixedLong; any other CalcNumber is parsed from its toString text. A null
	 * argument throws NullPointerException from the toString call.
	 */
	private static FixedLong toCore(CalcNumber number)
	{
		FixedLong core = null;
		if (number instanceof NumberValue)
		{
			core = new FixedLong((FixedLong) number.getCore());
		}
		else
		{
			core = new FixedLong(number.toString());
		}
		return core;
	}

	public final void increment()
	{
		value.increment();
	}

	public final void negate()
	{
		value.negate();
	}

	public final void abs()
	{
		value.abs();
	}

	public final void add(CalcNumber number)
	{
		value.add(toCore(number));
	}

	public final void multiply(CalcNumber number)
	{
		value.multiply(toCore(number));
	}

	public final void decrement()
	{
		value.decrement();
	}

	public final void square()
	{
		value.square();
	}

	public final void setFromString(String s)
	{
		value.setFromString(s);
	}

	public final void set(CalcNumber number)
	{
		value = toCore(number);
	}

	public final void complement()
	{
		value.complement();
	}

	public final void halve()
	{
		value.halve();
	}

	public final void sqrt()
	{
		value.sqrt();
	}

	public final void doubleValue()
	{
		value.doubleValue();
	}

	public final void subtract(CalcNumber number)
	{
		value.subtract(toCore(number));
	}

	public final void divide(CalcNumber number)
	{
		value.divide(toCore(number));
	}

	public final void normalize()
	{
		value.normalize();
	}

	public final void round()
	{
		value.round();
	}

	public final void setZero()
	{
		value.setZero();
	}

	public final boolean isZero()
	{
		return value.isZero();
	}

	public final void floor()
	{
		value.floor();
	}

	public final void truncate()
	{
		value.truncate();
	}

	public final void power(CalcNumber exp)
	{
		value.power(toCore(exp));
	}

	public final void toggleSign()
	{
		value.toggleSign();
	}

	public final void reset()
	{
	}

	public final void gcd(CalcNumber number)
	{
		value.gcd(toCore(number));
	}

	public final void max(CalcNumber number)
	{
		value.max(toCore(number));
	}

	public final void min(CalcNumber number)
	{
		value.min(toCore(number));
	}

	public final void lcm(CalcNumber number)
	{
		value.lcm(toCore(number));
	}

	public final void setDigits(int n)
	{
		value.setDigits(n);
	}

	public final void reciprocal()
	{
		value.reciprocal();
	}

	public final void twice()
	{
		value.twice();
	}

	public final void ceil()
	{
		value.ceil();
	}

	public final void modulo(CalcNumber number)
	{
		value.modulo(toCore(number));
	}

	public final void cube()
	{
		value.cube();
	}

	public final void truncateFraction()
	{
		value.truncateFraction();
	}

	public final void and(CalcNumber number)
	{
		value.and(toCore(number));
	}

	public final void or(CalcNumber number)
	{
		value.or(toCore(number));
	}

	public final Object getCore()
	{
		return value;
	}
	
	public final void exp()
	{
		value.exp();
	}
	
	public final void shiftLeftBits(int n)
	{
		value.shiftLeftBits(n);
	}
	
	public final void setValue(int n)
	{
		value.setValue(n);
	}
	
	public final void clearValue()
	{
		value.clearValue();
	}

	public final int toInt()
	{
		return value.toInt();
	}

	public final String toRadixString(int radix)
	{
		// Decimal output comes straight from FixedLong's own formatting.
		if (radix == 10)
		{			
			return value.toRadixString(radix);
		}
		
		// Multiplies a FixedLong constructed from value by MASK, leaving value itself untouched,
		// then prints that product's longValue with Long.toString in the requested radix.
		FixedLong copy = new FixedLong(value);
		copy.multiply(MASK);
		
		return Long.toString(copy.longValue(), radix);
	}

	public final String toString()
	{
		return toRadixString(10);
	}
	
	private FixedLong value;
	/**
	 * One instance shared by every caller; since the methods here act on its FixedLong in place,
	 * callers wanting a changeable zero should build new NumberValue(ZERO) instead.
	 */
	public static final NumberValue ZERO = new NumberValue(FixedLong.ZERO);
	/**
	 * Built from 0xffffffffL; used only by toRadixString for non-decimal output.
	 */
	private static FixedLong MASK = new FixedLong(0xffffffffL);
}
