package jp.ne.calralix.iga.midori;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: finds what the programs show and answers their dialogs as a user would.
 */
public class SwingDialogs {
	/** Waits up to 20 s for a showing component of the type, optionally with the given text. */
	public static <T extends Component> T waitFor(Class<T> type, String text) throws Exception {
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows()) {
				T t = w.isShowing() ? find(w, type, text) : null;
				if (t != null) return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("not shown: " + type.getSimpleName() + " " + text);
	}

	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) {
				return type.cast(k);
			}
			T t = k instanceof Container ? find((Container) k, type, text) : null;
			if (t != null) return t;
		}
		return null;
	}

	/** Answers the next option pane and returns its message once it has closed. */
	public static String answer(Object value) throws Exception {
		JOptionPane pane = waitFor(JOptionPane.class, null);
		String message = String.valueOf(pane.getMessage());
		SwingUtilities.invokeAndWait(() -> pane.setValue(value));
		while (pane.isShowing()) Thread.sleep(20);
		return message;
	}

	/** Clicks later on the event thread, so a modal dialog the click opens does not block. */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Writes a jar of the given entry names and texts; the entries take time entryTime. */
	public static void jar(String jarfile, long entryTime, String... namesAndTexts) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jarfile))) {
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				ZipEntry e = new ZipEntry(namesAndTexts[i]);
				e.setTime(entryTime);
				out.putNextEntry(e);
				out.write(namesAndTexts[i + 1].getBytes());
			}
		}
	}

	/** Empties the working directory the tests run in. */
	public static void cleanWorkingDirectory() {
		delete(new File(".").getAbsoluteFile(), false);
	}

	private static void delete(File dir, boolean self) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) delete(files[i], true);
		if (self) dir.delete();
	}
}
