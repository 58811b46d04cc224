/*
 * Converts a text file between Japanese and Unicode character encodings. The user picks a file,
 * then an input and an output encoding from the same four names, and the file is rewritten line by
 * line into a new file named after the output encoding. The source is only read, and the new file
 * keeps its last-modified time.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFactory;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFileAbstract;
import jp.ne.calralix.iga.midori.shell.eng.MdShellCancelException;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.eng.MdShellListSelection;
import jp.ne.calralix.iga.midori.shell.io.MdShellDefaultStringFormatter;
import jp.ne.calralix.iga.midori.shell.util.MdShellSelectFileUtil;

public class MdShellCommandCodeConv extends MdShellCmdDefault {
	public MdShellCommandCodeConv() {
		setCommand("codeconv");
		setDisplayString("code convert (like \"EUC_JP\" to \"SJIS\") [experimental]");
	}
	
	public void processCommand(MdShellEnv env) throws MdShellCancelException {
		Vector v = new Vector();
		
		v.addElement("EUC_JP");
		v.addElement("ISO2022JP");
		v.addElement("SJIS");
		v.addElement("UNICODE");
		
		MdShellDirFileAbstract selectedFile = MdShellSelectFileUtil.selectFile(env);
		
		// Choosing no file ends the command before any encoding prompt.
		if (selectedFile == null)
			return;
		
		MdShellListSelection.showVectorListWithNumberAndString(env, v, new MdShellDefaultStringFormatter());

		env.getOut().print("select input code: ");
		MdShellDefaultStringFormatter f = new MdShellDefaultStringFormatter();		
		
		String inputCodeSelected = f.format(MdShellListSelection.selectFromList(env, v, f, env.getNextLine()));
		
		if (inputCodeSelected == null)
			throw new MdShellCancelException();	

		MdShellListSelection.showVectorListWithNumberAndString(env, v, new MdShellDefaultStringFormatter());

		env.getOut().print("select output code: ");
		
		String outputCodeSelected = f.format(MdShellListSelection.selectFromList(env, v, f, env.getNextLine()));
		
		if (outputCodeSelected == null)
			throw new MdShellCancelException();			
		
		// For memo.txt converted to SJIS, the output is memo.txt.SJIS.
		MdShellDirFileAbstract outFile = (MdShellDirFileAbstract)MdShellDirFactory.getInstance(env, selectedFile.getName() + "." + outputCodeSelected, false);
		
		// The chosen names are used directly as Java charset names; a name the runtime does
		// not support raises UnsupportedEncodingException, which the IOException catch below
		// handles, after closing what is open.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(selectedFile.getInputStream(), inputCodeSelected));
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(outFile.getOutputStream(), outputCodeSelected))) {

			env.getOut().println("converting " + selectedFile.getName() + " to " + outFile.getName());
			
			while (true) {
				// readLine drops each line terminator and newLine writes the platform separator,
				// so output line endings follow the running platform, and a last line without a
				// terminator gains one.
				String line = reader.readLine();
			
				if (line == null) {
					out.flush();
					out.close();
					reader.close();
					
					outFile.setLastModified(selectedFile.getLastModified());
					break;
				}

				out.write(line);
				out.newLine();
			}
		} catch (IOException inoutex) {
			System.out.println(inoutex.toString());
			inoutex.printStackTrace();
		}
	}
}
