/*
 * Cat command: hands the current argument array unchanged to util.cat.Cat, which does all the
 * work.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.util.cat.Cat;

public class MdShellCommandCat extends MdShellCmdDefault {
	public MdShellCommandCat() {
		setCommand("cat");
		setDisplayString("catarog file (view file)");
	}

	public void processCommand(MdShellEnv env) {
		String [] args = env.getArgsArray();
		Cat c = new Cat();
	
		c.process(env, args);
	}
}
