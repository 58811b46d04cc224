/*
 * Abstract checked base for the shell's own exceptions, with or without a message.
 */
package jp.ne.calralix.iga.midori.shell.eng;

public abstract class MdShellException extends Exception {
    public MdShellException() {
        super();
    }

    public MdShellException(String mes) {
        super(mes);
    }
}
