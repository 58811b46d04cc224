package jp.ne.calralix.iga.midori.shell.dir;

/**
 * A node named by its uri: a path with '/' as separator, or ftp://host/path.
 */
public abstract class MdShellDirNodeInfo implements MdShellDirNodeInterface {
	private String strName = null;

	public MdShellDirNodeInfo(String name) {
		strName = name;
	}

	public String getName() {
		return strName;
	}

	/**
	 * The last part of the name; a root such as "/", "C:/" or "ftp://host/" is its own short name.
	 */
	public String getShortName() {
		int i = strName.lastIndexOf('/');
		if (i < 0 || i == strName.length() - 1) {
			return strName;
		}
		return strName.substring(i + 1);
	}
}
