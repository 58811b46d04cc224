/*
 * A local file held as a java.io.File made from its uri name; streams, times and flags go straight
 * to that File, and getPath builds the enclosing directory node.
 */
package jp.ne.calralix.iga.midori.shell.dir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file of the local file system.
 */
public class MdShellDirFileFileSystem extends MdShellDirFileAbstract {
	private File file = null;

	public MdShellDirFileFileSystem(String name) {
		super(name);
		file = new File(MdShellDirFactory.uri2native(name));
	}

	public InputStream getInputStream() {
		try {
			return new FileInputStream(file);
		} catch (IOException io) {
			System.out.println(io.toString());
			return null;
		}
	}

	public OutputStream getOutputStream() throws IOException {
		return new FileOutputStream(file);
	}

	public void setLastModified(long time) {
		file.setLastModified(time);
	}

	public MdShellDirNodeInfo getPath() {
		// The absolute form gives a bare relative name such as "a.txt" a parent directory instead
		// of null.
		File dir = file.isDirectory() ? file : file.getAbsoluteFile().getParentFile();
		return new MdShellDirDirectoryFileSystem(MdShellDirFactory.native2uri(dir.getPath()));
	}

	public long getFileLength()     { return file.length(); }
	public boolean canRead()        { return file.canRead(); }
	public boolean canWrite()       { return file.canWrite(); }
	public long getLastModified()   { return file.lastModified(); }
	public boolean delete()         { return file.delete(); }
}
