package jp.ne.calralix.iga.midori.shell.cmd;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

public class MdShellCommandPwd extends MdShellCmdDefault {

	public MdShellCommandPwd() {
		super.setCommand("pwd");
		super.setDisplayString("print current directory");
	}

	public void processCommand(MdShellEnv env) {
		// Writes to System.out, not env.getOut() as the other commands do.
		System.out.println(env.getCurrentDirectory().getName());
	}	//~processCommand
}	//~MdShellCommandPwd
