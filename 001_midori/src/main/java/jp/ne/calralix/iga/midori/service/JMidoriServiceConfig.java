/*
 * Builds the configuration window from three tabs (extraction, service parameters, install/remove)
 * and a close button that exits the JVM. The four parameter fields mirror the four lines of
 * MdSvc.inf. init loads the file once if it is present, and Save writes the fields and then
 * reloads them, which enables the install buttons again. begin calls init before the frame exists,
 * so the extract and install panels receive a null owner for their dialogs.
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

public class JMidoriServiceConfig extends JPanel {
	private static final String PRODUCT_VERSION = "0.0.3";
    public JFrame frame;
    /**
     * These defaults stay in place when MdSvc.inf is missing or has fewer than four lines.
     */
    JTextField 
		textServiceName = new JTextField("JavaMidoriServer")
		, textClassPath = new JTextField("MyServer.jar")
		, textClassName = new JTextField("jp.ne.calralix.iga.midori.service.sample.MyServer")
		, textArgs = new JTextField("Argument1 Argument2 Argument3")
		;
    
	private JButton
		buttonSave = null,
		buttonCancel = null
		;
	
	JMdServiceInstallPanel panelInstall = null;
	
	private static final boolean IS_WAIT_CURSOR = false;
	private static final String SZ_PROGRAM_NAME = "JMidoriService Configure Utility ("+PRODUCT_VERSION+")";
	/**
	 * True only after the most recent loadIniFile read the file without an exception.
	 */
	private boolean isMdSvcInfExist=false;
	
    public static final void main(String args[]) {
		new JMidoriServiceConfig().begin();
	}
	public void begin() {
		init();
		frame = new JFrame(SZ_PROGRAM_NAME) ;
		frame.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {System.exit(0);}
        });
		frame.getContentPane().add("Center", this);
        frame.pack();
		frame.setVisible(true);
		
		// The frame is centred after setVisible, using its packed size: a 400x300 frame on a
		// 1920x1080 screen goes to (760, 390).
		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = frame.getSize();
		frame.setLocation(
			(screensize.width-size.width)/2,
			(screensize.height-size.height)/2 );
	}
	
	protected void loadIniFile()
	throws IOException{
		// Flag and buttons are reset first, so a missing file, which makes FileReader throw,
		// leaves install and remove disabled.
		isMdSvcInfExist = false;
		panelInstall.enableButton(false);
		BufferedReader read = new BufferedReader(new FileReader("MdSvc.inf"));
		// サービスの名前 , ClassPath , ClassName, Args
		for (int i=0; i < 4; i++) {
			String str = read.readLine();
			if (str==null) break;
			switch(i) {
				case 0: textServiceName.setText(str); break;
				case 1: textClassPath.setText(str); break;
				case 2: textClassName.setText(str); break;
				case 3: textArgs.setText(str); break;
			}
		}
		read.close();
		
		// 追加・削除ボタンの有効化
		panelInstall.enableButton(true);
		isMdSvcInfExist = true;
	}
	
	protected void saveIniFile()
	throws IOException{
		// Each field is written as one line in the same order loadIniFile reads them, so both
		// loops must change together.
		BufferedWriter writer = new BufferedWriter(new FileWriter("MdSvc.inf"));
		// サービスの名前 , ClassPath , ClassName, Args
		for (int i=0; i < 4; i++) {
			switch(i) {
				case 0:
					writer.write(textServiceName.getText());
					writer.newLine();
					break;
				case 1:
					writer.write(textClassPath.getText());
					writer.newLine();
					break;
				case 2:
					writer.write(textClassName.getText());
					writer.newLine();
					break;
				case 3:
					writer.write(textArgs.getText());
					writer.newLine();
					break;
			}
		}
		writer.flush();
		writer.close();
	}
	public void init() {
		ResourceBundle resources = ResourceBundle.getBundle("jp/ne/calralix/iga/midori/service/JMidoriService");


		buttonSave = new JButton( resources.getString("save") );
		buttonCancel = new JButton( resources.getString("close") );
		
		// frame is still null here because begin calls init before creating the frame.
		Container panelExtract = new JMdServiceExtractPanel(frame,"JMdSvc.jar","MdSvc.exe");
		panelExtract.setLayout(new GridLayout(5, 1, 2, 2));
		
		panelInstall = new JMdServiceInstallPanel(frame,"MdSvc.exe");
		panelInstall.setLayout(new GridLayout(5, 1, 2, 2));
		
		Container panelParameter = new JPanel();
		panelParameter.setLayout(new GridLayout(5, 1, 2, 2));
		
		buttonSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				try {
					saveIniFile();
					
					// Reloading after a successful save enables the install buttons, which stay
					// disabled until MdSvc.inf has been read.
					loadIniFile();
				} catch (IOException ee) {
					ee.printStackTrace();
					// frame is set by the time a button can be pressed, so this dialog is owned by
					// the window.
					JOptionPane.showMessageDialog(frame, ee.toString(), "warn", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		buttonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				System.exit(0);
			}
		});
		
		// サービスの名前 , ClassPath , ClassName, Args
		
		textServiceName.setBorder(new TitledBorder(resources.getString("service.name")));
		panelParameter.add(textServiceName);
		textClassPath.setBorder(new TitledBorder(resources.getString("service.class.path")));
		panelParameter.add(textClassPath);
		textClassName.setBorder(new TitledBorder(resources.getString("service.class.name")));
		panelParameter.add(textClassName);
		textArgs.setBorder(new TitledBorder(resources.getString("service.arguments")));
		panelParameter.add(textArgs);
		
		JLabel panelSave = new JLabel();
		panelSave.setPreferredSize(new Dimension(100,50));
		panelSave.add(buttonSave);
		panelSave.setLayout(new FlowLayout());
		panelParameter.add( panelSave );
		
		// A missing MdSvc.inf at start is only logged; the fields keep their defaults and install
		// and remove stay disabled.
		try {
			loadIniFile();
		} catch (IOException ee) {
			System.out.println(ee.toString());
		}
        
		JTabbedPane panelSelector = new JTabbedPane();
        panelSelector.addTab(resources.getString("extract"), panelExtract);
        panelSelector.addTab(resources.getString("parameter"), panelParameter);
        panelSelector.addTab(resources.getString("install"), panelInstall);
        
		// The panel fills the frame's centre and itself uses a BorderLayout: program name at the
		// top, tabs in the centre, close button at the bottom.
		setLayout(new BorderLayout());
		add(new JLabel(SZ_PROGRAM_NAME), BorderLayout.NORTH);
        add(panelSelector, BorderLayout.CENTER);
        
		Container panelFooter = new JPanel();
		
		panelFooter.add( buttonCancel );
		panelFooter.setLayout(new FlowLayout());
		add(panelFooter, BorderLayout.SOUTH);
	}
	
}
