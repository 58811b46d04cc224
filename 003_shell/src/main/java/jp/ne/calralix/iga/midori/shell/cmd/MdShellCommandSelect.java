/*
 * Runs an interactive menu that lets the user pick a file or a directory and then an action on it.
 * processCommand reads the first choice and hands off to selectFile or selectDirectoryImpl.
 * selectFile builds a list through Dir from the user's options and passes the chosen node to
 * selectProcess, which offers copy, delete, edit, cat and native/ASCII conversion. At most prompts
 * a null result ends the whole command by throwing MdShellCancelException.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFactory;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFileAbstract;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirNodeInfo;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirNodeInterface;
import jp.ne.calralix.iga.midori.shell.eng.MdShellCancelException;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.eng.MdShellListSelection;
import jp.ne.calralix.iga.midori.shell.io.MdShellDefaultStringFormatter;
import jp.ne.calralix.iga.midori.shell.io.MdShellDirLongListFormatter;
import jp.ne.calralix.iga.midori.shell.io.MdShellDirectoryNameFormatter;
import jp.ne.calralix.iga.midori.shell.io.MdShellUtilExec;
import jp.ne.calralix.iga.midori.shell.util.MdShellNativeToAscii;
import jp.ne.calralix.iga.midori.shell.util.cat.Cat;
import jp.ne.calralix.iga.midori.shell.util.dir.Dir;
import jp.ne.calralix.iga.midori.shell.util.mcd.Mcd;

/**
 * select
 * retrive --> copy, delete.
 */
public class MdShellCommandSelect extends MdShellCmdDefault {

	public MdShellCommandSelect() {
		super.setCommand("select");
		super.setDisplayString("select file or directory");
	}

	public void processCommand(MdShellEnv env) throws MdShellCancelException {
		env.getOut().println("under construction.");
		
		String buf = null;
		Vector sourceList = new Vector();
		sourceList.addElement("file");
		sourceList.addElement("directory");
		sourceList.addElement("group");

		MdShellListSelection.showVectorListWithNumberAndString(env, sourceList, new MdShellDefaultStringFormatter());

		env.getOut().print("select what to select: ");

		MdShellDefaultStringFormatter	formatter = new MdShellDefaultStringFormatter();
		// selectFromList resolves the typed line against sourceList, and format turns the chosen
		// element back into its string so it can be compared with the menu words below.
		buf = formatter.format(MdShellListSelection.selectFromList(env, sourceList, formatter, env.getNextLine()));

		// A non-null answer matching none of the three words falls through and the command ends
		// quietly.
		if (buf == null)
			throw new MdShellCancelException();
		else if (buf.equals("file"))
			selectFile(env);
		else if (buf.equals("directory"))
			selectDirectoryImpl(env);
		else if (buf.equals("group"))
			env.getOut().println("not implemented.");
	}	//~processCommand

	public void selectFile(MdShellEnv env) throws MdShellCancelException {
		env.getOut().print("input option if exist. (ex. -Rt *.java): ");

		// Dir.buildData turns the resulting argument array into the node list offered for
		// selection.
		env.promptInputIfNoDataExist();
		String[] args = env.getArgsArray();

		Vector sourceList = new Dir().buildData(env, args);
		MdShellDirLongListFormatter	formatter = new MdShellDirLongListFormatter();

		if (sourceList.size() == 0) {
			env.getOut().println("no file is selected");
			return;
		}
		// Entries are shown in long-list form, but the typed answer is resolved below with the
		// directory-name formatter instead.
		MdShellListSelection.showVectorListWithNumberAndString(env, sourceList, formatter);

		env.getOut().print("select file (or input all): ");
		String buf = env.getNextLine();

		// "all" is recognised but only prints a notice. Any other line is resolved to one list
		// element.
		if (buf == null)
			throw new MdShellCancelException();
		else if (buf.equals("all")) {
			env.getOut().println("all command not implemented.");
			return;
		}

		MdShellDirNodeInterface node = null;
		MdShellDirectoryNameFormatter	nameFormatter = new MdShellDirectoryNameFormatter();
		node = (MdShellDirNodeInterface) MdShellListSelection.selectFromList(env, sourceList, nameFormatter, buf);

		// An answer that resolves to nothing returns without an action menu and without
		// cancelling.
		if (node != null)
			selectProcess(env, node);
	}	//~selectFile

	/**
	 * dir -> cp, remove, select -> destination.
	 */
	public void selectDirectoryImpl(MdShellEnv env) throws MdShellCancelException {
		String	buf = null;
		env.getOut().println("select source directory.");
		// The source is chosen interactively starting from the current directory, and a null
		// result cancels.
		MdShellDirNodeInfo node = Mcd.selectDirectoryContinuous(env, env.getCurrentDirectory());

		if (node == null)
			throw new MdShellCancelException();

		Vector	sourceList = new Vector();
		sourceList.addElement("copy");
		sourceList.addElement("delete");

		MdShellListSelection.showVectorListWithNumberAndString(env, sourceList, new MdShellDefaultStringFormatter());

		env.getOut().print("select what to do: ");

		MdShellDefaultStringFormatter	formatter = new MdShellDefaultStringFormatter();

		buf = formatter.format(MdShellListSelection.selectFromList(env, sourceList, formatter, env.getNextLine()));

		// Both branches end at the same notice. For copy the source and target are only printed,
		// and for delete nothing is removed.
		if (buf == null)
			throw new MdShellCancelException();
		else if (buf.equals("copy")) {
			env.getOut().println("select target directory.");
			MdShellDirNodeInfo	destNode = Mcd.selectDirectoryContinuous(env, env.getCurrentDirectory());

			if (destNode == null)
				throw new MdShellCancelException();

			env.getOut().println("start to copy plan.");
			env.getOut().println("copy " + node.getName() + " -> " + destNode.getName());
		}
		env.getOut().println("not implemented.");
	}	//~selectDirectoryImpl

