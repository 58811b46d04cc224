package jp.ne.calralix.iga.midori.shell.eng;

/**
 * History kept in the file MdShellHisFile.def in the working directory.
 */
public class MdShellFileHistory extends MdShellHistory {
    public MdShellFileHistory() {
        super("MdShellHisFile.def");
    }
}
