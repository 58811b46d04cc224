package jp.ne.calralix.iga.midori.shell.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/*
*	ストリームをつなぐスレッド。プログラムの出力をコンソールへ、シェルの入力をプログラムへ流す。
*/
public class MdShellStreamConnectThread extends Thread {
	// 入力を待つ間の周期
	private static final int POOLING_MILLISEC = 20;

	private InputStream inStream = null;
	private OutputStream outStream = null;
	private volatile boolean isClosed = false;

	public MdShellStreamConnectThread( InputStream inStream, OutputStream outStream ) {
		this.inStream = inStream;
		this.outStream = outStream;
	}

	/*
	入力の終わりまで、または close() まで、流す。
	 */
	public void run() {
		byte[] buf = new byte[4096];
		try {
			while( !isClosed ) {
				int len = inStream.available();
				// Input for a program is taken only once it is there, so that after close() no
				// read is left waiting on the shell's input; output for the console is read as it
				// comes, up to its end.
				if( len <= 0 && !( outStream instanceof PrintStream ) ) {
					Thread.sleep( POOLING_MILLISEC );
					continue;
				}
				len = inStream.read( buf, 0, Math.max( 1, Math.min( len, buf.length ) ) );
				if( len < 0 ) {
					break;
				}
				outStream.write( buf, 0, len );
				outStream.flush();
			}
		}
		catch( IOException ioex ) {
		}
		catch( InterruptedException iex ) {
		}
	}

	public void close() {
		isClosed = true;
	}
}
