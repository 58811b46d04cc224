/*
 * Drives JMidoriServiceConfig through its buttons: extracting MdSvc.exe from JMdSvc.jar, saving
 * MdSvc.inf, then installing and removing the sample MyServer as a service, checked by connecting
 * to its port. A second test writes MdSvc.inf and MdSvc.exe first and checks that init fills the
 * fields and sets the buttons from them.
 */
package jp.ne.calralix.iga.midori.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import jp.ne.calralix.iga.midori.SwingDialogs;
import jp.ne.calralix.iga.midori.service.sample.MyServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JMidoriServiceConfigTest {
	static final String CLASS_NAME = "jp.ne.calralix.iga.midori.service.sample.MyServer";

	@BeforeEach
	void clean() {
		SwingDialogs.cleanWorkingDirectory();
	}

	@Test
	void savesMdSvcInfThenInstallsAndRemovesTheSampleService() throws Exception {
		SwingDialogs.jar("JMdSvc.jar", System.currentTimeMillis(), "MdSvc.exe", "exe");
		JMidoriServiceConfig config = new JMidoriServiceConfig();
		// begin builds the window on the event thread, as Swing requires; the test then reaches
		// its components directly.
		SwingUtilities.invokeAndWait(config::begin);
		try {
			assertEquals("JMidoriService Configure Utility (0.0.3)", config.frame.getTitle());
			JTabbedPane tabs = SwingDialogs.find(config, JTabbedPane.class, null);
			assertEquals("Extract Parameter Install", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2));
			assertEquals("JavaMidoriServer", config.textServiceName.getText());
			JButton install = button(config, "Install");
			// Install stays disabled until MdSvc.inf has been saved.
			assertFalse(install.isEnabled());

			SwingUtilities.invokeAndWait(button(config, "Extract the executable only")::doClick);
			assertEquals("exe", Files.readString(Path.of("MdSvc.exe")));
			// click rather than invokeAndWait, because the button opens a modal chooser that would
			// hold the event-thread call until answered.
			SwingDialogs.click(button(config, "Extract all files"));
			JFileChooser chooser = SwingDialogs.waitFor(JFileChooser.class, null);
			SwingUtilities.invokeAndWait(chooser::cancelSelection);

			// The directory or jar MyServer was loaded from, so the installed service can find the
			// class.
			String classPath = new File(MyServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
			config.textClassPath.setText(classPath);
			SwingUtilities.invokeAndWait(button(config, "Save")::doClick);
			// MdSvc.inf holds four lines: service name, class path, class name and the arguments
			// line.
			assertEquals(List.of("JavaMidoriServer", classPath, CLASS_NAME, "Argument1 Argument2 Argument3"),
				Files.readAllLines(Path.of("MdSvc.inf")));
			assertTrue(install.isEnabled());

			SwingDialogs.click(install);
			assertEquals("Install finished. Exit code :0", SwingDialogs.answer(JOptionPane.OK_OPTION));
			// The greeting only arrives once the installed service has started the sample server.
			assertEquals("Hello!!!", greeting());
			SwingDialogs.click(button(config, "Remove"));
			assertEquals("Remove finished. Exit code :0", SwingDialogs.answer(JOptionPane.OK_OPTION));
		} finally {
			config.frame.dispose();
		}
	}

	@Test
	void loadsAnExistingMdSvcInf() throws Exception {
		Files.write(Path.of("MdSvc.inf"), List.of("Svc", "my.jar", "my.Main", "a b"));
		Files.writeString(Path.of("MdSvc.exe"), "exe");
		JMidoriServiceConfig config = new JMidoriServiceConfig();
		config.init();
		assertEquals("Svc my.jar my.Main a b", config.textServiceName.getText() + " " + config.textClassPath.getText()
			+ " " + config.textClassName.getText() + " " + config.textArgs.getText());
		assertTrue(button(config, "Install").isEnabled());
		// With MdSvc.exe already present, extracting it again is disabled.
		assertFalse(button(config, "Extract the executable only").isEnabled());
	}

	static JButton button(JMidoriServiceConfig config, String text) {
		return SwingDialogs.find(config, JButton.class, text);
	}

	/** What a client of the sample service reads, once the service has come up. */
	static String greeting() throws Exception {
		// Retries a refused connection every 100 ms; the 101st failure (i == 100) is rethrown,
		// giving the service about ten seconds to come up. readAllBytes reads until the server
		// closes the socket.
		for (int i = 0; ; i++) {
			try (Socket soc = new Socket("localhost", MyServer.PORT)) {
				return new String(soc.getInputStream().readAllBytes());
			} catch (IOException e) {
				if (i == 100) throw e;
				Thread.sleep(100);
			}
		}
	}
}
