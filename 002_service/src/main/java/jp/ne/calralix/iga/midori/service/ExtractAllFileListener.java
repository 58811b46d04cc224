/*
 * Action handler that calls JMdExtract.extractFileAllGui with the owner's frame and the archive
 * name WMdSvc.jar each time its event fires.
 */
package jp.ne.calralix.iga.midori.service;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.ne.calralix.iga.midori.extract.JMdExtract;

class ExtractAllFileListener implements ActionListener {

	private final WMidoriServiceConfig owner;

	ExtractAllFileListener(WMidoriServiceConfig owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		// owner.frame is read when the event fires, not at construction, so it picks up the frame
		// that begin assigns.
		JMdExtract.extractFileAllGui(owner.frame, "WMdSvc.jar");
	}
}
