/*
 * Compiles the Java sources under the current directory in one javac run. It lists .java files
 * recursively and reduces them to a map with one key per directory, each key being the path
 * relative to the current directory. It then builds a command line with one wildcard per key and
 * runs it through MdShellUtilExec.exec. Any exception is printed to the shell output, with its
 * stack trace on standard error.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirDirectoryAbstract;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFactory;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFileAbstract;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirNodeInfo;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.io.MdShellUtilExec;

public class MdShellCommandMmake extends MdShellCmdDefault {

	public MdShellCommandMmake() {
		super.setCommand("mmake");
		super.setDisplayString("compile java source code in current and child directory.");
	}

	public final boolean isRebuild = true;
	/**
	 * Passed as the -classpath value of the generated javac command, with entries separated by
	 * ';'.
	 */
	public final String CLASS_PATH = ".;xerces.jar";

	public void processCommand(MdShellEnv env) {
		try {
			// Only file entries are kept below, and the name is checked again.
			Vector fileList = env.getCurrentDirectory().listDirectoryWithSubDirectory(env, MdShellDirDirectoryAbstract.LIST_FILE, ".java$");
			// Used to cut each source directory down to a relative path. With root "/w" (length
			// 2), "/w/src/a" becomes "src/a" after substring(3), and "/w" itself becomes the empty
			// string.
			int rootLength = env.getCurrentDirectory().getName().length();
			String path;

			Map buildTargetMap = new HashMap(8192);

			for (int i = 0; i < fileList.size(); i++) {
				if (fileList.elementAt(i) instanceof MdShellDirFileAbstract) {
					MdShellDirNodeInfo	child = (MdShellDirFileAbstract) fileList.elementAt(i);

					if (child.getName().endsWith(".java")) {
						path = MdShellDirFactory.getPathWithoutShortName(child.getName());
						if (buildTargetMap.get(path) == null) {
							// key is the directory relative to the current directory
							if (path.length() > rootLength)
								path = path.substring(rootLength+1);
							else
								path = path.substring(rootLength);

							// Only the keys are read when the command is built. Putting the same
							// relative key again replaces the entry, so each directory appears
							// once.
							buildTargetMap.put(path, child);
						}	//~if (buildTargetMap.get(path) == null)
					}	//~endsWith(".java")
				}	//~instanceof MdShellDirFileAbstract
			}	//~for

			// With no sources found, javac is not started at all.
			if (buildTargetMap.size() == 0) {
				env.getOut().println("There was no necessary file of build.");
				return;
			}	//~if

			// -g:none makes javac emit no debugging information.
			StringBuffer	sb = new StringBuffer("javac -g:none -classpath " + CLASS_PATH);
			Set	keySet = buildTargetMap.entrySet();

			Iterator	it = keySet.iterator();
			String fileSeparator = System.getProperty("file.separator");

			while (it.hasNext()) {
				Map.Entry	entry = (Map.Entry) it.next();

				// A non-empty key gets the platform file separator between the converted directory
				// and *.java. The empty key stands for the current directory itself and gets no
				// separator.
				if (entry.getKey().toString().length() > 0)
					sb.append(" " + MdShellDirFactory.uri2native((String)entry.getKey()) + fileSeparator + "*.java");
				else
					sb.append(" " + MdShellDirFactory.uri2native((String)entry.getKey()) + "*.java");
			}	//~while

			MdShellUtilExec.exec(env, sb.toString());
		}
		catch (Exception e) {
			env.getOut().println(e);
e.printStackTrace();
		}
	}	//~processCommand
}	//~MdShellCommandMmake
