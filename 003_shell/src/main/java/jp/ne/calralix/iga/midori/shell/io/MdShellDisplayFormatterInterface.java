/*
 * Turns an element into the text used for listing and matching; list selection skips an element
 * whose text is null.
 */
package jp.ne.calralix.iga.midori.shell.io;

public interface MdShellDisplayFormatterInterface {
    public String format(Object obj);
}
