package jp.ne.calralix.iga.midori.shell.dir;

import java.io.IOException;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.io.MdShellFtpc;

import org.apache.commons.net.ftp.FTPFile;

/**
 * A directory on an FTP server of MdShellFtp.def, named ftp://host/path; the server's top
 * "ftp://host/" lies in MdShellDirDirectoryRoot.
 */
public class MdShellDirDirectoryFtp extends MdShellDirDirectoryAbstract {
	public static final String SCHEME = "ftp://";

	private MdShellFtpServerNode server = null;
	private long lLastModified = 0;

	public MdShellDirDirectoryFtp(String name, MdShellFtpServerNode server, long lastModified) {
		super(name);
		this.server = server;
		this.lLastModified = lastModified;
	}

	/** The path on the server: "/pub" of "ftp://host/pub". */
	static String getServerPath(String name) {
		return name.substring(name.indexOf('/', SCHEME.length()));
	}

	public MdShellDirDirectoryAbstract getParentDirectory() {
		// Only the server's top ends in '/'.
		if (getName().endsWith("/")) {
			return new MdShellDirDirectoryRoot();
		}
		return new MdShellDirDirectoryFtp(MdShellDirFactory.getPathWithoutShortName(getName()), server, 0);
	}

	/**
	 * Lists the directory over a connection of its own; a failure is printed and lists nothing.
	 */
	protected Vector listNodes(MdShellEnv env) {
		Vector vecNode = new Vector();
		if (server == null) {
			env.getOut().println(getName() + ": no such server in MdShellFtp.def");
			return vecNode;
		}
		try {
			FTPFile[] files = new MdShellFtpc(server).listFiles(getServerPath(getName()));
			String base = getName().endsWith("/") ? getName() : getName() + "/";
			for (int i = 0; i < files.length; i++) {
				// An entry without a timestamp gets time 0.
				long time = files[i].getTimestamp() == null ? 0 : files[i].getTimestamp().getTimeInMillis();
				if (files[i].isDirectory()) {
					vecNode.addElement(new MdShellDirDirectoryFtp(base + files[i].getName(), server, time));
				} else {
					vecNode.addElement(new MdShellDirFileFtp(base + files[i].getName(), server, files[i].getSize(), time,
						files[i].hasPermission(FTPFile.USER_ACCESS, FTPFile.READ_PERMISSION)));
				}
			}
		} catch (IOException io) {
			// Nodes gathered before the failure are still returned.
			env.getOut().println(io.getMessage());
		}
		return vecNode;
	}

	public long getFileLength()     { return 0; }
	public boolean canRead()        { return true; }
	public boolean canWrite()       { return false; }
	public long getLastModified()   { return lLastModified; }
	public boolean delete()         { return false; }
}
