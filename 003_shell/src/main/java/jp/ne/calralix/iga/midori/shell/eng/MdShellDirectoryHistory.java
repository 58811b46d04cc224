package jp.ne.calralix.iga.midori.shell.eng;

import jp.ne.calralix.iga.midori.shell.MdShellDef;

/**
 * History of the directories visited, kept in the file MdShellHisDirectory.def in the working
 * directory.
 */
public class MdShellDirectoryHistory extends MdShellHistory {
	public MdShellDirectoryHistory() {
		super(MdShellDef.FILE_DEF_HISTORY_DIRECTORY);
	}
}
