/*
 * Swing configuration tool that builds a window with three tabs (extract, parameter, install) and
 * keeps a service name and command line in the file MdSvv.inf in the working directory. main calls
 * begin, which runs init to build the components and load MdSvv.inf, and only then creates a
 * JFrame around the panel and centres it. Save writes both text fields to the file and reloads it.
 * The install panel's buttons are enabled only after a load completes. Closing the window or
 * pressing the close button exits the process.
 */
package jp.ne.calralix.iga.midori.service;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class WMidoriServiceConfig extends JPanel {

	/** プロダクトバージョン */
	private static final String PRODUCT_VERSION = "0.0.3";

	/**
	 * Assigned in begin after init has run; the listeners in this package read it as the parent of
	 * their dialogs.
	 */
	public JFrame frame;

	/**
	 * These initial texts stay in place when MdSvv.inf cannot be read or has fewer lines.
	 */
	JTextField textServiceName = new JTextField("Win32MidoriServer");
	JTextField textCommandLine = new JTextField("SvcCli2.exe aaa bbb ccc");

	private JButton buttonSave = null;
	private JButton buttonCancel = null;

	/**
	 * Created in init; loadIniFile toggles its buttons, so loadIniFile must not run before init.
	 */
	JMdServiceInstallPanel panelInstall = null;

	private static final boolean IS_WAIT_CURSOR = false;

	/** Program name */
	private static final String SZ_PROGRAM_NAME = "WMidoriService Configure Utility (" + PRODUCT_VERSION + ")";

	/**
	 * Becomes true only when loadIniFile reaches its end without an IOException.
	 */
	private boolean isMdSvcInfExist = false;

	public static final void main(String[] args) {
		new WMidoriServiceConfig().begin();
	}

	public void begin() {
		init();
		Dimension screensize;

		frame = new JFrame(SZ_PROGRAM_NAME);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.getContentPane().add("Center", this);
		frame.pack();

		frame.setVisible(true);
		screensize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension mySize = frame.getSize();
		// Centres the window; for example, a 1920x1080 screen and a 400x300 frame give the
		// location (760, 390).
		frame.setLocation((screensize.width - mySize.width) / 2, (screensize.height - mySize.height) / 2);
	}

	protected void loadIniFile() throws IOException {
		String line = null;

		isMdSvcInfExist = false;

		// Buttons are disabled first, so they stay disabled if opening or reading the file throws.
		panelInstall.enableButton(false);

		BufferedReader reader = new BufferedReader(new FileReader("MdSvv.inf"));

		// Line 1: service name, line 2: command line
		for (int i = 0; i < 4; i++) {
			line = reader.readLine();
			if (line == null) {
				break;
			}
			switch (i) {
			case 0:
				textServiceName.setText(line);
				break;
			case 1:
				textCommandLine.setText(line);
				break;
			}

		}
		reader.close();

		panelInstall.enableButton(true);

		isMdSvcInfExist = true;

	}

	/**
	 * Overwrites MdSvv.inf; only cases 0 and 1 write, so the file gets exactly two lines, each
	 * ended by the platform line separator.
	 */
	protected void saveIniFile() throws IOException {
		BufferedWriter writer = new BufferedWriter(new FileWriter("MdSvv.inf"));

		for (int i = 0; i < 4; i++) {
			switch (i) {
			case 0:
				writer.write(textServiceName.getText());
				writer.newLine();
				break;
			case 1:
				writer.write(textCommandLine.getText());
				writer.newLine();
				break;
			}
		}

		writer.flush();
		writer.close();

	}

	public void init() {
		// getBundle throws MissingResourceException if no JMidoriService bundle is found, and
		// getString does the same for any missing key.
		ResourceBundle rb = ResourceBundle.getBundle(
			"jp/ne/calralix/iga/midori/service/JMidoriService");

		buttonSave = new JButton(rb.getString("save"));
		buttonCancel = new JButton(rb.getString("close"));

		// frame is still null at this point, because begin calls init before it creates the frame.
		JPanel panelExtract = new JMdServiceExtractPanel(
				frame, "WMdSvc.jar", "MdSvv.exe");

		// Five rows by one column with 2-pixel gaps, so the panel's components fill the top rows
		// in the order they are added.
		panelExtract.setLayout(new GridLayout(5, 1, 2, 2));

		panelInstall = new JMdServiceInstallPanel(frame, "MdSvv.exe");

		panelInstall.setLayout(new GridLayout(5, 1, 2, 2));

		JPanel panelParameter = new JPanel();

		panelParameter.setLayout(new GridLayout(5, 1, 2, 2));


		buttonSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					saveIniFile();
					// Reloading after saving re-enables the install buttons and sets
					// isMdSvcInfExist, since the file now exists.
					loadIniFile();
				} catch (IOException ioe) {
					ioe.printStackTrace();
					JOptionPane.showMessageDialog(frame, ioe.toString(), "warn", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		buttonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});

		textServiceName.setBorder(
			new TitledBorder(
				rb.getString("service.name")));
		panelParameter.add(textServiceName);

		textCommandLine.setBorder(
			new TitledBorder(rb.getString("service.command.line")));
		panelParameter.add(textCommandLine);

		// Save
		JLabel panelSave = new JLabel();
		panelSave.setPreferredSize(new Dimension(100, 50));
		panelSave.add(buttonSave);
		// A JLabel has no layout manager by default, so FlowLayout is set to lay out the added
		// button.
		panelSave.setLayout(new FlowLayout());
		panelParameter.add(panelSave);


		try {
			// A failed load, such as a missing MdSvv.inf, is only printed; the fields keep their
			// defaults and the install buttons stay disabled.
			loadIniFile();
		} catch (IOException ioe) {
			System.out.println(ioe.toString());
		}

		JTabbedPane tab = new JTabbedPane();
		tab.addTab(rb.getString("extract"), panelExtract);
		tab.addTab(rb.getString("parameter"), panelParameter);
		tab.addTab(rb.getString("install"), panelInstall);

		this.setLayout(new BorderLayout());
		this.add(new JLabel(SZ_PROGRAM_NAME), BorderLayout.NORTH);
		this.add(tab, BorderLayout.CENTER);
		JPanel panelFooter = new JPanel();
		panelFooter.add(buttonCancel);
		panelFooter.setLayout(new FlowLayout());
		this.add(panelFooter, BorderLayout.SOUTH);
	}
}
