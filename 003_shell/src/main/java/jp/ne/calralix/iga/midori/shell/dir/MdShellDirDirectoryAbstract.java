package jp.ne.calralix.iga.midori.shell.dir;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.RESyntax;

import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

/**
 * A directory of the tree.
 */
public abstract class MdShellDirDirectoryAbstract extends MdShellDirNodeInfo {
	/** listDirectory types: files and directories, directories only, files only. */
	public static final int LIST_ALL = 1;
	public static final int LIST_DIRECTORY = 2;
	public static final int LIST_FILE = 3;

	public MdShellDirDirectoryAbstract(String name) {
		super(name);
	}

	/** null at the top of the tree. */
	public abstract MdShellDirDirectoryAbstract getParentDirectory();

	/** Every node in this directory. */
	protected abstract Vector listNodes(MdShellEnv env);

	/**
	 * The nodes of the type whose short name holds a match of the pattern (a regular expression,
	 * case ignored); all of that type when the pattern is null.
	 */
	public Vector listDirectory(MdShellEnv env, int type, String pattern) {
		return list(env, type, pattern, false);
	}

	/** The same over this directory and every directory below it. */
	public Vector listDirectoryWithSubDirectory(MdShellEnv env, int type, String pattern) {
		return list(env, type, pattern, true);
	}

	/** Compiles the pattern once for the whole listing; a bad pattern is printed and lists nothing. */
	private Vector list(MdShellEnv env, int type, String pattern, boolean recursive) {
		Vector vecResult = new Vector();
		RE re = null;
		try {
			if (pattern != null) {
				re = new RE(pattern, RE.REG_ICASE, RESyntax.RE_SYNTAX_GREP);
			}
		} catch (REException ree) {
			env.getOut().println(ree.toString());
			return vecResult;
		}
		collect(env, type, re, recursive, vecResult);
		return vecResult;
	}

	private void collect(MdShellEnv env, int type, RE re, boolean recursive, Vector vecResult) {
		Vector vecNode = listNodes(env);
		for (int i = 0; i < vecNode.size(); i++) {
			MdShellDirNodeInterface node = (MdShellDirNodeInterface) vecNode.elementAt(i);
			if ((type == LIST_DIRECTORY && !(node instanceof MdShellDirDirectoryAbstract))
			 || (type == LIST_FILE && !(node instanceof MdShellDirFileAbstract))
			 || (re != null && re.getMatch(node.getShortName()) == null)) {
				continue;
			}
			vecResult.addElement(node);
		}
		for (int i = 0; recursive && i < vecNode.size(); i++) {
			if (vecNode.elementAt(i) instanceof MdShellDirDirectoryAbstract) {
				((MdShellDirDirectoryAbstract) vecNode.elementAt(i)).collect(env, type, re, recursive, vecResult);
			}
		}
	}
}
