package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Stand-in for the real number class of Real.java, which is not served, with the members that
 * Expression.toFraction calls: a double does the work.
 */
public final class BigReal
{
	private double value;

	public BigReal(BigReal other)
	{
		set(other);
	}

	public BigReal(String s)
	{
		setFromString(s);
	}

	/** Whole part, toward zero. */
	public void normalize()
	{
		value = value < 0 ? Math.ceil(value) : Math.floor(value);
	}

	/** The value as int. */
	public int getPrecision()
	{
		return (int) value;
	}

	public void set(BigReal other)
	{
		value = other.value;
	}

	/** x - k */
	public void setPrecision(int k)
	{
		value -= k;
	}

	/** Rounds to 15 significant digits. */
	public void round()
	{
		setFromString(toString());
	}

	/** x * k */
	public void scale(int k)
	{
		value *= k;
	}

	public void setValue(int k)
	{
		value = k;
	}

	/** x / k */
	public void setDenominator(int k)
	{
		value /= k;
	}

	/** x + k */
	public void shiftBy(int k)
	{
		value += k;
	}

	public void setFromString(String s)
	{
		value = Double.parseDouble(s);
	}

	public boolean isEqual(BigReal other)
	{
		return value == other.value;
	}

	/** 15 significant digits. */
	public String toString()
	{
		return new BigDecimal(value).round(new MathContext(15)).toString();
	}
}
