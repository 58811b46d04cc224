/*
 * The "exit" command: processCommand never returns normally but throws MdShellExitException for
 * its caller to end the shell.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.eng.MdShellExitException;

public class MdShellCommandExit extends MdShellCmdDefault {
	public MdShellCommandExit() {
		super.setCommand("exit");
		super.setDisplayString("exit shell");
	}

	public void processCommand(MdShellEnv env) throws MdShellExitException {
		throw new MdShellExitException();
	}
}
