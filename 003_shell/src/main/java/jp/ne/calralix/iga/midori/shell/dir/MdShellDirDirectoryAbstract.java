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
		return select(env, listNodes(env), type, pattern);
	}

	/** The same over this directory and every directory below it. */
	public Vector listDirectoryWithSubDirectory(MdShellEnv env, int type, String pattern) {
		Vector vecNode = listNodes(env);
		Vector vecResult = select(env, vecNode, type, pattern);
		for (int i = 0; i < vecNode.size(); i++) {
			if (vecNode.elementAt(i) instanceof MdShellDirDirectoryAbstract) {
				vecResult.addAll(((MdShellDirDirectoryAbstract) vecNode.elementAt(i)).listDirectoryWithSubDirectory(env, type, pattern));
			}
		}
		return vecResult;
	}

	private static Vector select(MdShellEnv env, Vector vecNode, int type, String pattern) {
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
		for (int i = 0; i < vecNode.size(); i++) {
			MdShellDirNodeInterface node = (MdShellDirNodeInterface) vecNode.elementAt(i);
			if ((type == LIST_DIRECTORY && !(node instanceof MdShellDirDirectoryAbstract))
			 || (type == LIST_FILE && !(node instanceof MdShellDirFileAbstract))
			 || (re != null && re.getMatch(node.getShortName()) == null)) {
				continue;
			}
			vecResult.addElement(node);
		}
		return vecResult;
	}
}
