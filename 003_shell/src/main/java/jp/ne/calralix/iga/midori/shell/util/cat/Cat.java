/*
 * Prints the text of files from the current directory to the shell's output, line by line. Options
 * are parsed with GNU Getopt; -r switches from listDirectory to listDirectoryWithSubDirectory.
 * Only the first non-option argument is used as the pattern, after passing through
 * MdShellUtilString.eraseChar with '*'.
 */
package jp.ne.calralix.iga.midori.shell.util.cat;

import gnu.getopt.Getopt;
import gnu.getopt.LongOpt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirDirectoryAbstract;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFileAbstract;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.util.MdShellUtilString;

public class Cat {
	public Cat() {
	}

	public int process(MdShellEnv env, String args[]) {
		processInternal(env, args);
		// Returns 0 whatever happened, including help output or missing arguments.
		return 0;
	}

	private final void processInternal(MdShellEnv env, String args[]) {
		boolean recursive = false;

		LongOpt[] longopts = {
			new LongOpt("show-ends", LongOpt.NO_ARGUMENT, null, 'E'),
			new LongOpt("number", LongOpt.NO_ARGUMENT, null, 'n'),
			new LongOpt("recursive", LongOpt.NO_ARGUMENT, null, 'r'),
			new LongOpt("help", LongOpt.NO_ARGUMENT, null, '?'), 
			new LongOpt("version", LongOpt.NO_ARGUMENT, null, 'V'),
		};

		Getopt g = new Getopt("cat", args, "EnrV?", longopts);

		int c;
		while ((c = g.getopt()) != -1) {
			switch (c) {
				case 'E' :
					// -E, -n and -V are accepted here so that Getopt consumes them and they are
					// not taken as the pattern.
					break;

				case 'n' :
					break;

				case 'r' :
					recursive = true;
					break;

				case 'V' :
					break;

				// help:
				case '?' :
					InputStream is =
						Cat.class.getResourceAsStream("CatUsage.txt");
					BufferedReader br = new BufferedReader(new InputStreamReader(is));
					String line = null;
					try {
						while ((line = br.readLine()) != null)
							env.getOut().println(line);
						br.close();
					} catch (IOException ioe) {
						System.out.println(ioe.toString());
						ioe.printStackTrace();
					}
					// After help, no file is printed, even if a pattern was given.
					return;

				default :
					break;
			}
		}

		String pattern = null;
		// getOptind points past the options, so args[getOptind()] is the first operand.
		if (g.getOptind() < args.length) {
			pattern = MdShellUtilString.eraseChar(args[g.getOptind()], '*');
		}

		if (pattern == null)
			return;

		Vector fileList = null;
		if (recursive)
			fileList =
				env
					.getCurrentDirectory()
					.listDirectoryWithSubDirectory(env, MdShellDirDirectoryAbstract.LIST_FILE, pattern);
		else
			fileList =
				env
					.getCurrentDirectory()
					.listDirectory(env, MdShellDirDirectoryAbstract.LIST_FILE, pattern);

		for (int i = 0; i < fileList.size(); i++) {
			cat(env, (MdShellDirFileAbstract)fileList.elementAt(i));
		}
		return;
	}

	public void cat(MdShellEnv env, MdShellDirFileAbstract f) {
		// The reader decodes with the platform default charset, and each line is printed with
		// println, so the file's own line endings are replaced.
		InputStream is = f.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line = null;
		try {
			while ((line = br.readLine()) != null)
				env.getOut().println(line);
			br.close();
		} catch (IOException ioe) {
			// A read error is reported on System.out, not on env's output, and the rest of that
			// file is skipped.
			System.out.println(ioe.toString());
			ioe.printStackTrace();
		}
	}
}
