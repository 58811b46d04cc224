/*
 * Panel that installs or removes the service by running the executable with "-install" or
 * "-remove". Each run waits for the process and shows its exit code in a dialog. enableButton lets
 * the owner switch both buttons together. JMidoriServiceConfig uses it to allow them only after
 * its settings file has been read.
 */
package jp.ne.calralix.iga.midori.service;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class JMdServiceInstallPanel extends JPanel {
	private Component component = null;
	private String strExeFileName = null;
	
	private JButton
		buttonInstall = null,
		buttonRemove = null;
	
	public JMdServiceInstallPanel(
		Component owner
		, String exefilename
		) {
		component = owner;
		strExeFileName = exefilename;
		init();
	}
	protected void init() {
		ResourceBundle resources = ResourceBundle.getBundle("jp/ne/calralix/iga/midori/service/JMidoriService");

		buttonInstall = new JButton( resources.getString("service.install") );
		buttonRemove = new JButton( resources.getString("service.remove") );
		
		add(new JLabel( resources.getString("service.manage.title") ));
		Container panelButtonInstall = new JLabel();
		panelButtonInstall.add(buttonInstall);
		panelButtonInstall.setLayout(new FlowLayout());
		Container panelButtonRemove = new JLabel();
		panelButtonRemove.add(buttonRemove);
		panelButtonRemove.setLayout(new FlowLayout());
		add(panelButtonInstall);
		add(panelButtonRemove);
		
		buttonInstall.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				try {
					File ff=null;
					ff = new File(".");
					// Prints the working directory, against which the relative executable name is
					// run.
					System.out.println(ff.getAbsolutePath());
					
					// exec(String) splits the command on whitespace, so the executable name and
					// the flag become separate arguments.
					Process process = Runtime.getRuntime().exec(strExeFileName+" -install");
					if (process==null) {
						JOptionPane.showMessageDialog(
							component,
							"Execute process is failed.",
							"warn",
							JOptionPane.ERROR_MESSAGE);
						return;
					}
					// waitFor blocks the listener until the process exits, and the exit code is
					// appended to the localized message.
					int result = process.waitFor();
					JOptionPane.showMessageDialog(
						component,
						resources.getString("install.install")+" :"+result,
						"end",
						JOptionPane.INFORMATION_MESSAGE);
					
				} catch (IOException ee) {
					ee.printStackTrace();
					JOptionPane.showMessageDialog(
						component,
						"Execute process is failed.",
						"warn",
						JOptionPane.ERROR_MESSAGE);
				} catch (InterruptedException ee) {
					// An interrupt is only printed, and no dialog is shown for it.
					ee.printStackTrace();
				}
			}
		});
		buttonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				try {
					File ff=null;
					ff = new File(".");
					System.out.println(ff.getAbsolutePath());
					
					// Same flow as install, with the "-remove" flag and message.
					Process process = Runtime.getRuntime().exec(strExeFileName+" -remove");
					if (process==null) {
						JOptionPane.showMessageDialog(
							component,
							"Execute process is failed.",
							"warn",
							JOptionPane.ERROR_MESSAGE);
						return;
					}
					int result = process.waitFor();
					JOptionPane.showMessageDialog(
						component,
						resources.getString("install.remove")+" :"+result,
						"end",
						JOptionPane.INFORMATION_MESSAGE);
					
				} catch (IOException ee) {
					ee.printStackTrace();
					JOptionPane.showMessageDialog(
						component,
						"Execute process is failed.",
						"warn",
						JOptionPane.ERROR_MESSAGE);
				} catch (InterruptedException ee) {
					ee.printStackTrace();
				}
			}
		});
	}

	/** 追加・削除ボタンの有効/無効を設定する。
	 */
	public void enableButton(boolean b) {
		// Called by JMidoriServiceConfig.loadIniFile, which disables both buttons at the start of
		// each load and enables them again only after the file was read without an exception.
		buttonInstall.setEnabled(b);
		buttonRemove.setEnabled(b);
	}
}
