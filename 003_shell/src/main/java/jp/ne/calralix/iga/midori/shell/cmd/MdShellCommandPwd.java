/*
 * Prints the name of the current directory, as held by the shell environment, on the shell output.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

public class MdShellCommandPwd extends MdShellCmdDefault {

	public MdShellCommandPwd() {
		super.setCommand("pwd");
		super.setDisplayString("print current directory");
	}

	public void processCommand(MdShellEnv env) {
		env.getOut().println(env.getCurrentDirectory().getName());
	}	//~processCommand
}	//~MdShellCommandPwd
