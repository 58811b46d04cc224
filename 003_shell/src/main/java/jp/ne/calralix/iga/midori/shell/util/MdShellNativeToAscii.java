package jp.ne.calralix.iga.midori.shell.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import sun.io.CharToByteConverter;

public class MdShellNativeToAscii {

	public static final void native2ascii(InputStream is, OutputStream os)
		throws IOException {

		// read() yields UTF-16 code units, so a character outside the BMP comes out as two
		// escapes, one per surrogate.
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		int c;

		while ( (c = br.read()) >= 0) {

			if (c > 127)
			{
				os.write('\\');
				os.write('u');
				String str = fillHexToLength(Integer.toHexString(c), 4);
				for (int j = 0; j < 4; j++)
				{
					os.write(str.charAt(j));
				}
			} else {
				// Values 0 to 127 fit in one byte, so they are written unchanged.
				os.write(c);
			}
		}
		os.flush();
	}

	public static final void ascii2native(InputStream is, OutputStream os)
		throws IOException {

		CharToByteConverter ccbc = CharToByteConverter.getDefault();
		// Substitution is turned off so that canConvert reports chars the charset truly cannot
		// encode.
		ccbc.setSubstitutionMode(false);

		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));

		int c;
		CharArrayWriter pending = new CharArrayWriter();

		while (true)
		{
			// pending holds the raw text read in this round, so an escape that is not used can be
			// copied back exactly.
			pending.reset();

			if ( (c = br.read()) >= 0)
			{
				pending.write(c);
			} else {
				break;
			}

			if (c == '\\')
			{
				if ( (c = br.read()) >= 0)
				{
					pending.write(c);
				} else {
					break;
				}

				if (c == 'u')
				{
					if ( (c = br.read()) >= 0)
					{
						pending.write(c);
					} else {
						break;
					}
					if ( (c = br.read()) >= 0)
					{
						pending.write(c);
					} else {
						break;
					}
					if ( (c = br.read()) >= 0)
					{
						pending.write(c);
					} else {
						break;
					}
					if ( (c = br.read()) >= 0)
					{
						pending.write(c);
					} else {
						break;
					}

					String cStr = pending.toString();
					// Only four hex digits make an escape; other text, such as a Windows path, is
					// copied as it was.
					if (!cStr.substring(2).matches("[0-9a-fA-F]{4}"))
					{
						bw.write(pending.toCharArray());
						continue;
					}
					char uc = (char)Integer.parseInt(cStr.substring(2), 16);

					if (ccbc.canConvert(uc))
					{
						bw.write(uc);
						continue;
					}
				}

				// not a convertible \\uXXXX escape: copy the text as it was
				bw.write(pending.toCharArray());
			} else {
				bw.write(pending.toCharArray());
			}
		}
		// text that ends inside an escape is copied as it was
		bw.write(pending.toCharArray());
		bw.flush();
	}

	/**
	 * Left-pads org with '0' until it has cnt chars; a string already that long is returned
	 * unchanged.
	 */
	private static final String fillHexToLength(String org, int cnt)
	{
		String rs = org;
		for (; rs.length() < cnt ;)
		{
			rs = "0" + rs;
		}
		return rs;
	}	
}
