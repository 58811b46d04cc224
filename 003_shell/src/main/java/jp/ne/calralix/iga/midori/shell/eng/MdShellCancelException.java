package jp.ne.calralix.iga.midori.shell.eng;

/**
 * Thrown when the user cancels a command; the engine says so and reads the next command.
 */
public class MdShellCancelException extends MdShellException {
	public MdShellCancelException() {
		super();
	}
}
