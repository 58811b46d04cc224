package jp.ne.calralix.iga.midori.shell.dir;

/**
 * A file or directory of the shell's tree, as listings show it.
 */
public interface MdShellDirNodeInterface {
	String getName();
	String getShortName();
	long getFileLength();
	boolean canRead();
	boolean canWrite();
	long getLastModified();
	boolean delete();
}
