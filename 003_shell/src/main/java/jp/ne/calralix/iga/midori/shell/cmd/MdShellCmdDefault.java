/*
 * Keeps the single command name and help string a subclass constructor sets, and matches a typed
 * word with the environment's collator, so matching follows that collator's rules rather than
 * plain String.equals.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

/**
 * Base of the commands: one name, matched with the environment's collator, and a help string.
 */
public abstract class MdShellCmdDefault implements MdShellCommandInterface {
	private String strCommand = null;
	private String strDisplayString = null;

	public void setCommand(String command) {
		strCommand = command;
	}

	public String getCommand() {
		return strCommand;
	}

	public void setDisplayString(String displayString) {
		strDisplayString = displayString;
	}

	public String getHelpString() {
		return strDisplayString;
	}

	/**
	 * Adds only this one name; the list gathers names across all commands.
	 */
	public void registerImplementedCommand(Vector commandList) {
		commandList.addElement(getCommand());
	}

	public boolean isThisCommand(MdShellEnv shellEnv, String command) {
		return shellEnv.getCollatorInstance().equals(command, getCommand());
	}

	public boolean isHiddenCommand() {
		return false;
	}
}
