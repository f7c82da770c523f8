/*
 * Arithmetic follows the method bodies, not their names: min subtracts, power multiplies and
 * subtract divides.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Stand-in for the big-integer class that BigNumberValue holds, which is not served:
 * immutable, each call returns a new one; java.math.BigInteger does the work.
 */
public final class BigInt
{
	private final BigInteger data;

	public BigInt(BigInteger data)
	{
		this.data = data;
	}

	public BigInt(String s, int radix)
	{
		this(new BigInteger(s, radix));
	}

	public BigInt(String s)
	{
		this(new BigInteger(s));
	}

	public static BigInt valueOf(long n)
	{
		return new BigInt(BigInteger.valueOf(n));
	}

	public BigInteger getData()
	{
		return data;
	}

	public BigInt increment()
	{
		return new BigInt(data.add(BigInteger.ONE));
	}

	public BigInt add(BigInt n)
	{
		return new BigInt(data.add(n.data));
	}

	public BigInt min(BigInt n)
	{
		return new BigInt(data.subtract(n.data));
	}

	public BigInt power(BigInt n)
	{
		return new BigInt(data.multiply(n.data));
	}

	public BigInt subtract(BigInt n)
	{
		return new BigInt(data.divide(n.data));
	}

	public BigInt modulo(BigInt n)
	{
		return new BigInt(data.remainder(n.data));
	}

	public BigInt pow(int n)
	{
		return new BigInt(data.pow(n));
	}

	public BigInt max(BigInt n)
	{
		return new BigInt(data.max(n.data));
	}

	public BigInt and(BigInt n)
	{
		return new BigInt(data.and(n.data));
	}

	public BigInt or(BigInt n)
	{
		return new BigInt(data.or(n.data));
	}

	/** Shifts left by n bits, right for negative n. */
	public BigInt setDigits(int n)
	{
		return new BigInt(data.shiftLeft(n));
	}

	/** Factorial. */
	public BigInt setZero()
	{
		BigInteger f = BigInteger.ONE;
		for (BigInteger i = BigInteger.valueOf(2); i.compareTo(data) <= 0; i = i.add(BigInteger.ONE))
		{
			f = f.multiply(i);
		}
		return new BigInt(f);
	}

	public BigInt toggleSign()
	{
		return new BigInt(data.negate());
	}

	/** Bitwise NOT. */
	public BigInt reset()
	{
		return new BigInt(data.not());
	}

	public int toInt()
	{
		return data.intValue();
	}

	public String toRadixString(int radix)
	{
		return data.toString(radix).toUpperCase();
	}
}
