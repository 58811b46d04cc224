package jp.ne.calralix.iga.midori.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Test helper: runs JMichelle over the test's own streams in the working directory, which
 * clean() empties.
 */
public class Shell {
	public static final String CWD = canonicalWorkingDirectory();
	/** What the shell and the programs it starts print on System.out, during and after a run. */
	public static final ByteArrayOutputStream console = new ByteArrayOutputStream();

	/** Runs a session of these lines, which must end with status 0; returns what it wrote. */
	public static String run(String... lines) {
		return run(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes()));
	}

	public static String run(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JMichelle michelle = new JMichelle();
		michelle.setIn(in);
		michelle.setOut(new PrintStream(out, true));
		michelle.setErr(new PrintStream(out, true));
		PrintStream system = System.out;
		console.reset();
		System.setOut(new PrintStream(console, true));
		try {
			assertEquals(0, michelle.process());
		} finally {
			System.setOut(system);
		}
		return out.toString();
	}

	/** What the shell wrote after each prompt, the prompts left out. */
	public static String[] replies(String out) {
		return out.split("[^\\r\\n>]*> ", -1);
	}

	public static void clean() {
		delete(new File(CWD), false);
	}

	private static void delete(File dir, boolean self) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) delete(files[i], true);
		if (self) dir.delete();
	}

	public static Path write(String name, String text) throws IOException {
		return write(name, text.getBytes());
	}

	public static Path write(String name, byte[] data) throws IOException {
		Path path = Path.of(name);
		if (path.getParent() != null) Files.createDirectories(path.getParent());
		return Files.write(path, data);
	}

	public static String read(String name) throws IOException {
		return Files.readString(Path.of(name));
	}

	private static String canonicalWorkingDirectory() {
		try {
			return new File(".").getCanonicalPath();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
