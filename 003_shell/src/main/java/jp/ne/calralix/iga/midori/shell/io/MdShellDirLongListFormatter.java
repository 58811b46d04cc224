/*
 * Formats a directory node as one listing line: a type flag, r/w/x flags, the size padded to width
 * 12, the last-modified time and the short name. Each call also adds to public running totals.
 * Formatting a node twice therefore counts it twice, and the totals are never reset here.
 */
package jp.ne.calralix.iga.midori.shell.io;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirDirectoryAbstract;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirNodeInterface;
import jp.ne.calralix.iga.midori.shell.util.MdShellUtilString;

public class MdShellDirLongListFormatter implements MdShellDisplayFormatterInterface {
    /**
     * Sum of getFileLength() over every formatted node, directories included.
     */
    public int iTotalFileLength = 0;
    public int iTotalDirectoryCount = 0;
    public int iTotalFileCount = 0;

    public String format(Object obj) {
        if(obj==null) {
            return null;
        }

        MdShellDirNodeInterface node = (MdShellDirNodeInterface) obj;
        StringBuffer strbufResult = new StringBuffer();

        if(node instanceof MdShellDirDirectoryAbstract) {
            strbufResult.append("d");
            this.iTotalDirectoryCount++;
        }
        else {
            strbufResult.append("-");
            this.iTotalFileCount++;
        }
        this.iTotalFileLength += node.getFileLength();

        if(node.canRead()) {
            strbufResult.append("r");
        }
        else {
            strbufResult.append("-");
        }
        if(node.canWrite()) {
            strbufResult.append("w");
        }
        else {
            strbufResult.append("-");
        }
        // x is set for directories and for names ending in .bat or .exe in any case; for example,
        // "Run.Exe" gets x.
        if( (node instanceof MdShellDirDirectoryAbstract)
         || node.getShortName().toUpperCase().endsWith(".BAT")
         || node.getShortName().toUpperCase().endsWith(".EXE")
         ) {
            strbufResult.append("x");
        }
        else {
            strbufResult.append("-");
        }
        strbufResult.append(" ");

        // A readable, writable file "notes.txt" starts as "-rw- " and then the size.
        strbufResult.append(MdShellUtilString.numberToString(node.getFileLength(), 12) + " ");
        strbufResult.append(MdShellUtilString.convertLastModifiedToString(node.getLastModified()));
        strbufResult.append(" ");
        strbufResult.append(node.getShortName());

        return strbufResult.toString();
    }
}
