package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Stand-in for the floating-point class Real.java, which is not served, with the members that
 * NumberValue and CalcScreen call: a double and java.lang.Math do the work. The names do not say
 * what a member computes; each one's comment does.
 */
public final class FixedLong
{
	/** pi */
	public static final FixedLong ZERO = new FixedLong(Double.toString(Math.PI));

	private double value;

	public FixedLong(long n)
	{
		value = n;
	}

	public FixedLong(String s)
	{
		setFromString(s);
	}

	public FixedLong(String s, int radix)
	{
		value = radix == 10 ? Double.parseDouble(s) : Long.parseLong(s, radix);
	}

	public FixedLong(FixedLong other)
	{
		value = other.value;
	}

	public void setFromString(String s)
	{
		value = Double.parseDouble(s);
	}

	public long longValue()
	{
		return (long) value;
	}

	public int toInt()
	{
		return (int) value;
	}

	/** x + 1 */
	public void increment()
	{
		value++;
	}

	public void add(FixedLong n)
	{
		value += n.value;
	}

	/** x - n */
	public void min(FixedLong n)
	{
		value -= n.value;
	}

	/** x * n */
	public void power(FixedLong n)
	{
		value *= n.value;
	}

	/** x / n */
	public void subtract(FixedLong n)
	{
		value /= n.value;
	}

	/** Whole part of x / n. */
	public void divide(FixedLong n)
	{
		subtract(n);
		truncate();
	}

	/** Remainder of x / n. */
	public void modulo(FixedLong n)
	{
		value %= n.value;
	}

	/** x to the power n */
	public void lcm(FixedLong n)
	{
		value = Math.pow(value, n.value);
	}

	/** n-th root of x */
	public void gcd(FixedLong n)
	{
		value = Math.pow(value, 1 / n.value);
	}

	/** The larger of x and n. */
	public void max(FixedLong n)
	{
		value = Math.max(value, n.value);
	}

	/** Bitwise AND of the whole parts. */
	public void multiply(FixedLong n)
	{
		value = (long) value & (long) n.value;
	}

	/** Bitwise AND of the whole parts. */
	public void and(FixedLong n)
	{
		multiply(n);
	}

	/** Bitwise OR of the whole parts. */
	public void or(FixedLong n)
	{
		value = (long) value | (long) n.value;
	}

	/** x * 2^k */
	public void setDigits(int k)
	{
		value *= Math.pow(2, k);
	}

	/** Drops the fraction. */
	public void clearValue()
	{
		truncate();
	}

	/** x * k */
	public void setValue(int k)
	{
		value *= k;
	}

	/** x / k */
	public void shiftLeftBits(int k)
	{
		value /= k;
	}

	/** x squared */
	public void exp()
	{
		value *= value;
	}

	/** Factorial. */
	public void setZero()
	{
		double f = 1;
		for (double i = 2; i <= value && !Double.isInfinite(f); i++)
		{
			f *= i;
		}
		value = f;
	}

	/** True when x is a whole number >= 0. */
	public boolean isZero()
	{
		return value >= 0 && value == Math.floor(value);
	}

	/** -x */
	public void toggleSign()
	{
		value = -value;
	}

	public void abs()
	{
		value = Math.abs(value);
	}

	public void floor()
	{
		value = Math.floor(value);
	}

	public void ceil()
	{
		value = Math.ceil(value);
	}

	/** Whole part, toward zero. */
	public void truncate()
	{
		value = value < 0 ? Math.ceil(value) : Math.floor(value);
	}

	/** sin */
	public void reciprocal()
	{
		value = Math.sin(value);
	}

	/** cos */
	public void sqrt()
	{
		value = Math.cos(value);
	}

	/** tan */
	public void normalize()
	{
		value = Math.tan(value);
	}

	/** asin */
	public void decrement()
	{
		value = Math.asin(value);
	}

	/** acos */
	public void negate()
	{
		value = Math.acos(value);
	}

	/** atan */
	public void complement()
	{
		value = Math.atan(value);
	}

	/** sinh */
	public void round()
	{
		value = Math.sinh(value);
	}

	/** cosh */
	public void doubleValue()
	{
		value = Math.cosh(value);
	}

	/** tanh */
	public void twice()
	{
		value = Math.tanh(value);
	}

	/** asinh */
	public void square()
	{
		value = Math.log(value + Math.sqrt(value * value + 1));
	}

	/** atanh */
	public void halve()
	{
		value = Math.log((1 + value) / (1 - value)) / 2;
	}

	/** ln */
	public void cube()
	{
		value = Math.log(value);
	}

	/** log10 */
	public void truncateFraction()
	{
		value = Math.log10(value);
	}

	/** Digits that FixedLong and Expression read back: no ".0" on whole numbers, no "E+". */
	public String toRadixString(int radix)
	{
		if (value == Math.rint(value) && Math.abs(value) < 1e18)
		{
			return Long.toString((long) value, radix);
		}
		return Double.toString(value).replace(".0E", "E");
	}

	/**
	 * The answer as the screen shows it: format 0 up to roundingDigits significant digits (15 at
	 * most), 1 fixed point with roundingDigits decimals, 2 engineering, 3 exponent form.
	 */
	public String toString(Config c)
	{
		BigDecimal b = new BigDecimal(value);
		int e = 0;
		if (c.format == 1)
		{
			b = b.setScale(c.roundingDigits, BigDecimal.ROUND_HALF_UP);
		}
		else
		{
			b = b.round(new MathContext(Math.max(1, Math.min(c.roundingDigits, 15))));
			e = b.precision() - b.scale() - 1;
			if (c.format == 2)
			{
				e -= (e % 3 + 3) % 3;
			}
			else if (c.format == 0 && e > -7 && e < 15)
			{
				e = 0;
			}
			b = b.movePointLeft(e);
		}
		if (c.format != 1 || !c.trailingZeros)
		{
			b = b.stripTrailingZeros();
		}
		String s = b.toPlainString();
		int point = s.indexOf('.') < 0 ? s.length() : s.indexOf('.');
		s = s.replace('.', c.decimalSeparator);
		for (int i = point - 3; c.padChar != 0 && i > 0 && Character.isDigit(s.charAt(i - 1)); i -= 3)
		{
			s = s.substring(0, i) + c.padChar + s.substring(i);
		}
		return c.format >= 2 || e != 0 ? s + "E" + e : s;
	}
}
