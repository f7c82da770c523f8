package unnamed;

/**
 * Stand-in for the number format of the floating-point library (Real.java), which is not served:
 * the fields that Settings fills and FixedLong.toString(Config) reads.
 */
public class Config
{
	public int radix;
	public int precision;
	public int roundingDigits;
	public int format;
	public char decimalSeparator;
	public boolean trailingZeros;
	public char padChar;
	public int angle;
}
