/*
 * Directory listing command that answers to both dir and ls, and forwards the argument array to
 * util.dir.Dir.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import java.text.Collator;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.util.dir.Dir;

public class MdShellCommandDir extends MdShellCmdDefault {
	public MdShellCommandDir() {
		setCommand("dir");
		setDisplayString("directory list         , ls is alias");
	}

	/**
	 * Both names are registered, so either one appears in the implemented command list.
	 */
	public void registerImplementedCommand(Vector commandList) {
		commandList.addElement(getCommand());
		commandList.addElement("ls");
	}

	/**
	 * Matching uses the environment's Collator, so equality follows that collator's rules rather
	 * than String.equals.
	 */
	public boolean isThisCommand(MdShellEnv shellEnv, String command) {
		Collator col = shellEnv.getCollatorInstance();

		if (col.equals(command, getCommand())
		     || col.equals(command, "ls"))
			 return true;
			 
		return false; 
	}

	public void processCommand(MdShellEnv env) {
		String [] args = env.getArgsArray();
		Dir d = new Dir();
	
		d.process(env, args);
	}
}
