// Stand-in for nominanuda zen's com.nominanuda.zen.codec.Base62: only the members this project calls.
package com.nominanuda.zen.codec;

import java.math.BigInteger;
import java.nio.charset.Charset;

public class Base62 {
	public static final Base62 B62 = new Base62();
	private static final String DIGITS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static final BigInteger BASE = BigInteger.valueOf(62);

	/**
	 * The UTF-8 bytes of s read as one unsigned number, written in base 62.
	 */
	public String encodeUtf8(String s) {
		BigInteger n = new BigInteger(1, s.getBytes(Charset.forName("UTF-8")));
		StringBuilder sb = new StringBuilder();
		do {
			BigInteger[] qr = n.divideAndRemainder(BASE);
			sb.append(DIGITS.charAt(qr[1].intValue()));
			n = qr[0];
		} while (n.signum() > 0);
		return sb.reverse().toString();
	}
}
