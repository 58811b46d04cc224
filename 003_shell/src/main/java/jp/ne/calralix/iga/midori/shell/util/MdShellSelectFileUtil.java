/*
 * Asks the user for listing options, lists the matching files with numbers, and returns the one
 * file the user picks from that list.
 */
package jp.ne.calralix.iga.midori.shell.util;

import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFileAbstract;
import jp.ne.calralix.iga.midori.shell.eng.MdShellCancelException;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.eng.MdShellListSelection;
import jp.ne.calralix.iga.midori.shell.io.MdShellDirLongListFormatter;
import jp.ne.calralix.iga.midori.shell.io.MdShellDirectoryNameFormatter;
import jp.ne.calralix.iga.midori.shell.util.dir.Dir;

public class MdShellSelectFileUtil {

	public static final MdShellDirFileAbstract selectFile(MdShellEnv env)
		throws MdShellCancelException {

		env.getOut().print("input option if exist. (ex. -Rt *.java): ");
		env.promptInputIfNoDataExist();
		// The option text entered, or data already waiting, becomes the arguments for
		// Dir.buildData.
		String args[] = env.getArgsArray();
			
		Dir dir = new Dir();
		Vector fileList = dir.buildData(env, args);
		MdShellDirLongListFormatter formatter = new MdShellDirLongListFormatter();

		if (fileList.size() == 0) {
			env.getOut().println("no file is selected");
			return null;
		}

		// The list is shown in long format, but the typed choice is matched with the
		// directory-name formatter.
		MdShellListSelection.showVectorListWithNumberAndString(env, fileList, formatter);

		env.getOut().print("select file (or input all): ");
		String line = env.getNextLine();
		// A null line means input ended, so the whole selection is cancelled.
		if (line == null)
			throw (new MdShellCancelException());

		MdShellDirFileAbstract selectedFile = null;

		// Choosing "all" only prints a notice and returns null, the same result as an empty list.
		if (line.equals("all")) {
			env.getOut().println("all command not implemented.");
			return null;
		} else {
			selectedFile =
				(MdShellDirFileAbstract)
					MdShellListSelection.selectFromList(
						env,
						fileList,
						new MdShellDirectoryNameFormatter(),
						line);
		}
		
		return selectedFile;
	}
}
