/*
 * Action handler that ends the whole Java process with exit status 0 each time its action event
 * fires.
 */
package jp.ne.calralix.iga.midori.service;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener implements ActionListener {

	private final WMidoriServiceConfig owner;

	ExitListener(WMidoriServiceConfig owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		System.exit(0);
	}
}
