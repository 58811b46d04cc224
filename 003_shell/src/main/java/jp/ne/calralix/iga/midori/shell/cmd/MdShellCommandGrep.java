/*
 * Grep command that adapts shell arguments to gnu.regexp.util.Grep. Dash options are kept, minus
 * the recursive flag. The first plain word becomes the regular expression, and Grep runs once for
 * each current-directory file that matches the last plain word.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import gnu.regexp.RESyntax;
import gnu.regexp.util.Grep;

import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirDirectoryAbstract;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFactory;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirNodeInterface;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.util.MdShellUtilString;

public class MdShellCommandGrep extends MdShellCmdDefault {
	public MdShellCommandGrep() {
		setCommand("grep");
		setDisplayString("GNU Regular Expressions for Java (gnu.regexp)");
	}

	public void processCommand(MdShellEnv env) {
		String [] args = env.getArgsArray();

		Vector grepArg = new Vector();
		String filePattern = null; 

		boolean bPattern = false;
		boolean bRecursive = false;
		// gnu.regexp.util.Grep を使うためのロジック
		// パターンは一番最初のもの tar *.java とかすると tar をパターンとする
		// gnu.regexp.util.Grep への引数は
		// -[-r]opts RegularExpression [filepatttern]
		// であるので
		// -[-r]opts RegularExpression だけ Vector へ積み込む
		
		for (int i = 0; i < args.length; ++i) {
			String t = args[i];
		
			// Any r inside a dash option turns on recursion and is consumed here: -ri becomes -i,
			// and a bare -r becomes - and is dropped.
			if (t.startsWith("-")) {
				if (t.indexOf('r') != -1) {
					bRecursive = true;
					t = MdShellUtilString.eraseChar(t, 'r');
				}
				
				if (t.length() > 1)
					grepArg.addElement(t);
			} else {
				if (bPattern == false) {
					bPattern = true;
					grepArg.addElement(t);
				} else {
					// Each later plain word replaces the previous one, and its asterisks are
					// erased, so *.java becomes the filter .java.
					filePattern = MdShellUtilString.eraseChar(t, '*');
				}
			}
		}

		// filteredFiles stays null exactly when filePattern is null, so the second test repeats
		// the first.
		Vector filteredFiles = null;
		
		if (filePattern != null) {
			if (bRecursive == true)
				filteredFiles = env.getCurrentDirectory().listDirectoryWithSubDirectory(env, MdShellDirDirectoryAbstract.LIST_FILE, filePattern);
			else
				filteredFiles = env.getCurrentDirectory().listDirectory(env, MdShellDirDirectoryAbstract.LIST_FILE, filePattern);
		}

		if (filePattern != null) {
			for (int i = 0; i < filteredFiles.size(); ++i) {
				MdShellDirNodeInterface file = (MdShellDirNodeInterface)filteredFiles.elementAt(i);
				// Each file gets a fresh copy of the base arguments, so file names do not
				// accumulate between calls.
				Vector tmpGrepArg = (Vector)grepArg.clone();

				tmpGrepArg.addElement(MdShellDirFactory.uri2native(file.getName()));
				Grep.grep(MdShellUtilString.vectorToStringarray(tmpGrepArg), RESyntax.RE_SYNTAX_GREP, env.getOut());
			}
		} else
			Grep.grep(MdShellUtilString.vectorToStringarray(grepArg), RESyntax.RE_SYNTAX_GREP, env.getOut());
	}
}
