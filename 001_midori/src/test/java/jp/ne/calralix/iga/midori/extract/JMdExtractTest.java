/*
 * Tests JMdExtract on jars written into the emptied working directory: the dialog path of
 * extractFileAllGui (folder chooser, confirmation, result message) and the single-entry
 * extractFile. GUI tests start the dialogs on a second thread, answer them from the test thread
 * through SwingDialogs, then check the files and times left on disk.
 */
package jp.ne.calralix.iga.midori.extract;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.ne.calralix.iga.midori.SwingDialogs;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JMdExtractTest {
	/**
	 * The absolute form of "." ends in "/.", so its parent is the working directory itself, not
	 * the one above it.
	 */
	static final File CWD = new File(".").getAbsoluteFile().getParentFile();
	// whole seconds, as a jar keeps them
	static final long T0 = System.currentTimeMillis() / 10000 * 10000 - 3600000;

	@BeforeEach
	void clean() {
		SwingDialogs.cleanWorkingDirectory();
	}

	@Test
	void extractsNewOrNewerEntriesIntoTheChosenDirectory() throws Exception {
		// One jar covers every case: no file on disk, a disk file 5 s older than the entry, one
		// only 3 s older, a name that climbs out of the target, and an entry in a subdirectory.
		SwingDialogs.jar("JMdFile.jar", T0, "new.txt", "new", "old.txt", "jar", "keep.txt", "jar", "../evil.txt", "evil", "doc/a.txt", "a");
		write("old.txt", "disk", T0 - 5000);
		write("keep.txt", "disk", T0 - 3000);

		Thread gui = start();
		JFileChooser chooser = SwingDialogs.waitFor(JFileChooser.class, null);
		assertEquals(CWD.getParentFile(), chooser.getCurrentDirectory());
		assertEquals(CWD, chooser.getSelectedFile());
		SwingUtilities.invokeAndWait(chooser::approveSelection);
		assertEquals("Extract into: " + CWD, SwingDialogs.answer(JOptionPane.YES_OPTION));
		assertEquals("Extraction completed.", SwingDialogs.answer(JOptionPane.OK_OPTION));
		gui.join(10000);

		assertEquals("new", Files.readString(Path.of("new.txt")));
		assertEquals(T0, new File("new.txt").lastModified());
		// The file 5 s older is overwritten, while the one only 3 s older is expected to stay as
		// it was.
		assertEquals("jar", Files.readString(Path.of("old.txt")));
		assertEquals("disk", Files.readString(Path.of("keep.txt")));
		assertEquals("a", Files.readString(Path.of("doc/a.txt")));
		assertFalse(new File(CWD.getParentFile(), "evil.txt").exists());
	}

	@Test
	void cancelOrNoExtractsNothing() throws Exception {
		SwingDialogs.jar("JMdFile.jar", T0, "new.txt", "new");
		Thread gui = start();
		JFileChooser chooser = SwingDialogs.waitFor(JFileChooser.class, null);
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
		gui.join(10000);

		gui = start();
		JFileChooser again = SwingDialogs.waitFor(JFileChooser.class, null);
		SwingUtilities.invokeAndWait(again::approveSelection);
		SwingDialogs.answer(JOptionPane.NO_OPTION);
		gui.join(10000);
		assertFalse(gui.isAlive());
		assertArrayEquals(new String[] {"JMdFile.jar"}, CWD.list());
	}

	@Test
	void aFileThatCannotBeWrittenIsReportedAsAFailure() throws Exception {
		SwingDialogs.jar("JMdFile.jar", T0, "sub/x.txt", "x");
		// A plain file named "sub" blocks the directory the entry needs, so writing it must fail.
		write("sub", "a file where the jar has a directory", T0);
		Thread gui = start();
		SwingUtilities.invokeAndWait(SwingDialogs.waitFor(JFileChooser.class, null)::approveSelection);
		SwingDialogs.answer(JOptionPane.YES_OPTION);
		assertEquals("Extraction failed.", SwingDialogs.answer(JOptionPane.OK_OPTION));
		gui.join(10000);
	}

	@Test
	void extractFileWritesOnlyTheEntryOfThatName() throws Exception {
		SwingDialogs.jar("JMdSvc.jar", T0, "readme.txt", "readme", "MDSVC.EXE", "exe");
		JMdExtract.extractFile("JMdSvc.jar", "nothing.exe");
		assertArrayEquals(new String[] {"JMdSvc.jar"}, CWD.list());

		// The jar holds "MDSVC.EXE", so this expects the entry name to match without regard to
		// case and the file to be written under the asked name.
		JMdExtract.extractFile("JMdSvc.jar", "MdSvc.exe");
		assertEquals("exe", Files.readString(Path.of("MdSvc.exe")));
		assertEquals(T0, new File("MdSvc.exe").lastModified());
		assertFalse(new File("readme.txt").exists());
	}

	/** Runs the dialogs as main does, on the event thread. */
	private static Thread start() {
		Thread gui = new Thread(() -> {
			try {
				// invokeAndWait keeps this thread alive until the dialogs end, which the tests
				// await with join, while the test thread stays free to answer them.
				SwingUtilities.invokeAndWait(() -> JMdExtract.extractFileAllGui(null, "JMdFile.jar"));
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		gui.start();
		return gui;
	}

	private static void write(String name, String text, long time) throws Exception {
		Files.writeString(Path.of(name), text);
		new File(name).setLastModified(time);
	}
}
