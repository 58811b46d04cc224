package jp.ne.calralix.iga.midori.shell.dir;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file of the tree, read and written through streams.
 */
public abstract class MdShellDirFileAbstract extends MdShellDirNodeInfo {
	public MdShellDirFileAbstract(String name) {
		super(name);
	}

	/** null, once the reason is printed, when the file cannot be read. */
	public abstract InputStream getInputStream();

	public abstract OutputStream getOutputStream() throws IOException;

	public abstract void setLastModified(long time);

	/** The directory the name stands for, or the one the file lies in. */
	public abstract MdShellDirNodeInfo getPath();
}
