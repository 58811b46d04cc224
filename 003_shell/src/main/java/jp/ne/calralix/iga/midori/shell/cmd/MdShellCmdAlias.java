/*
 * Command that runs an external program: it passes the configured full path to
 * MdShellUtilExec.exec, or the command word itself when no path is set.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.io.MdShellUtilExec;

public class MdShellCmdAlias extends MdShellCmdDefault {
	private String strCmdPath = null;

	public MdShellCmdAlias(String command, String displayString, String fullPathName) {
		setCommand(command);
		setDisplayString(displayString);
		setFullPathName(fullPathName);
	}

	public MdShellCmdAlias(String command) {
		this(command, null, null);
	}

	public MdShellCmdAlias(String command, String displayString) {
		this(command, displayString, null);
	}

	public final void setFullPathName(String strCmdPath) {
		this.strCmdPath = strCmdPath;
	}

	public final String getFullPathName() {
		return strCmdPath;
	}
	
	/**
	 * A leading '$' marks the command hidden, and the command string must be non-empty or
	 * charAt(0) throws.
	 */
	public final boolean isHiddenCommand() {
		if (getCommand().charAt(0) == '$')
			return true;
		
		return false;
	}
	
	public final void processCommand(MdShellEnv shellEnv) {
	    String cmd;
		if (getFullPathName() != null)
			cmd = getFullPathName();
		else
			cmd = getCommand();
		
		MdShellUtilExec.exec(shellEnv, cmd);
	}
}
