/*
 * Stand-in for gnu.regexp.util.Grep, which the gnu-regexp 1.1.4 jar on Maven Central lacks: only the
 * grep method the shell calls, built on that jar's RE.
 */
package gnu.regexp.util;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.RESyntax;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class Grep {
	/**
	 * argv: dash options (-i ignore case, -n line numbers, -v the lines that do not match), the
	 * expression, then the files, standard input when there is none. The matching lines go to out,
	 * after the file name when there are several files.
	 * @return	the number of lines printed
	 */
	public static int grep(String[] argv, RESyntax syntax, PrintStream out) {
		String options = "";
		int i = 0;
		for (; i < argv.length && argv[i].startsWith("-"); i++) {
			options += argv[i];
		}
		if (i == argv.length) {
			out.println("usage: grep [-inv] expression [file]...");
			return 0;
		}
		RE re;
		try {
			re = new RE(argv[i++], options.indexOf('i') >= 0 ? RE.REG_ICASE : 0, syntax);
		} catch (REException e) {
			out.println(e.getMessage());
			return 0;
		}
		if (i == argv.length) {
			return grep(re, options, null, System.in, out);
		}
		boolean several = argv.length - i > 1;
		int count = 0;
		for (; i < argv.length; i++) {
			try (InputStream in = new FileInputStream(argv[i])) {
				count += grep(re, options, several ? argv[i] : null, in, out);
			} catch (IOException e) {
				out.println(argv[i] + ": " + e.getMessage());
			}
		}
		return count;
	}

	private static int grep(RE re, String options, String name, InputStream in, PrintStream out) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		boolean invert = options.indexOf('v') >= 0;
		int count = 0;
		try {
			String line;
			for (int number = 1; (line = reader.readLine()) != null; number++) {
				if ((re.getMatch(line) != null) == invert) {
					continue;
				}
				out.println((name == null ? "" : name + ":") + (options.indexOf('n') >= 0 ? number + ":" : "") + line);
				count++;
			}
		} catch (IOException e) {
			out.println(e.getMessage());
		}
		return count;
	}
}
