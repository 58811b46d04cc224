/*
 * Drives WMidoriServiceConfig, the command-line counterpart: it extracts MdSvv.exe from
 * WMdSvc.jar, saves MdSvv.inf, then installs and removes a service that runs the saved command
 * line.
 */
package jp.ne.calralix.iga.midori.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.ne.calralix.iga.midori.SwingDialogs;

import org.junit.jupiter.api.Test;

class WMidoriServiceConfigTest {
	@Test
	void savesMdSvvInfThenInstallsAndRemovesTheCommandLineService() throws Exception {
		SwingDialogs.cleanWorkingDirectory();
		SwingDialogs.jar("WMdSvc.jar", System.currentTimeMillis(), "MdSvv.exe", "exe");
		WMidoriServiceConfig config = new WMidoriServiceConfig();
		SwingUtilities.invokeAndWait(config::begin);
		try {
			assertEquals("WMidoriService Configure Utility (0.0.3)", config.frame.getTitle());
			JButton install = button(config, "Install");
			assertFalse(install.isEnabled());
			SwingUtilities.invokeAndWait(button(config, "Extract the executable only")::doClick);
			assertEquals("exe", Files.readString(Path.of("MdSvv.exe")));

			config.textCommandLine.setText("sleep 60");
			SwingUtilities.invokeAndWait(button(config, "Save")::doClick);
			// MdSvv.inf holds two lines: the fixed service name and the command line.
			assertEquals(List.of("Win32MidoriServer", "sleep 60"), Files.readAllLines(Path.of("MdSvv.inf")));
			assertTrue(install.isEnabled());

			// click keeps the event thread free, so the modal result message can be shown and
			// answered from the test thread.
			SwingDialogs.click(install);
			assertEquals("Install finished. Exit code :0", SwingDialogs.answer(JOptionPane.OK_OPTION));
			// MdSvv.pid names the process the service started; that process's command line must
			// hold the saved command.
			long pid = Long.parseLong(Files.readString(Path.of("MdSvv.pid")).trim());
			assertTrue(ProcessHandle.of(pid).get().info().commandLine().get().contains("sleep 60"));
			SwingDialogs.click(button(config, "Remove"));
			assertEquals("Remove finished. Exit code :0", SwingDialogs.answer(JOptionPane.OK_OPTION));
			// Removing the service must also remove the pid file.
			assertFalse(Files.exists(Path.of("MdSvv.pid")));
		} finally {
			config.frame.dispose();
		}
	}

	static JButton button(WMidoriServiceConfig config, String text) {
		return SwingDialogs.find(config, JButton.class, text);
	}
}
