/*
 * Change-directory command that answers to mcd and cd. It prints the current directory, lets
 * Mcd.selectDirectory choose a new one starting from there, and on success switches the
 * environment to it.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import java.text.Collator;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirDirectoryAbstract;
import jp.ne.calralix.iga.midori.shell.eng.MdShellCancelException;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.util.mcd.Mcd;

public class MdShellCommandMcd extends MdShellCmdDefault {
	public MdShellCommandMcd() {
		setCommand("mcd");
		setDisplayString("change directory       , cd is alias");
	}

	public void registerImplementedCommand(Vector commandList) {
		commandList.addElement(getCommand());
		commandList.addElement("cd");
	}

	public boolean isThisCommand(MdShellEnv shellEnv, String command) {
		Collator col = shellEnv.getCollatorInstance();

		if (col.equals(command, getCommand())
		     || col.equals(command, "cd"))
			 return true;
			 
		return false; 
	}

	public void processCommand(MdShellEnv env) throws MdShellCancelException {
		env.getOut().println(env.getCurrentDirectory().getName());

		MdShellDirDirectoryAbstract dir = Mcd.selectDirectory(env, env.getCurrentDirectory());
			
		// A null choice leaves both the current directory and the directory history untouched;
		// only an actual change is printed and recorded by name.
		if (dir != null) {
			env.setCurrentDirectory(dir);
			env.getOut().println(env.getCurrentDirectory().getName());

			env.getDirectoryHistory().addHistory(dir.getName());
		}
	}
}
