/*
 * Action handler that calls JMdExtract.extractFile with the names WMdSvc.jar and MdSvv.exe; unlike
 * the extract-all handler, it passes no parent frame.
 */
package jp.ne.calralix.iga.midori.service;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.ne.calralix.iga.midori.extract.JMdExtract;

class ExtractFileListener implements ActionListener {

	private final WMidoriServiceConfig owner;

	ExtractFileListener(WMidoriServiceConfig owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		JMdExtract.extractFile("WMdSvc.jar",
			"MdSvv.exe");
	}
}
