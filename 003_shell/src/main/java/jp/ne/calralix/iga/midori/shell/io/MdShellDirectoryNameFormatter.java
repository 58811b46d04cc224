/*
 * Formats a directory node as its getName() text; for null input it returns null.
 */
package jp.ne.calralix.iga.midori.shell.io;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirNodeInterface;

public class MdShellDirectoryNameFormatter implements MdShellDisplayFormatterInterface {
    public String format(Object obj) {
        if(obj==null) {
            return null;
        }

        MdShellDirNodeInterface node = (MdShellDirNodeInterface) obj;
        return node.getName();
    };
}
