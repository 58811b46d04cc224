package jp.ne.calralix.iga.midori.shell.eng;

import java.io.IOException;
import java.io.UncheckedIOException;

import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandInterface;
import jp.ne.calralix.iga.midori.shell.io.MdShellDefaultStringFormatter;
import jp.ne.calralix.iga.midori.shell.io.MdShellUtilExec;

/**
 * Reads command lines from the environment's input and runs them until exit or the end of input.
 */
public class MdShellEngine {
	private MdShellEnv env = null;

	public MdShellEngine(MdShellEnv env) {
		this.env = env;
	}

	/**
	 * Starts the environment, then runs one command line after another. A cancelled command is
	 * reported and the next line read; exit and the end of input end the session.
	 * @return	the exit status
	 */
	public int process() {
		env.init();
		env.getCommandList().init();
		try {
			for (;;) {
				try {
					processLine();
				} catch (MdShellCancelException ce) {
					env.getOut().println("command is cancelled.");
				}
				// 行の残りは捨てる
				env.clearLine();
			}
		} catch (MdShellException ee) {
			// MdShellExitException
			env.getOut().println();
		}
		return 0;
	}

	/**
	 * The first word names a command, exactly or as a pattern of the registered names; a line that
	 * names none runs as a program.
	 */
	private void processLine() throws MdShellException {
		env.getOut().print(env.getCurrentDirectory().getName() + "> ");
		try {
			String word = env.getNextLine();
			if (word == null) {
				return;
			}
			String line = env.getOriginalReadLine();
			MdShellCmdList commandlist = env.getCommandList();
			MdShellCommandInterface command = commandlist.getCommand(env, word);
			if (command == null) {
				Object name = MdShellListSelection.fullfillByList(env, commandlist.getImplementedCommandList(),
					new MdShellDefaultStringFormatter(), word);
				if (name != null) {
					command = commandlist.getCommand(env, (String) name);
				}
			}
			if (command != null) {
				command.processCommand(env);
			} else {
				MdShellUtilExec.exec(env, line);
			}
		} catch (IOException io) {
			env.getOut().println(io.toString());
		} catch (UncheckedIOException eof) {
			// 入力の終わり
			throw new MdShellExitException(eof.getMessage());
		} catch (NullPointerException npe) {
			// a file that could not be opened: its reason is printed, the command stops
		}
	}
}
