/*
 * Edit command: the user picks an entry from the file history, and each tab- or newline-separated
 * name in that entry is opened with the program registered under $edit, with a trailing & appended
 * to the command line.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFactory;
import jp.ne.calralix.iga.midori.shell.eng.MdShellCancelException;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.eng.MdShellListSelection;
import jp.ne.calralix.iga.midori.shell.io.MdShellDefaultStringFormatter;
import jp.ne.calralix.iga.midori.shell.io.MdShellUtilExec;

public class MdShellCommandEdit extends MdShellCmdDefault {
	public MdShellCommandEdit() {
		setCommand("edit");
		setDisplayString("text editor");
	}

	public void processCommand(MdShellEnv env) throws MdShellCancelException {
		String fileName = getFileNameFromHistory(env);
	
		if (fileName != null) {
		
			// One history entry may hold several names. Each token starts its own exec call, and a
			// name that contains spaces is quoted first.
			StringTokenizer st = new StringTokenizer(fileName, "\t\n", false);
			
			while (true) {
				String fileToken = null;

				try {
					fileToken = st.nextToken();
				}
				catch (NoSuchElementException e) {
					break;
				}
				  
				// The editor path is looked up again on every pass from the command list entry
				// $edit.
				MdShellUtilExec.exec(env, env.getCommandList().getFullPathNameByCommand("$edit") + " " + MdShellDirFactory.quoteFileNameWhenSpaceIsExist(fileToken) + "&");
			}
		}
	}

	private String getFileNameFromHistory(MdShellEnv shellEnv) throws MdShellCancelException {
		MdShellListSelection.showVectorListWithNumberAndString(shellEnv, shellEnv.getFileHistory(), new MdShellDefaultStringFormatter());

		shellEnv.getOut().print("select file.: ");
		MdShellDefaultStringFormatter f = new MdShellDefaultStringFormatter();		
		// A null selection cancels the whole command through MdShellCancelException.
		String fileName = f.format(MdShellListSelection.selectFromList(shellEnv, shellEnv.getFileHistory(), f, shellEnv.getNextLine()));
		
		if (fileName == null)
			throw new MdShellCancelException();
		
		shellEnv.getOut().println("get from history [" + fileName + "]");
		return fileName;
	}
}
