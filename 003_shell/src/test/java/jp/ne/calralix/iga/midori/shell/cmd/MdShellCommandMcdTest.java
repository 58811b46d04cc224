/*
 * Drives mcd through one session in an emptied directory: into a child, up with cd .., to the top
 * entry root:, and back through a history entry. Each move is checked with pwd. The replies are
 * split at the shell prompts, so menu answers such as child or sub add no index.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import static jp.ne.calralix.iga.midori.shell.Shell.CWD;
import static jp.ne.calralix.iga.midori.shell.Shell.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import jp.ne.calralix.iga.midori.shell.Shell;

import org.junit.jupiter.api.Test;

class MdShellCommandMcdTest {
	static final String NL = System.lineSeparator();

	@Test
	void movesToAChildTheParentAnAncestorAndAHistoryEntry() {
		Shell.clean();
		new File("sub").mkdir();
		// replies 1 to 7 belong to mcd, pwd, cd, pwd, mcd, mcd and pwd in that order.
		String out = run("mcd", "child", "sub", "pwd",
			"cd", "..", "pwd",
			"mcd", "parent", "root:",
			"mcd", "history", "sub$", "pwd");
		String[] replies = Shell.replies(out);
		assertTrue(replies[1].endsWith("move: " + CWD + "/sub" + NL), replies[1]);
		assertEquals(CWD + "/sub" + NL, replies[2]);
		assertEquals(CWD + NL, replies[4]);
		// every ancestor up to the top, which is offered neither .. nor parent
		assertTrue(replies[5].contains(" " + new File(CWD).getParent() + NL), replies[5]);
		assertTrue(replies[5].endsWith("move: root:" + NL), replies[5]);
		// At root:, the menu offers only child and history, numbered from 1.
		assertTrue(replies[6].startsWith("root:" + NL + " 1  child" + NL + " 2  history" + NL), replies[6]);
		assertTrue(replies[6].contains("get from history [" + CWD + "/sub]"), replies[6]);
		assertEquals(CWD + "/sub" + NL, replies[7]);
	}
}
