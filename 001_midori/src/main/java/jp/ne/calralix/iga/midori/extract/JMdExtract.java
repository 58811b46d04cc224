/*
 * Unpacks entries of a jar: either one named file into the working directory, or every entry under
 * a chosen directory. The second case also has a Swing flow of directory chooser, confirmation and
 * result message. extractFileAllGui asks for the target and calls extractFileAll. That method
 * reads the ZipInputStream once, skips any entry whose canonical path leaves the target via
 * isInsideDir, and writes only files that are missing or older than their entry. Both extract
 * methods stream entry bodies through copyStream and then stamp the written file with the entry
 * time.
 */
package jp.ne.calralix.iga.midori.extract;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class JMdExtract {
	/** プロダクトのバージョン */
	private static final String PRODUCT_VERSION = "0.0.2";
	/**
	 * Exits explicitly because the Swing dialogs leave AWT threads running that would otherwise
	 * keep the JVM alive. The dialogs run on the event thread, where the chooser also loads the
	 * directory it shows.
	 */
	public static final void main(String[] args) throws Exception {
		prompt();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				extractFileAllGui(null, "JMdFile.jar");
			}
		});
		System.exit(0);
	}
	public static final void prompt() {
		System.out.println( getVersion() );
		System.out.println("Copyright (C) 2001 Example Author");
		System.out.println("This library is free software, and you are welcome to redistribute it under certain conditions.");
		System.out.println("   WWW   : http://www.author-home.example/software.html");
	}
	public static final String getVersion() {
		// Shared by prompt for the console banner; the product version is also shown in the
		// chooser title.
		return new StringBuffer()
			.append("JMdExtract (Java Midori Extract) ")
			.append(PRODUCT_VERSION)
			.toString();
	}
	/** jar 内の 指定ファイルだけ、抽出する。
	 */
	public static final void extractFile(String jarfile, String filename) {
		// Entries are read in order from one stream, and the loop stops at the first name equal to
		// filename ignoring case, so a later entry with the same name is never read.
		try (ZipInputStream zipinputstream=new ZipInputStream(
				new BufferedInputStream(new FileInputStream(jarfile))
			)) {
			for (;;) {
				ZipEntry zipentry = zipinputstream.getNextEntry();
				if (zipentry==null) break;
				if (zipentry.isDirectory()) continue;
				
				if (zipentry.getName().compareToIgnoreCase(filename)==0) {
					// The file is written under the name passed in, relative to the working
					// directory, so an entry "MDSVC.EXE" matched by "MdSvc.exe" is saved as
					// MdSvc.exe.
					File ff = new File(filename);
					OutputStream outputstream = new BufferedOutputStream(
						new FileOutputStream(ff)
					);
					try {
						// copyStream reads only the current entry, since the ZipInputStream
						// returns -1 at the end of each entry.
						copyStream(zipinputstream,outputstream);
						outputstream.flush();
					} finally {
						outputstream.close();
					}
					ff.setLastModified( zipentry.getTime() );
					
					break;
				}
			}
		} catch (IOException e) {
			// Errors are only printed; the caller gets no result to check.
			e.printStackTrace();
		}
	}
	
	/**	jar内のファイルすべてを抽出する。
		更新日付の確認も行う。
		@return	false if reading the jar or writing a file failed; the entries after it are not extracted
	 */
	public static final boolean extractFileAll(String jarfile, String targetdir) {
		// The separator only joins targetdir to the entry name; entry names keep their own '/'
		// separators.
		String sep = System.getProperty("file.separator");
		try (ZipInputStream zipinputstream=new ZipInputStream(
				new BufferedInputStream(new FileInputStream(jarfile))
			)) {
			for (;;) {
				ZipEntry zipentry = zipinputstream.getNextEntry();
				if (zipentry==null) break;
				
				if (zipentry.isDirectory()) {
					String pathname = new StringBuffer()
						.append(targetdir)
						.append(sep)
						.append(zipentry.getName())
						.toString();
					File ff = new File(pathname);
					// An entry such as "../x" resolves outside targetdir and is skipped, so the
					// rest of the jar is still extracted.
					if (!isInsideDir(targetdir, ff)) {
						System.out.println("skip entry:"+zipentry.getName());
						continue;
					}
					if (!ff.exists()) {
						System.out.println("new directory:"+pathname);
						ff.mkdirs();
					}
					continue;
				}
				
				String pathname = new StringBuffer()
						.append(targetdir)
						.append(sep)
						.append(zipentry.getName())
						.toString();
				File ff = new File(pathname);
				if (!isInsideDir(targetdir, ff)) {
					System.out.println("skip entry:"+zipentry.getName());
					continue;
				}
				
				if (ff.exists()) {
					// Overwrites only when the entry is more than 4000 ms newer: a file at 1000 ms
					// is kept for an entry at 5000 ms, because 5000 is not less than 5000, and
					// replaced for one at 5001 ms.
					if (ff.lastModified()+4000 < zipentry.getTime()) {
						// jar の方が 新しい
						System.out.println("file older:"+pathname);
					} else {
						// 目的のファイルが新しい or 同じ
						continue;
					}
				} else {
					System.out.println("file newfile:"+pathname);
				}
				// A jar need not hold an entry for each directory, e.g. when made with
				// "jar cf x.jar doc/a.txt".
				ff.getParentFile().mkdirs();
				
				OutputStream outputstream = new BufferedOutputStream(
					new FileOutputStream(ff)
				);
				try {
					copyStream(zipinputstream,outputstream);
					outputstream.flush();
				} finally {
					outputstream.close();
				}
				// Copying the entry time onto the file makes a later run see it as up to date and
				// skip it.
				ff.setLastModified( zipentry.getTime() );
				
			}
		} catch (IOException e) {
			// This also catches an IOException from the canonical-path lookup in isInsideDir.
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public static final void extractFileAllGui(Component owner, String jarfile) {
		ResourceBundle resources = ResourceBundle.getBundle("jp/ne/calralix/iga/midori/extract/JMdExtract");
		
		File jdir = new File(".");
		File absdir = null;
		File execdir = null;
		// The absolute form of "." ends in "/.", so for a working directory /opt/app execdir is
		// /opt/app itself and startdir is /opt.
		absdir = jdir.getAbsoluteFile();
		execdir = absdir.getParentFile();
		
		File startdir = null;
		// When execdir is a root, startdir stays null and JFileChooser opens its default
		// directory.
		if (execdir!=null) {
			startdir = execdir.getParentFile();
		}
		
		System.out.println(startdir+":"+execdir);
		JFileChooser chooser = new JFileChooser(startdir);
		chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		chooser.setSelectedFile(execdir);
		chooser.setDialogTitle(new StringBuffer()
			.append(resources.getString("extract.self"))
			.append(" ("+PRODUCT_VERSION+")")
			.append(": ")
			.append(resources.getString("extract.select.target.directory"))
			.toString());
		chooser.setApproveButtonText(resources.getString("extract"));
		int ret = chooser.showDialog(owner, null);
		if (ret!=JFileChooser.APPROVE_OPTION) return;
		
		ret = JOptionPane.showConfirmDialog(owner
			, new StringBuffer()
				.append(resources.getString("extract.into"))
				.append(chooser.getSelectedFile().getAbsolutePath())
				.toString()
			, resources.getString("extract.self")
			, JOptionPane.YES_NO_OPTION);
		if (ret!=JOptionPane.YES_OPTION) {
			return;
		}
		// Extraction runs on the calling thread, and the result dialog appears only after it
		// returns.
		if (!extractFileAll(jarfile, chooser.getSelectedFile().getAbsolutePath())) {
			JOptionPane.showMessageDialog(owner,
				resources.getString("extract.failed"),
				resources.getString("extract.self"),
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		JOptionPane.showMessageDialog(null,
			resources.getString("extract.completed"),
			resources.getString("extract.completed"),
			JOptionPane.INFORMATION_MESSAGE);
	}
	
	// 抽出先ディレクトリ配下かどうか
	private static final boolean isInsideDir(String dir, File ff)
	throws IOException {
		// Both paths are made canonical, so ".." parts and symbolic links are resolved before they
		// are compared.
		String base = new File(dir).getCanonicalPath();
		String path = ff.getCanonicalPath();
		if (path.equals(base)) return true;
		// The trailing separator keeps a sibling such as /data/outx from passing as inside
		// /data/out; a base that already ends in a separator, like a root, is used as it is.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.startsWith(prefix);
	}
	
	// ストリームのコピー
	private static final void copyStream(InputStream instream, OutputStream outstream)
	throws IOException {
		// Copies until read returns -1 and leaves both streams open, so the caller's
		// ZipInputStream can move on to its next entry.
		byte[] buf = new byte[8192];
		int length;
		for (;;) {
			length = instream.read(buf);
			if (length==-1) break;
			outstream.write(buf,0,length);
		}
	}
}
