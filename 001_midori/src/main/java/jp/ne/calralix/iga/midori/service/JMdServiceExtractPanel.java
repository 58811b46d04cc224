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

/**
 * Tab offering extraction of the executable alone, or of the whole jar into a chosen directory.
 */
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
		// A JLabel serves as a plain container here, laid out with FlowLayout so the button keeps
		// its preferred size.
		Container panel_ulayout1 = new JLabel();
		panel_ulayout1.add(buttonExtract);
		panel_ulayout1.setLayout(new FlowLayout());
		add(panel_ulayout1);
		Container panel_ulayout2 = new JLabel();
		
		panel_ulayout2.add(buttonExtractAll);
		panel_ulayout2.setLayout(new FlowLayout());
		add(panel_ulayout2);
		
		File ff = new File(strExeFileName);
		// The single-file button is enabled only when the executable is absent at the time the
		// panel is built. It is not rechecked after extracting.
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
