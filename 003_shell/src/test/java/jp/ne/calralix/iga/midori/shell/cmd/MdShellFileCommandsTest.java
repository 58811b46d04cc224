/*
 * Runs the file commands through whole sessions in an emptied working directory: dir and ls, cat,
 * grep, edit, the select menu, base64, codeconv, split and mmake. The lines after a command's name
 * answer its prompts in turn. Most checks read the files the commands write, or the text after
 * each shell prompt. Output of programs the commands start is read from console.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import static jp.ne.calralix.iga.midori.shell.Shell.CWD;
import static jp.ne.calralix.iga.midori.shell.Shell.console;
import static jp.ne.calralix.iga.midori.shell.Shell.read;
import static jp.ne.calralix.iga.midori.shell.Shell.run;
import static jp.ne.calralix.iga.midori.shell.Shell.write;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Random;

import jp.ne.calralix.iga.midori.shell.Shell;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class MdShellFileCommandsTest {
	static final String NL = System.lineSeparator();
	/**
	 * A fixed past time set as the last-modified time. It makes a.java the oldest file for -t and
	 * gives its listing line a known date.
	 */
	static final long OLD = 946684800000L;

	@BeforeEach
	void clean() {
		Shell.clean();
	}

	@Test
	void dirListsLongWithTotalsAndLsTakesRecursionTimeOrderAndAPattern() throws Exception {
		write("a.java", "class").toFile().setLastModified(OLD);
		write("b.txt", "txt");
		write("sub/c.java", "cj");
		// dir totals 5 + 3 = 8 bytes for the two top files, and counts sub as one directory of
		// size 0. ls -R *.java finds a.java and sub/c.java, for 5 + 2 = 7 bytes.
		String[] replies = Shell.replies(run("dir", "ls -R *.java", "dir -t"));
		assertTrue(replies[1].matches("-rw-            5 2000/01/01 \\d\\d:00:00 a\\.java\\R"
			+ "-rw-            3 [\\d/: ]{19} b\\.txt\\R"
			+ "drwx            0 [\\d/: ]{19} sub\\R"
			+ "1 directories, 2 files, 8 bytes\\R"), replies[1]);
		assertTrue(replies[2].contains(" a.java" + NL) && replies[2].contains(" c.java" + NL), replies[2]);
		assertTrue(replies[2].endsWith("0 directories, 2 files, 7 bytes" + NL), replies[2]);
		// -t sorts newest first, so b.txt, written now, comes before a.java, which was set to OLD.
		assertTrue(replies[3].indexOf("b.txt") < replies[3].indexOf("a.java"), replies[3]);
	}

	@Test
	void catPrintsTheFilesOfAPatternAndItsUsageForHelpOrAnUnknownOption() throws Exception {
		write("a.txt", "alpha\n");
		write("sub/b.txt", "beta\n");
		// Without -r only a.txt matches. --help and the unknown option -x print the same usage
		// text.
		String[] replies = Shell.replies(run("cat *.txt", "cat -r *.txt", "cat --help", "cat -x"));
		assertEquals("alpha" + NL, replies[1]);
		assertEquals("alpha" + NL + "beta" + NL, replies[2]);
		assertTrue(replies[3].startsWith("Usage: cat"), replies[3]);
		assertEquals(replies[3], replies[4]);
	}

	@Test
	void grepPrintsTheMatchingLinesOfTheFilesOfAPattern() throws Exception {
		write("a.txt", "Hello\nbye\n");
		write("sub/b.txt", "hello there\n");
		// grep is case-sensitive by default, so Hello does not match hello. -i makes it match, and
		// -r adds the file in sub.
		String[] replies = Shell.replies(run("grep hello *.txt", "grep -i hello *.txt", "grep -ri hello *.txt"));
		assertEquals("", replies[1]);
		assertEquals("Hello" + NL, replies[2]);
		assertEquals("Hello" + NL + "hello there" + NL, replies[3]);
	}

	@Test
	void editStartsTheEditorOnAFileOfTheHistory() throws Exception {
		write("MdShellCmd.def", "$edit\teditor\ttouch\n");
		// The file history holds the single entry that the answer edited picks. The $edit alias
		// names touch as the editor, so the file appears once it runs.
		write("MdShellHisFile.def", CWD + "/edited.txt\n");
		run("edit", "edited");
		// The editor runs apart from the shell, so the test polls for up to 100 × 50 ms = 5 s.
		for (int i = 0; i < 100 && !new File("edited.txt").exists(); i++) Thread.sleep(50);
		assertTrue(new File("edited.txt").exists());
	}

	@Test
	void selectActsOnAFileAndPlansADirectoryCopy() throws Exception {
		write("MdShellCmd.def", "$edit\teditor\ttouch\nwedit\tweb editor\ttouch\n");
		write("page.html", "<html>\u00e9 C:\\users</html>\n").toFile().setLastModified(OLD);
		write("a.txt", "alpha\n").toFile().setLastModified(OLD);
		new File("sub").mkdir();
		// Each select picks a file by pattern and then an action: n2a, a2n on the .ascii file n2a
		// wrote, wedit, cat, edit, copy into sub, and the second entry of the menu. The last
		// select copies the directory sub.
		String out = run("select", "file", "", "page.html$", "n2a",
			"select", "file", "", "ascii", "a2n",
			"select", "file", "", "page.html$", "wedit",
			"select", "file", "", "a.txt", "cat",
			"select", "file", "", "a.txt", "edit",
			"select", "file", "", "a.txt", "copy", "child", "sub", "",
			"select", "file", "", "a.txt", "2",
			"select", "directory", "child", "sub", "", "copy", "child", "sub", "");
		assertEquals("<html>\\u00e9 C:\\users</html>" + NL, read("page.html.ascii.temp"));
		assertEquals(read("page.html"), read("page.html.ascii.temp.native.temp"));
		// wedit runs touch on page.html, which moves its time past OLD.
		assertTrue(new File("page.html").lastModified() > OLD);
		assertTrue(out.contains(" 4  wedit" + NL) && out.contains("select what to do: alpha" + NL), out);
		// offered in the two menus of page.html only
		assertEquals(2, out.split(" 4  wedit", -1).length - 1);
		assertTrue(out.contains("edit file" + NL) && out.contains("copy a.txt -> " + CWD + "/sub" + NL), out);
		assertFalse(new File("a.txt").exists());
		assertTrue(out.contains("copy " + CWD + "/sub -> " + CWD + "/sub" + NL), out);
	}

	@Test
	void base64EncodesAndDecodesBackToTheSameBytes() throws Exception {
		byte[] data = new byte[1000];
		new Random(1).nextBytes(data);
		write("data.bin", data);
		// encode writes data.bin.base64.enc. decode, picked by enc$, appends .base64.dec to that
		// name.
		run("base64", "encode", "", "data.bin$", "base64", "decode", "", "enc$");
		// The encoded file is MIME Base64, so the JDK's MIME decoder must give back the 1000
		// random bytes.
		assertArrayEquals(data, Base64.getMimeDecoder().decode(Files.readAllBytes(Path.of("data.bin.base64.enc"))));
		assertArrayEquals(data, Files.readAllBytes(Path.of("data.bin.base64.enc.base64.dec")));
	}

	@Test
	void codeconvWritesTheTextInTheOtherCode() throws Exception {
		write("euc.txt", "\u3053\u3093\u306b\u3061\u306f\n".getBytes("EUC_JP"));
		// The answers are an empty line, the file pattern, the source encoding and the target
		// encoding. The output file is named after the target.
		run("codeconv", "", "euc.txt$", "EUC_JP", "SJIS");
		assertEquals("\u3053\u3093\u306b\u3061\u306f" + NL, new String(Files.readAllBytes(Path.of("euc.txt.SJIS")), "SJIS"));
	}

	@Test
	void splitDividesIntoPartsOf100000BytesAndMergesFromTheFirstPartOnly() throws Exception {
		byte[] data = new byte[250000];
		new Random(2).nextBytes(data);
		write("big.bin", data);
		// 250000 bytes in parts of 100000 make two full parts and a last part of 50000, named -0,
		// -1 and -2.
		run("split", "divide", "", "big.bin$");
		assertEquals(100000 + " " + 100000 + " " + 50000, new File("big.bin-0").length() + " "
			+ new File("big.bin-1").length() + " " + new File("big.bin-2").length());

		new File("big.bin").delete();
		// Merging from part -1 is refused. Merging from -0 rebuilds big.bin, which was deleted
		// above.
		run("split", "merge", "", "bin-1$", "split", "merge", "", "bin-0$");
		assertTrue(console.toString().contains("aborted. " + CWD + "/big.bin-1 is not generated by this program."));
		assertArrayEquals(data, Files.readAllBytes(Path.of("big.bin")));
	}

	@Test
	void mmakeCompilesTheSourcesOfTheDirectoryAndItsChildrenWithItsClassesOnTheClassPath() throws Exception {
		write("C.java", "class C {}\n");
		// The first mmake compiles C. C.java is then deleted, so A compiles only if the earlier
		// C.class is on the class path. B comes from the child directory sub.
		run("mmake");
		new File("C.java").delete();
		write("A.java", "class A { B b; C c; }\n");
		write("sub/B.java", "class B {}\n");
		run("mmake");
		assertTrue(new File("A.class").exists() && new File("sub/B.class").exists(), console.toString());
	}
}
