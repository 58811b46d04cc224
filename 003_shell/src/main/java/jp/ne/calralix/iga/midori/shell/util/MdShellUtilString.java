package jp.ne.calralix.iga.midori.shell.util;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class MdShellUtilString {
	/**
	 * Reads one line, byte by byte, so that nothing after it is taken from the stream: a program
	 * started next reads on from there. The line ends at '\n'; a '\r' is dropped.
	 * @throws UncheckedIOException	at the end of input, or when the stream fails
	 */
	public static final String readLine(InputStream in) {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			for (;;) {
				int c = in.read();
				if (c < 0 && line.size() == 0) {
					throw new EOFException("end of input");
				}
				if (c < 0 || c == '\n') {
					break;
				}
				if (c != '\r') {
					line.write(c);
				}
			}
		} catch (IOException io) {
			throw new UncheckedIOException(io);
		}
		return line.toString();
	}

	/** The first space- or tab-separated word, or null. */
	public static final String readFirstCommandToken(String line) {
		StringTokenizer tokenizer = new StringTokenizer(line, " \t\n", false);
		if (!tokenizer.hasMoreTokens()) {
			return null;
		}
		return tokenizer.nextToken();
	}

	/** The number, or -1 when the text is not one. */
	public static final int parseInt(String str) {
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException ne) {
			return -1;
		}
	}

	public static final String eraseChar(String str, char c) {
		StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) != c) {
				strbuf.append(str.charAt(i));
			}
		}
		return strbuf.toString();
	}

	public static final String[] vectorToStringarray(Vector vec) {
		String[] strResult = new String[vec.size()];
		vec.copyInto(strResult);
		return strResult;
	}

	/** The number right-aligned in width characters. */
	public static final String numberToString(long number, int width) {
		StringBuffer strbuf = new StringBuffer(Long.toString(number));
		while (strbuf.length() < width) {
			strbuf.insert(0, ' ');
		}
		return strbuf.toString();
	}

	public static final String convertLastModifiedToString(long time) {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(time));
	}
}
