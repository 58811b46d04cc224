/*
 * A local directory held as a java.io.File made from its uri name; its children and parent are new
 * nodes built from native paths turned back into uri names, so every name stays '/'-separated.
 */
package jp.ne.calralix.iga.midori.shell.dir;

import java.io.File;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

/**
 * A directory of the local file system; above a file system root stands MdShellDirDirectoryRoot.
 */
public class MdShellDirDirectoryFileSystem extends MdShellDirDirectoryAbstract {
	private File file = null;

	public MdShellDirDirectoryFileSystem(String name) {
		super(name);
		file = new File(MdShellDirFactory.uri2native(name));
	}

	public MdShellDirDirectoryAbstract getParentDirectory() {
		File parent = file.getParentFile();
		// getParentFile is null at a file system root such as "/" or "C:\", whose parent is the
		// tree's top.
		if (parent == null) {
			return new MdShellDirDirectoryRoot();
		}
		return new MdShellDirDirectoryFileSystem(MdShellDirFactory.native2uri(parent.getPath()));
	}

	protected Vector listNodes(MdShellEnv env) {
		Vector vecNode = new Vector();
		File[] files = file.listFiles();
		// listFiles returns null for a path that is no directory or cannot be read, which lists
		// nothing.
		for (int i = 0; files != null && i < files.length; i++) {
			String name = MdShellDirFactory.native2uri(files[i].getPath());
			if (files[i].isDirectory()) {
				vecNode.addElement(new MdShellDirDirectoryFileSystem(name));
			} else {
				vecNode.addElement(new MdShellDirFileFileSystem(name));
			}
		}
		return vecNode;
	}

	/**
	 * A directory reports no length.
	 */
	public long getFileLength()     { return 0; }
	public boolean canRead()        { return file.canRead(); }
	public boolean canWrite()       { return file.canWrite(); }
	public long getLastModified()   { return file.lastModified(); }
	public boolean delete()         { return file.delete(); }
}
