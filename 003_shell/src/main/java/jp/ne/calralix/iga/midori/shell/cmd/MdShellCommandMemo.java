/*
 * Prints a fixed list of development notes on the shell output, in groups separated by empty
 * lines.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

public class MdShellCommandMemo extends MdShellCmdDefault {

	/**
	 * Registers the command word "memo" and the text shown for it through the base class setters.
	 */
	public MdShellCommandMemo() {
		super.setCommand("memo");
		super.setDisplayString("memo on development");
	}

	/**
	 * Uses nothing from env but its output stream, so every call prints the same lines.
	 */
	public void processCommand(MdShellEnv env) {
env.getOut().println("memo");
env.getOut().println(" *. mcd <directory> normalize (like cd)");
env.getOut().println(" *. child process invoke type add like system. (-x, -s)");
env.getOut().println(" *. add Usage.html for usage.");
env.getOut().println("");

env.getOut().println(" *. more ftp");
env.getOut().println(" *. mime base64 encode, decode");
env.getOut().println(" *. char converter. ie. SJIS to EUC");
env.getOut().println("");

env.getOut().println(" *. copy");
env.getOut().println(" *. remove, move, rename.");
env.getOut().println(" *. select -> file -> wedit, iedit");
env.getOut().println("");

env.getOut().println(" *. standard stream pipeline.");
env.getOut().println(" *. standard stream redirection.");
env.getOut().println("");

env.getOut().println(" *. mgrep, egrep command impl.");
env.getOut().println(" *. more, head, tail, touch command impl.");
env.getOut().println("");

	}	//~processCommand
}	//~MdShellCommandMemo
