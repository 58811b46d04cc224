package jp.ne.calralix.iga.midori.shell.dir;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

/**
 * The top of the tree: it holds the file system roots and the top of each FTP server of
 * MdShellFtp.def, and has no parent.
 */
public class MdShellDirDirectoryRoot extends MdShellDirDirectoryAbstract {
	public static final String ROOT_NAME = "root:";

	public MdShellDirDirectoryRoot() {
		super(ROOT_NAME);
	}

	public MdShellDirDirectoryAbstract getParentDirectory() {
		return null;
	}

	protected Vector listNodes(MdShellEnv env) {
		Vector vecNode = new Vector();
		File[] roots = File.listRoots();
		for (int i = 0; i < roots.length; i++) {
			// A root path in native form becomes uri form, e.g. "C:\" to "C:/".
			vecNode.addElement(new MdShellDirDirectoryFileSystem(MdShellDirFactory.native2uri(roots[i].getPath())));
		}
		Hashtable table = env.getFtpServerList();
		// A null table adds no servers; servers come in the Hashtable's own order, which is not
		// sorted.
		for (Enumeration e = table == null ? null : table.elements(); e != null && e.hasMoreElements();) {
			MdShellFtpServerNode server = (MdShellFtpServerNode) e.nextElement();
			vecNode.addElement(new MdShellDirDirectoryFtp(MdShellDirDirectoryFtp.SCHEME + server.strHostName + "/", server, 0));
		}
		return vecNode;
	}

	public long getFileLength()     { return 0; }
	public boolean canRead()        { return true; }
	public boolean canWrite()       { return false; }
	public long getLastModified()   { return 0; }
	public boolean delete()         { return false; }
}
