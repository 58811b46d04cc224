/*
 * Holds the shell's command objects in a fixed order: the constructor adds the built-ins, and init
 * appends one MdShellCmdAlias per non-blank line of MdShellCmd.def. Lookups walk that order, so
 * getCommand returns the first command whose collator match accepts the word, and a built-in wins
 * over an alias of the same name. The list also yields every registered name and the help text
 * shown to the user.
 */
package jp.ne.calralix.iga.midori.shell.eng;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.MdShellDef;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCmdAlias;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandBase64;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandCat;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandCodeConv;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandDir;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandEdit;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandExit;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandGrep;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandHelp;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandInterface;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandMcd;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandMemo;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandMmake;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandPwd;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandSelect;
import jp.ne.calralix.iga.midori.shell.cmd.MdShellCommandSplit;

/**
 * The commands of the shell: the built-in ones, then one MdShellCmdAlias for each line of
 * MdShellCmd.def.
 */
public class MdShellCmdList {
	/**
	 * Starts with room for 64 commands; the Vector grows past that by itself.
	 */
	private Vector vecCommand = new Vector(64);

	public MdShellCmdList() {
		vecCommand.addElement(new MdShellCommandHelp());
		vecCommand.addElement(new MdShellCommandDir());
		vecCommand.addElement(new MdShellCommandMcd());
		vecCommand.addElement(new MdShellCommandPwd());
		vecCommand.addElement(new MdShellCommandCat());
		vecCommand.addElement(new MdShellCommandGrep());
		vecCommand.addElement(new MdShellCommandEdit());
		vecCommand.addElement(new MdShellCommandSelect());
		vecCommand.addElement(new MdShellCommandBase64());
		vecCommand.addElement(new MdShellCommandCodeConv());
		vecCommand.addElement(new MdShellCommandSplit());
		vecCommand.addElement(new MdShellCommandMmake());
		vecCommand.addElement(new MdShellCommandMemo());
		vecCommand.addElement(new MdShellCommandExit());
	}

	/**
	 * Reads MdShellCmd.def: one alias a line, tab-separated as command, display string, full path
	 * name; the later fields may be left out.
	 */
	public void init() {
		try {
			// Read relative to the working directory; a missing file leaves only the built-ins.
			File file = new File(MdShellDef.FILE_DEF_COMMAND);
			if (!file.exists()) {
				return;
			}
			BufferedReader reader = new BufferedReader(new FileReader(file));
			// Each call appends again, so calling init twice lists every alias twice.
			for (;;) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				if (line.trim().length() == 0) {
					continue;
				}
				// split drops trailing empty fields, so "cmd\tx\t" gives two fields and a null
				// full path; a leading tab makes the command name empty.
				String[] field = line.split("\t");
				vecCommand.addElement(new MdShellCmdAlias(field[0],
					field.length > 1 ? field[1] : null,
					field.length > 2 ? field[2] : null));
			}
			reader.close();
		} catch (IOException io) {
			// On a read error, aliases read up to that point stay in the list.
			System.out.println(io.toString());
		}
	}

	/** The first command that takes the word as its own, or null. */
	public MdShellCommandInterface getCommand(MdShellEnv env, String word) {
		for (int i = 0; i < vecCommand.size(); i++) {
			MdShellCommandInterface command = (MdShellCommandInterface) vecCommand.elementAt(i);
			if (command.isThisCommand(env, word)) {
				return command;
			}
		}
		return null;
	}

	/** Every name the commands registered, hidden ones included. */
	public Vector getImplementedCommandList() {
		Vector vecName = new Vector(128);
		for (int i = 0; i < vecCommand.size(); i++) {
			((MdShellCommandInterface) vecCommand.elementAt(i)).registerImplementedCommand(vecName);
		}
		return vecName;
	}

	/** The full path name of the alias of exactly that command, or null. */
	public String getFullPathNameByCommand(String command) {
		for (int i = 0; i < vecCommand.size(); i++) {
			Object obj = vecCommand.elementAt(i);
			// Exact String.equals here, unlike the collator match of getCommand, and only aliases
			// are searched.
			if (obj instanceof MdShellCmdAlias && command.equals(((MdShellCmdAlias) obj).getCommand())) {
				return ((MdShellCmdAlias) obj).getFullPathName();
			}
		}
		return null;
	}

	/** One line a command that is not hidden: its name, then its help string. */
	public String getImplementedCommandListForDisplayString() {
		StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < vecCommand.size(); i++) {
			MdShellCommandInterface command = (MdShellCommandInterface) vecCommand.elementAt(i);
			if (command.isHiddenCommand()) {
				continue;
			}
			StringBuffer line = new StringBuffer("  " + command.getCommand());
			// Pads the two spaces and the name to 12 characters: "  exit" gets six spaces before
			// "exit shell"; a name of ten or more characters gets none and runs straight into its
			// help.
			while (line.length() < 12) {
				line.append(' ');
			}
			if (command.getHelpString() != null) {
				line.append(command.getHelpString());
			}
			// Ends each line with the platform's line separator.
			strbuf.append(line).append(System.getProperty("line.separator"));
		}
		return strbuf.toString();
	}
}
