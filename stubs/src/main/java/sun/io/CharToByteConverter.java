/*
 * Stand-in for sun.io.CharToByteConverter, which current JDKs no longer have: only the members
 * MdShellNativeToAscii calls, answered by the default charset's encoder.
 */
package sun.io;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public class CharToByteConverter {
	private final CharsetEncoder encoder = Charset.defaultCharset().newEncoder();

	public static CharToByteConverter getDefault() {
		return new CharToByteConverter();
	}

	/** Substitution only matters when converting, which this stand-in does not do. */
	public void setSubstitutionMode(boolean doSub) {
	}

	public boolean canConvert(char c) {
		return encoder.canEncode(c);
	}
}
