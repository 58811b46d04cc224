/*
 * Action handler that runs the command MdSvv.exe -remove, waits for that process to end and shows
 * its exit code in a dialog on the owner's frame. An IOException from starting the process is
 * printed and reported in an error dialog; an interruption while waiting is only printed.
 */
package jp.ne.calralix.iga.midori.service;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

class RemoveServiceListener implements ActionListener {

	private final WMidoriServiceConfig owner;

	RemoveServiceListener(WMidoriServiceConfig owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		try {
			File dir = new File(".");
			System.out.println(dir.getAbsolutePath());
			Process process = Runtime.getRuntime().exec("MdSvv.exe -remove");
			if (process == null) {
				JOptionPane.showMessageDialog(owner.frame,
					"Execute process is failed.", "warn",
					JOptionPane.ERROR_MESSAGE);
			}
			// waitFor blocks the calling thread until the process ends and returns its exit code,
			// which goes into the dialog text.
			int result = process.waitFor();
			JOptionPane.showMessageDialog(owner.frame,
				"Execute process is finished ("
				+ result
				+ ")", "end",
				JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			JOptionPane.showMessageDialog(owner.frame,
				"Execute process is failed.", "warn",
				JOptionPane.ERROR_MESSAGE);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}
}
