/*
 * History whose load and save use the path MdShellDef.FILE_DEF_HISTORY_FILE.
 */
package jp.ne.calralix.iga.midori.shell.eng;

import jp.ne.calralix.iga.midori.shell.MdShellDef;

public class MdShellFileHistory extends MdShellHistory {
    public MdShellFileHistory() {
        super(MdShellDef.FILE_DEF_HISTORY_FILE);
    }
}
