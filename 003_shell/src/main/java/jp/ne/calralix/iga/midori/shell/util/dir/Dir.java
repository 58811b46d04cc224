package jp.ne.calralix.iga.midori.shell.util.dir;

import gnu.getopt.Getopt;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirDirectoryAbstract;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirNodeInterface;
import jp.ne.calralix.iga.midori.shell.dir.MdShellFileNameComparator;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.io.MdShellDirLongListFormatter;
import jp.ne.calralix.iga.midori.shell.util.MdShellUtilString;

/**
 * Lists the current directory: -R also the directories below it, -t newest first (else by name),
 * and a pattern such as *.java keeps the names that match it.
 */
public class Dir {
	public Dir() {
	}

	/**
	 * Prints the long listing, then the totals. Always returns 0.
	 */
	public int process(MdShellEnv env, String args[]) {
		Vector list = build(env, args, MdShellDirDirectoryAbstract.LIST_ALL);
		MdShellDirLongListFormatter formatter = new MdShellDirLongListFormatter();
		for (int i = 0; i < list.size(); i++) {
			env.getOut().println(formatter.format(list.elementAt(i)));
		}
		env.getOut().println(formatter.iTotalDirectoryCount + " directories, "
			+ formatter.iTotalFileCount + " files, "
			+ formatter.iTotalFileLength + " bytes");
		return 0;
	}

	/**
	 * The files that the same options select, for a command to choose from.
	 */
	public Vector buildData(MdShellEnv env, String args[]) {
		return build(env, args, MdShellDirDirectoryAbstract.LIST_FILE);
	}

	private Vector build(MdShellEnv env, String args[], int type) {
		boolean recursive = false;
		boolean byTime = false;

		Getopt g = new Getopt("dir", args, "Rt");
		int c;
		while ((c = g.getopt()) != -1) {
			switch (c) {
				case 'R' :
					recursive = true;
					break;

				case 't' :
					byTime = true;
					break;

				default :
					break;
			}
		}

		String pattern = null;
		// Like cat, the first non-option argument only, with its '*' removed.
		if (g.getOptind() < args.length) {
			pattern = MdShellUtilString.eraseChar(args[g.getOptind()], '*');
		}

		Vector list = null;
		if (recursive)
			list = env.getCurrentDirectory().listDirectoryWithSubDirectory(env, type, pattern);
		else
			list = env.getCurrentDirectory().listDirectory(env, type, pattern);

		if (byTime) {
			Collections.sort(list, new Comparator() {
				public int compare(Object o1, Object o2) {
					return Long.compare(((MdShellDirNodeInterface) o2).getLastModified(),
						((MdShellDirNodeInterface) o1).getLastModified());
				}
			});
		} else {
			Collections.sort(list, new MdShellFileNameComparator(env.getCollatorInstance()));
		}
		return list;
	}
}
