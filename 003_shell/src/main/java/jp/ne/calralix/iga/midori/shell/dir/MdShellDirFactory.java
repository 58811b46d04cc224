package jp.ne.calralix.iga.midori.shell.dir;

import java.io.File;
import java.util.Hashtable;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

/**
 * Makes the node of a name, and turns names between the native and the uri form.
 */
public class MdShellDirFactory {
	/**
	 * The top, a node on an FTP server of the environment's table (ftp://host/path), or a node of
	 * the file system.
	 */
	public static final MdShellDirNodeInfo getInstance(MdShellEnv env, String uri, boolean isDirectory) {
		if (uri.equals(MdShellDirDirectoryRoot.ROOT_NAME)) {
			return new MdShellDirDirectoryRoot();
		}
		if (uri.startsWith(MdShellDirDirectoryFtp.SCHEME)) {
			Hashtable table = env.getFtpServerList();
			String host = uri.substring(MdShellDirDirectoryFtp.SCHEME.length(), uri.indexOf('/', MdShellDirDirectoryFtp.SCHEME.length()));
			MdShellFtpServerNode server = table == null ? null : (MdShellFtpServerNode) table.get(host);
			if (isDirectory) {
				return new MdShellDirDirectoryFtp(uri, server, 0);
			}
			return new MdShellDirFileFtp(uri, server, 0, 0, false);
		}
		if (isDirectory) {
			return new MdShellDirDirectoryFileSystem(uri);
		}
		return new MdShellDirFileFileSystem(uri);
	}

	public static final String native2uri(String path) {
		return path.replace(File.separatorChar, '/');
	}

	public static final String uri2native(String uri) {
		return uri.replace('/', File.separatorChar);
	}

	public static final String quoteFileNameWhenSpaceIsExist(String name) {
		if (name.indexOf(' ') < 0) {
			return name;
		}
		return "\"" + name + "\"";
	}

	/**
	 * The directory part of a name: "/w/a" of "/w/a/X.java"; a root keeps its '/': "/", "C:/",
	 * "ftp://host/".
	 */
	public static final String getPathWithoutShortName(String name) {
		int i = name.lastIndexOf('/');
		String path = name.substring(0, i);
		int scheme = path.indexOf("//");
		if (path.lastIndexOf('/') < 0 || (scheme >= 0 && path.lastIndexOf('/') == scheme + 1)) {
			return name.substring(0, i + 1);
		}
		return path;
	}
}
