/*
 * Concrete checked shell exception built with or without a message.
 */
package jp.ne.calralix.iga.midori.shell.eng;

public class MdShellExitException extends MdShellException {
    public MdShellExitException() {
        super();
    }
    public MdShellExitException(String mes) {
        super(mes);
    }
}
