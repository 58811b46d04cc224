package jp.ne.calralix.iga.midori.shell.dir;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.ne.calralix.iga.midori.shell.io.MdShellFtpc;

/**
 * A file on an FTP server of MdShellFtp.def, with the size, time and read flag of its listing. It
 * is read over a connection of its own; writing to a server is not supported.
 */
public class MdShellDirFileFtp extends MdShellDirFileAbstract {
	private MdShellFtpServerNode server = null;
	private long lFileLength = 0;
	private long lLastModified = 0;
	private boolean isReadable = false;

	public MdShellDirFileFtp(String name, MdShellFtpServerNode server, long length, long lastModified, boolean readable) {
		super(name);
		this.server = server;
		this.lFileLength = length;
		this.lLastModified = lastModified;
		this.isReadable = readable;
	}

	public InputStream getInputStream() {
		try {
			return new MdShellFtpc(server).getInputStream(MdShellDirDirectoryFtp.getServerPath(getName()));
		} catch (IOException io) {
			System.out.println(io.getMessage());
			return null;
		}
	}

	public OutputStream getOutputStream() throws IOException {
		throw new IOException(getName() + ": writing to an ftp server is not supported");
	}

	public void setLastModified(long time) {
	}

	public MdShellDirNodeInfo getPath() {
		return new MdShellDirDirectoryFtp(MdShellDirFactory.getPathWithoutShortName(getName()), server, 0);
	}

	public long getFileLength()     { return lFileLength; }
	public boolean canRead()        { return isReadable; }
	public boolean canWrite()       { return false; }
	public long getLastModified()   { return lLastModified; }
	public boolean delete()         { return false; }
}
