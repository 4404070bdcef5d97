/*
 * Holds a fixed BigInteger constant parsed from hexadecimal, the natural logs of 10 and 2, and
 * integer division with a chosen rounding mode.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public final class BigMath {

	public static final BigInteger MODULUS = new BigInteger(
			Hc6046e76._se_v1("").intern(), 16
	);

	public static final double LN10 = Math.log( 10.0 );
	public static final double LN2 = Math.log( 2.0 );

	/**
	 * Dividing at scale 0 yields a whole number, so toBigIntegerExact cannot fail: 7/2 gives 4
	 * under HALF_UP and 3 under DOWN. A zero divisor, or UNNECESSARY on an inexact quotient,
	 * throws ArithmeticException.
	 */
	public static BigInteger divideRound(BigInteger a, BigInteger b, RoundingMode rounding) {
		BigDecimal u = new BigDecimal( a );
		BigDecimal v = new BigDecimal( b );
		return u.divide(v, 0, rounding).toBigIntegerExact();
	}

}
