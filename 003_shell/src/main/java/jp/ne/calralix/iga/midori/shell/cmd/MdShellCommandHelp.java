package jp.ne.calralix.iga.midori.shell.cmd;

import java.text.Collator;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.MdShellDef;
import jp.ne.calralix.iga.midori.shell.MdShellVersion;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

public class MdShellCommandHelp extends MdShellCmdDefault {
	public MdShellCommandHelp() {
		setCommand("help");
		setDisplayString("show help              , ? is alias");
	}

	/**
	 * Only help is registered, so ? is accepted by isThisCommand but does not appear in the
	 * implemented command list.
	 */
	public void registerImplementedCommand(Vector commandList) {
		commandList.addElement(getCommand());
	}

	/**
	 * Matching uses the environment's Collator, so a match follows its collation rules, not
	 * String.equals.
	 */
	public boolean isThisCommand(MdShellEnv shellEnv, String command) {
		Collator col = shellEnv.getCollatorInstance();

		if (col.equals(command, getCommand())
		     || col.equals(command, "?"))
			 return true;
			 
		return false; 
	}

	public void processCommand(MdShellEnv shellEnv) {
		shellEnv.getOut().println(MdShellDef.PRODUCT_NAME
							  + " "
							  + MdShellVersion.getVersion()
							  + ", "
							  + MdShellDef.COPYRIGHT);
		shellEnv.getOut().println("Console mode shell program written in JAVA.");
		shellEnv.getOut().println("  (http://shell.example/index.html)");
		shellEnv.getOut().println();
		shellEnv.getOut().println("    This program is free software; you can redistribute it and/or modify");
		shellEnv.getOut().println("    it under the terms of the GNU General Public License as published by");
		shellEnv.getOut().println("    the Free Software Foundation; either version 2 of the License, or");
		shellEnv.getOut().println("    (at your option) any later version.");
		shellEnv.getOut().println();
		shellEnv.getOut().println("    This program is distributed in the hope that it will be useful,");
		shellEnv.getOut().println("    but WITHOUT ANY WARRANTY; without even the implied warranty of");
		shellEnv.getOut().println("    MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.  See the");
		shellEnv.getOut().println("    GNU General Public License for more details.");
		shellEnv.getOut().println();
		shellEnv.getOut().println(MdShellDef.PRODUCT_NAME + " command list.");

		// The command list is read when help runs, so the listing reflects the environment at that
		// moment.
		shellEnv.getOut().println(shellEnv.getCommandList().getImplementedCommandListForDisplayString());
	}
}
