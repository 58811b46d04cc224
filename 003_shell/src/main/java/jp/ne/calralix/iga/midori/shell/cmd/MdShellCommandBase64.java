/*
 * Interactive Base64 command: it asks whether to encode or decode, lets the user pick a file, and
 * streams that file byte by byte through MdShellBase64OutputStream or MdShellBase64InputStream
 * into a sibling file. The output keeps the source's last-modified time. A selection that formats
 * to null ends the command with MdShellCancelException, and an empty file pick ends it silently.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFactory;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFileAbstract;
import jp.ne.calralix.iga.midori.shell.eng.MdShellCancelException;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.eng.MdShellListSelection;
import jp.ne.calralix.iga.midori.shell.io.MdShellBase64InputStream;
import jp.ne.calralix.iga.midori.shell.io.MdShellBase64OutputStream;
import jp.ne.calralix.iga.midori.shell.io.MdShellDefaultStringFormatter;
import jp.ne.calralix.iga.midori.shell.util.MdShellSelectFileUtil;

public class MdShellCommandBase64 extends MdShellCmdDefault {
	public MdShellCommandBase64() {
		setCommand("base64");
		setDisplayString("Mime Base64 encoding and decoding. [experimental]");
	}
	
	public void processCommand(MdShellEnv env) throws MdShellCancelException {
		Vector v = new Vector();
		
		v.addElement("encode");
		v.addElement("decode");
		
		MdShellListSelection.showVectorListWithNumberAndString(env, v, new MdShellDefaultStringFormatter());

		env.getOut().print("select what to select: ");

		MdShellDefaultStringFormatter f = new MdShellDefaultStringFormatter();		
		String selected = f.format(MdShellListSelection.selectFromList(env, v, f, env.getNextLine()));
		
		// A null selection aborts here rather than falling through both branches.
		if (selected == null)
			throw new MdShellCancelException();	

		if (selected.equals("encode")) {
			MdShellDirFileAbstract selectedFile = MdShellSelectFileUtil.selectFile(env);
			
			// A null file means nothing is written. For a source named data.bin the result is
			// data.bin.base64.enc.
			if (selectedFile != null) {
				System.out.println("encode output to " + selectedFile.getName() + ".base64.enc");
				
				encodeFile(env, selectedFile);
			}
		} else if (selected.equals("decode")) {
			MdShellDirFileAbstract selectedFile = MdShellSelectFileUtil.selectFile(env);
			
			if (selectedFile != null) {
				System.out.println("decode output to " + selectedFile.getName() + ".base64.dec");
				
				decodeFile(env, selectedFile);
			}
		}	
	}
	
	private void encodeFile(MdShellEnv env, MdShellDirFileAbstract selectedFile) {
		MdShellDirFileAbstract outFile = (MdShellDirFileAbstract)MdShellDirFactory.getInstance(env, selectedFile.getName() + ".base64.enc", false);
		// Encoding happens on the write side: raw bytes are read, and the wrapping output
		// stream emits the encoded form. A failed read or write closes both streams too.
		try (InputStream in = new BufferedInputStream(selectedFile.getInputStream());
			OutputStream out = new MdShellBase64OutputStream(new BufferedOutputStream(outFile.getOutputStream()))) {

			while (true) {
				int bytedata = in.read();
			
				// read() returns -1 only at end of input. The output is flushed before it is
				// closed so buffered data reaches the file, and the timestamp is copied only after
				// close so no later write changes it.
				if (bytedata < 0) {
					in.close();
					out.flush();
					out.close();
					
					outFile.setLastModified(selectedFile.getLastModified());
					break;
				}

				out.write(bytedata);
			}
		} catch (IOException inoutex) {
			System.out.println(inoutex.toString());
			inoutex.printStackTrace();
		}
	}
	
	private void decodeFile(MdShellEnv env, MdShellDirFileAbstract selectedFile) {
		MdShellDirFileAbstract outFile = (MdShellDirFileAbstract)MdShellDirFactory.getInstance(env, selectedFile.getName() + ".base64.dec", false);
		
		// Decoding happens on the read side, so the output stream receives plain bytes; they
		// go to the source name plus .base64.dec.
		try (InputStream in = new MdShellBase64InputStream(new BufferedInputStream(selectedFile.getInputStream()));
			OutputStream out = new BufferedOutputStream(outFile.getOutputStream())) {

			while (true) {
				int bytedata = in.read();
			
				if (bytedata < 0) {
					in.close();
					out.flush();
					out.close();
					
					outFile.setLastModified(selectedFile.getLastModified());
					break;
				}

				out.write(bytedata);
			}
		} catch (IOException inoutex) {
			System.out.println(inoutex.toString());
			inoutex.printStackTrace();
		}
	}
}
