/*
 * End-to-end tests of a shell session. Most tests run the shell in-process through Shell.run over
 * byte streams, which captures what the shell writes and, in console, what started programs print
 * on System.out. One test starts a separate JVM to exercise main. Each test begins in an emptied
 * working directory and has 60 seconds. Together they cover the prompt and exit, the help
 * listings, aliases from MdShellCmd.def, matching of command names, cancellation, and external
 * programs.
 */
package jp.ne.calralix.iga.midori.shell;

import static jp.ne.calralix.iga.midori.shell.Shell.CWD;
import static jp.ne.calralix.iga.midori.shell.Shell.console;
import static jp.ne.calralix.iga.midori.shell.Shell.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class JMichelleTest {
	@BeforeEach
	void clean() {
		Shell.clean();
	}

	@Test
	void aSessionOverTheCallersStreamsStartsInTheWorkingDirectoryAndEndsAtExit() {
		// exit ends the session, so the last pwd never runs. The output is a prompt, the path, a
		// second prompt, and then the newline printed on exit.
		String out = run("pwd", "exit", "pwd");
		assertEquals(CWD + "> " + CWD + System.lineSeparator() + CWD + "> " + System.lineSeparator(), out);
		// Nothing goes to System.out, because the shell writes only to the streams given to it.
		assertEquals("", console.toString());
	}

	@Test
	void mainEndsAtTheEndOfInputWithStatusZeroAndSavesTheDirectoriesVisited() throws Exception {
		new File("sub").mkdir();
		// A child JVM on the test's class path runs the main class, so closing its stdin produces
		// a real end of input.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), JMichelle.class.getName()).start();
		// mcd, child and sub move into sub. Closing the stream then ends the input, and with it
		// the session.
		p.getOutputStream().write("mcd\nchild\nsub\n".getBytes());
		p.getOutputStream().close();
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		// The history file holds the start directory and the directory moved to, one per line.
		assertEquals(List.of(CWD, CWD + "/sub"), Files.readAllLines(Path.of("MdShellHisDirectory.def")));
	}

	@Test
	void helpAndQuestionMarkListTheCommandsButNotTheHiddenOnes() throws Exception {
		// The fields are tab-separated: name, description, program. The leading $ hides that entry
		// from the listings.
		Shell.write("MdShellCmd.def", "$edit\teditor\ttouch\nhi\tsay hi\techo aliased\n");
		String[] replies = Shell.replies(run("help", "?"));
		// replies[0] is the text before the first prompt, so replies 1 and 2 are the outputs of
		// help and ?.
		for (int i = 1; i <= 2; i++) {
			assertTrue(replies[i].startsWith("JMichelle (Java Midori Shell) 0.8.9-4, "), replies[i]);
			assertTrue(replies[i].contains("  mcd       change directory"), replies[i]);
			assertTrue(replies[i].contains("  hi        say hi"), replies[i]);
			assertFalse(replies[i].contains("$edit"), replies[i]);
		}
	}

	@Test
	void anAliasOfMdShellCmdDefRunsItsProgram() throws Exception {
		Shell.write("MdShellCmd.def", "hi\tsay hi\techo aliased\n");
		run("hi");
		// The program's command line is echoed in brackets on System.out before its own output.
		assertTrue(console.toString().contains("[echo aliased]" + System.lineSeparator() + "aliased"), console.toString());
	}

	@Test
	void aWordThatNamesNoCommandIsTakenAsAPatternOfTheCommandNamesButNotOfHiddenOnes() throws Exception {
		Shell.write("MdShellCmd.def", "$secret\t\techo secret\n");
		// mem names no command, so it is matched against the registered command names and the
		// choices are printed.
		assertTrue(run("mem").contains("memo\n *. mcd <directory> normalize".replace("\n", System.lineSeparator())));
		run("secret");
		// The hidden $secret is not among the names matched, so secret falls through to being run
		// as a program, and that fails.
		assertTrue(console.toString().contains("fail to invoke command [secret]"), console.toString());
	}

	@Test
	void aCancelledCommandIsReportedAndTheDirectoryStays() {
		// Nothing matches, so the selection is cancelled, and pwd still prints the start
		// directory.
		String[] replies = Shell.replies(run("mcd", "nothing-matches", "pwd"));
		assertTrue(replies[1].endsWith("select how to move directory: command is cancelled." + System.lineSeparator()), replies[1]);
		assertEquals(CWD + System.lineSeparator(), replies[2]);
	}

	@Test
	void anExternalProgramRunsAndTheLineTypedAfterItReachesTheShell() throws Exception {
		PipedOutputStream keyboard = new PipedOutputStream();
		// A pipe stands in for the keyboard, so lines can be typed after the program has started.
		PipedInputStream in = new PipedInputStream(keyboard);
		String[] out = new String[1];
		Thread session = new Thread(() -> out[0] = run(in));
		session.start();
		// The test waits until the program has finished before typing more, so pwd and exit reach
		// the shell and not the program.
		keyboard.write("echo hello\n".getBytes());
		while (!console.toString().contains("Executive completion.")) Thread.sleep(20);
		assertTrue(console.toString().contains("[echo hello]" + System.lineSeparator() + "hello"), console.toString());
		keyboard.write("pwd\nexit\n".getBytes());
		// The join is bounded, so a session that never ends fails the assertion below instead of
		// hanging.
		session.join(20000);
		assertTrue(out[0].endsWith(CWD + "> " + CWD + System.lineSeparator() + CWD + "> " + System.lineSeparator()), out[0]);
	}
}
