/*
 * Runs the shell against an in-process fake FTP server. The server holds /pub/readme.txt and a
 * /secret.txt that only root can read, and it has one account. MdShellFtp.def is rewritten before
 * each test and gives host:port, user and password, tab-separated. The QUIT handler counts
 * logouts, so a test can see idle connections being closed. The tests cover moving to the server
 * and listing it, reading a file, a refused login, a refused download, and the top without the def
 * file.
 */
package jp.ne.calralix.iga.midori.shell.dir;

import static jp.ne.calralix.iga.midori.shell.Shell.run;
import static jp.ne.calralix.iga.midori.shell.Shell.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import jp.ne.calralix.iga.midori.shell.Shell;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.mockftpserver.core.command.Command;
import org.mockftpserver.core.session.Session;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.command.QuitCommandHandler;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

@Timeout(60)
class MdShellDirFtpTest {
	static final String NL = System.lineSeparator();
	/**
	 * One server is started for all the tests and stopped after the last one.
	 */
	static final FakeFtpServer server = new FakeFtpServer();
	static final AtomicInteger quits = new AtomicInteger();
	static String top;

	@BeforeAll
	static void startServer() throws Exception {
		UnixFakeFileSystem files = new UnixFakeFileSystem();
		files.add(new DirectoryEntry("/pub"));
		files.add(new FileEntry("/pub/readme.txt", "read over ftp\n"));
		FileEntry secret = new FileEntry("/secret.txt", "not for user\n");
		secret.setOwner("root");
		secret.setPermissionsFromString("rw-------");
		files.add(secret);
		server.setFileSystem(files);
		server.addUserAccount(new UserAccount("user", "secret", "/"));
		server.setCommandHandler("QUIT", new QuitCommandHandler() {
			protected void handle(Command command, Session session) {
				quits.incrementAndGet();
				super.handle(command, session);
			}
		});
		// Port 0 lets the server take any free port. The port actually used is read after the
		// start to build top.
		server.setServerControlPort(0);
		// The loop after start() waits for isStarted before the port is read.
		server.start();
		while (!server.isStarted()) Thread.sleep(10);
		top = "ftp://localhost:" + server.getServerControlPort() + "/";
	}

	@AfterAll
	static void stopServer() {
		server.stop();
	}

	@BeforeEach
	void clean() throws Exception {
		Shell.clean();
		write("MdShellFtp.def", "localhost:" + server.getServerControlPort() + "\tuser\tsecret\n");
	}

	@Test
	void mcdReachesTheServerAndDirListsItsFiles() {
		// replies 1 to 3 are the three mcd moves to root:, the server and pub. 4 is dir and 5 is
		// pwd.
		String[] replies = Shell.replies(run("mcd", "parent", "root:", "mcd", "child", "ftp", "mcd", "child", "pub", "dir", "pwd"));
		assertTrue(replies[3].endsWith("move: " + top + "pub" + NL), replies[3]);
		// 14 bytes is the length of "read over ftp\n".
		assertTrue(replies[4].matches("-r--           14 [\\d/: ]{19} readme\\.txt\\R0 directories, 1 files, 14 bytes\\R"), replies[4]);
		assertEquals(top + "pub" + NL, replies[5]);
	}

	@Test
	void catReadsAFileOverFtpAndTheIdleConnectionsAreClosedLater() throws Exception {
		// Seeding the directory history lets mcd history with ftp: go straight to pub.
		write("MdShellHisDirectory.def", top + "pub\n");
		// quits is static and shared by all the tests, so it is reset before this count.
		quits.set(0);
		String[] replies = Shell.replies(run("mcd", "history", "ftp:", "cat readme"));
		assertEquals("read over ftp" + NL, replies[2]);
		assertTrue(Shell.console.toString().isEmpty(), Shell.console.toString());
		// the listing's connection and the reading one, one closed each 2 s
		for (int i = 0; i < 200 && quits.get() < 2; i++) Thread.sleep(50);
		assertEquals(2, quits.get());
	}

	@Test
	void aRefusedLoginIsPrintedAndTheShellGoesOn() throws Exception {
		write("MdShellFtp.def", "localhost:" + server.getServerControlPort() + "\tuser\twrong\n");
		write("MdShellHisDirectory.def", top + "pub\n");
		String[] replies = Shell.replies(run("mcd", "history", "ftp:", "dir", "pwd"));
		// The refused login reaches the shell's own output, and pwd shows the shell still at pub.
		assertTrue(replies[2].startsWith("ftp login to localhost:" + server.getServerControlPort() + " is refused: 530 "), replies[2]);
		assertEquals(top + "pub" + NL, replies[3]);
	}

	@Test
	void aFileTheServerRefusesToSendIsPrintedAndTheShellGoesOn() throws Exception {
		write("MdShellHisDirectory.def", top + "\n");
		String[] replies = Shell.replies(run("mcd", "history", "ftp:", "cat secret", "pwd"));
		// This refusal appears in console rather than in the text after the prompt, and the
		// session goes on.
		assertTrue(Shell.console.toString().startsWith("ftp read of /secret.txt is refused: 550 "), Shell.console.toString());
		assertEquals(top + NL, replies[3]);
	}

	@Test
	void withoutMdShellFtpDefTheTopListsOnlyTheFileSystemRoots() {
		new File("MdShellFtp.def").delete();
		// With no def file, the child menu at the top lists only File.listRoots(), numbered from
		// 1.
		String[] replies = Shell.replies(run("mcd", "parent", "root:", "mcd", "child", ""));
		StringBuffer roots = new StringBuffer();
		File[] list = File.listRoots();
		for (int i = 0; i < list.length; i++) roots.append(" " + (i + 1) + "  " + list[i].getPath() + NL);
		assertTrue(replies[2].contains("directory: " + roots + "select directory to move: "), replies[2]);
	}
}
