package jp.ne.calralix.iga.midori.shell.dir;

import java.io.File;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

/**
 * Makes the node of a name, and turns names between the native and the uri form.
 */
public class MdShellDirFactory {
	public static final MdShellDirNodeInfo getInstance(MdShellEnv env, String uri, boolean isDirectory) {
		if (uri.equals(MdShellDirDirectoryRoot.ROOT_NAME)) {
			return new MdShellDirDirectoryRoot();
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