	public void selectProcess(MdShellEnv env, MdShellDirNodeInterface node) throws MdShellCancelException {
		String buf = null;
		Vector sourceList = new Vector();
		sourceList.addElement("copy");
		sourceList.addElement("delete");
		sourceList.addElement("edit");

		// "wedit" is offered only when a full path is registered for it and the name ends in
		// "html" or "htm". When present it shifts the positions of the entries listed after it.
		if (env.getCommandList().getFullPathNameByCommand("wedit") != null &&
								(node.getName().endsWith("html") || node.getName().endsWith("htm")))
			sourceList.addElement("wedit");

		sourceList.addElement("cat");
		sourceList.addElement("n2a");
		sourceList.addElement("a2n");

		MdShellListSelection.showVectorListWithNumberAndString(env, sourceList, new MdShellDefaultStringFormatter());

		env.getOut().print("select what to do: ");

		MdShellDefaultStringFormatter	formatter = new MdShellDefaultStringFormatter();

		buf = formatter.format(MdShellListSelection.selectFromList(env, sourceList, formatter, env.getNextLine()));

		if (buf == null)
			throw new MdShellCancelException();
		else if (buf.equals("copy")) {
			env.getOut().println("select target directory.");
			// A null target here does not cancel; the plan is skipped and only the notice is
			// printed.
			MdShellDirNodeInfo destNode = Mcd.selectDirectoryContinuous(env, env.getCurrentDirectory());

			if (destNode != null) {
				env.getOut().println("start to copy plan.");
				String	baseDir = env.getCurrentDirectory().getName();
				env.getOut().println("base directory: " + baseDir);
				// The node name is shown relative to the current directory: with base "/w" and
				// node "/w/a.txt", substring(3) gives "a.txt".
				env.getOut().println("copy " + node.getName().substring(baseDir.length() + 1) + " -> " + destNode.getName());
			}
			// copying is only planned, not performed
			env.getOut().println("not implemented.[" + buf + "]");
		}
		else if (buf.equals("delete")) {
			env.getOut().println("start to delete.");
			// delete is the only branch that returns immediately after acting.
			node.delete();
			return;
		}
		else if (buf.equals("edit")) {
			env.getOut().println("edit file");
			// The editor path is looked up under "$edit", the native file name is quoted if it
			// contains a space, and "&" is appended. The edited name is then added to the file
			// history.
			MdShellUtilExec.exec(env, env.getCommandList().getFullPathNameByCommand("$edit") + " " + 
						MdShellDirFactory.quoteFileNameWhenSpaceIsExist(MdShellDirFactory.uri2native(node.getName())) + "&");
			env.getFileHistory().addElement(MdShellDirFactory.uri2native(node.getName()));
		}
		else if (buf.equals("wedit")) {
			env.getOut().println("edit web file");
			// Any '&' in the registered wedit command is blanked out before this method appends
			// its own "&".
			MdShellUtilExec.exec(env, env.getCommandList().getFullPathNameByCommand("wedit").replace('&', ' ') + " " + 
						MdShellDirFactory.quoteFileNameWhenSpaceIsExist(MdShellDirFactory.uri2native(node.getName())) + "&");
			env.getFileHistory().addElement(MdShellDirFactory.uri2native(node.getName()));
		}
		else if (buf.equals("cat")) {
			Cat	cat = new Cat();
			// The node is cast to a file, so cat expects the selection to be a file entry.
			cat.cat(env, (MdShellDirFileAbstract) node);
		}
		else if (buf.equals("n2a")) {
			// Output goes beside the source as "<name>.ascii.temp" and takes the source's
			// timestamp. The streams are closed also when an exception occurs.
			MdShellDirFileAbstract	destFile = (MdShellDirFileAbstract) MdShellDirFactory.getInstance(env, node.getName() + ".ascii.temp", false);
			try (InputStream srcStream = ((MdShellDirFileAbstract) node).getInputStream();
				OutputStream destStream = destFile.getOutputStream()) {
	
				MdShellNativeToAscii.native2ascii(srcStream, destStream);
	
				srcStream.close();
				destStream.flush();
				destStream.close();
				destFile.setLastModified(node.getLastModified());
			}
			catch (IOException e) {
				System.out.println(e.toString());
				e.printStackTrace();
			}
		}
		else if (buf.equals("a2n")) {
			// Reverse of n2a, writing "<name>.native.temp" and copying the source's timestamp.
			// IOExceptions are reported on System.out, not the shell output.
			MdShellDirFileAbstract	destFile = (MdShellDirFileAbstract) MdShellDirFactory.getInstance(env, node.getName() + ".native.temp", false);
			try (InputStream	srcStream = ((MdShellDirFileAbstract) node).getInputStream();
				OutputStream	destStream = destFile.getOutputStream()) {
	
				MdShellNativeToAscii.ascii2native(srcStream, destStream);
	
				srcStream.close();
				destStream.flush();
				destStream.close();
				destFile.setLastModified(node.getLastModified());
			}
			catch (IOException e) {
				System.out.println(e.toString());
e.printStackTrace();
			}
		}
		else {
			env.getOut().println("not implemented.[" + buf + "]");
		}
	}	//~selectProcess
}	//~MdShellCommandSelect
