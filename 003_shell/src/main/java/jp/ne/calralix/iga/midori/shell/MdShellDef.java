package jp.ne.calralix.iga.midori.shell;

public class MdShellDef {
	public static final boolean IS_DEBUG = false;

	public static final String PRODUCT_NAME = "JMichelle (Java Midori Shell)";
	public static final String FILE_DEF_COMMAND = "MdShellCmd.def";
	public static final String FILE_DEF_MENU = "MdShellMenu.def";
	public static final String FILE_DEF_HISTORY_FILE = "MdShellHisFile.def";
	public static final String FILE_DEF_HISTORY_DIRECTORY = "MdShellHisDirectory.def";
	public static final String FILE_DEF_FTP = "MdShellFtp.def";
	public static final String COPYRIGHT = "Copyright(C) 2000 Example Author";
}
