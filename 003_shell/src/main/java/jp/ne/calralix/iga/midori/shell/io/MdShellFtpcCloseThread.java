/*
 * Background thread that wakes every 2000 ms, locks the shared vector of MdShellFtpcNode entries
 * and closes and removes the first node whose isCloseable returns true. Vector's own methods lock
 * the same object, so other threads' adds wait while a scan runs.
 */
package jp.ne.calralix.iga.midori.shell.io;

import java.util.Vector;

/*
*	MdShellFtp接続用スレッド。接続を配下のftpに対して、クローズ処理を行う。
*/
class MdShellFtpcCloseThread extends Thread {
	/*	定数	*/
	// 定期的に接続ノードからクローズ可能なノードを探す。2000msec周期でポーリングする。
	private static final int POOLING_MILLISEC = 2000;

	// クローズするMdShellFtpの保存先
	private Vector vecFtpc = null;

	/*
	constructor
	 */
	public MdShellFtpcCloseThread( Vector vecFtpc ) {
		this.vecFtpc = vecFtpc;
	}


	/*
	クローズ処理を定期的に行う。
	 */
	public void run() {
		for( ; ; ) {
			try {
				// しばし待ち受ける。
				Thread.sleep( POOLING_MILLISEC );
				// ノードを順に走査して、クローズが可能か判断し、クローズ可能であれば、クローズする。
				synchronized( vecFtpc ) {
					int i = 0;
					while( i < vecFtpc.size() ) {
						MdShellFtpcNode node = ( MdShellFtpcNode )vecFtpc.elementAt( i );
						if( node.isCloseable() ) {
							node.ftpc.close();
							vecFtpc.removeElementAt( i );
							// The break ends the scan after one close, so at most one node is
							// closed per polling cycle.
							break;
						}
						else {
							i++;
						}
					}
				}
			}
			catch( InterruptedException iex ) {
			}
		}
	}

}
