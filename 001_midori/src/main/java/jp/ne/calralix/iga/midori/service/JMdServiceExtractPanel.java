/*
 * Panel with two buttons that hand extraction to JMdExtract. One pulls only the executable out of
 * the jar into the working directory; the other runs the full chooser-based extraction with the
 * owner as dialog parent. The constructor stores the owner and both file names before init builds
 * the buttons, because the listeners read those fields.
 */
package jp.ne.calralix.iga.midori.service;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.ne.calralix.iga.midori.extract.JMdExtract;

public class JMdServiceExtractPanel extends JPanel {
	private Component component = null;
	private String strJarFileName = null;
	private String strExeFileName = null;
	
	private JButton
		buttonExtract = null,
		buttonExtractAll = null;
	public JMdServiceExtractPanel(
		Component owner
		, String jarfilename
		, String exefilename
		) {
		component = owner;
		strJarFileName = jarfilename;
		strExeFileName = exefilename;
		init();
	}
	
	protected void init() {
		ResourceBundle resources = ResourceBundle.getBundle("jp/ne/calralix/iga/midori/service/JMidoriService");
		
		buttonExtract = new JButton( resources.getString("extract.executable.only") );
		buttonExtractAll = new JButton( resources.getString("extract.allfile") );
		
		add(new JLabel(resources.getString("extract.files")));
		// A JLabel serves as a plain container here, and the FlowLayout set after add still lays
		// out the button.
		Container panelButtonExtract = new JLabel();
		panelButtonExtract.add(buttonExtract);
		panelButtonExtract.setLayout(new FlowLayout());
		add(panelButtonExtract);
		Container panelButtonExtractAll = new JLabel();
		
		panelButtonExtractAll.add(buttonExtractAll);
		panelButtonExtractAll.setLayout(new FlowLayout());
		add(panelButtonExtractAll);
		
		// The single-file button is enabled only when the executable is absent at construction,
		// and it is not checked again after an extraction.
		File ff = new File(strExeFileName);
		if (ff.exists()) {
			buttonExtract.setEnabled( false );
		} else {
			buttonExtract.setEnabled( true );
		}
		buttonExtract.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				JMdExtract.extractFile(strJarFileName, strExeFileName);
			}
		});
		
		buttonExtractAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				JMdExtract.extractFileAllGui(component, strJarFileName);
			}
		});
	}
}
