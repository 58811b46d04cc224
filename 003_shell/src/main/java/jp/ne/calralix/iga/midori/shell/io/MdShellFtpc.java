/*
 * Opens an FTP control connection, logs in, switches to passive mode and binary transfers, and
 * then registers itself in a static Vector that a single daemon close thread watches. Every
 * operation marks the connection idle when it ends or fails. isIdle is never set back to false, so
 * after one listing, or one file read that closeDataSocketStream() finishes, the connection is
 * left for that thread to log out.
 */
package jp.ne.calralix.iga.midori.shell.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellFtpServerNode;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/*
*	FTPサーバへのログイン済みの接続。接続は共有の Vector に MdShellFtpcNode として置かれ、
*	アイドルになったものを MdShellFtpcCloseThread がクローズする。
*/
public class MdShellFtpc {
	// 接続ノードの保存先
	private static final Vector vecFtpc = new Vector();
	// 最初の接続で起動する
	private static MdShellFtpcCloseThread threadClose = null;

	private FTPClient client = new FTPClient();
	/**
	 * The shell's thread writes this flag and the close thread reads it through isIdle(), so it is
	 * volatile.
	 */
	private volatile boolean isIdle = false;

	/**
	*	接続してログインする。ホスト名は host または host:port。
	*	@exception	IOException	接続できない、またはログインを拒否された場合
	*/
	public MdShellFtpc( MdShellFtpServerNode server ) throws IOException {
		String host = server.strHostName;
		int port = FTP.DEFAULT_PORT;
		// The host is split at the last colon: "localhost:2121" connects to localhost on port
		// 2121, and a host with no colon uses the FTP default port. A port that is not a number
		// throws NumberFormatException here.
		final int iColon = host.lastIndexOf( ':' );
		if ( iColon >= 0 ) {
			port = Integer.parseInt( host.substring( iColon+1 ) );
			host = host.substring( 0, iColon );
		}
		client.connect( host, port );
		// The server's reply, such as a 530 line, goes into the message. The socket is
		// disconnected before the throw because the instance is not yet registered and the close
		// thread would never see it.
		if ( !client.login( server.strUser, server.strPassword ) ) {
			final String strReply = client.getReplyString().trim();
			client.disconnect();
			throw new IOException( "ftp login to " + server.strHostName + " is refused: " + strReply );
		}
		// Passive mode and binary file type are set only after a successful login, so each
		// transfer passes bytes unchanged.
		client.enterLocalPassiveMode();
		client.setFileType( FTP.BINARY_FILE_TYPE );
		// Adding the node and starting the thread lazily both happen under the Vector's lock, so
		// two connections made at once cannot start two close threads. Marking the thread as a
		// daemon lets the JVM end at the end of input.
		synchronized( vecFtpc ) {
			vecFtpc.addElement( new MdShellFtpcNode( this ) );
			if ( threadClose == null ) {
				threadClose = new MdShellFtpcCloseThread( vecFtpc );
				threadClose.setDaemon( true );
				threadClose.start();
			}
		}
	}

	/**
	*	ディレクトリの一覧。以後、接続はアイドルになる。
	*/
	public FTPFile[] listFiles( String path ) throws IOException {
		try {
			return client.listFiles( path );
		}
		finally {
			// This runs in finally, so a listing that throws still leaves the connection
			// closeable.
			isIdle = true;
		}
	}

	/**
	*	ファイルをデータ接続で読み取るストリーム。クローズで転送を終える。
	*/
	public MdShellFtpcInputStream getInputStream( String path ) throws IOException {
		InputStream inStream = client.retrieveFileStream( path );
		// retrieveFileStream gives null when the server refuses, for example with a 550 reply. No
		// transfer is pending then, so the connection is marked idle right away.
		if ( inStream == null ) {
			isIdle = true;
			throw new IOException( "ftp read of " + path + " is refused: " + client.getReplyString().trim() );
		}
		return new MdShellFtpcInputStream( this, inStream );
	}

	/**
	*	転送を終える。
	*	@return	サーバが転送の完了を返した場合 true
	*/
	public boolean closeDataSocketStream() {
		try {
			// This reads the server's closing reply for the transfer. An I/O failure reads as
			// false, and the connection turns idle in either case.
			return client.completePendingCommand();
		}
		catch( IOException ioex ) {
			return false;
		}
		finally {
			isIdle = true;
		}
	}

	final boolean isIdle() {
		return isIdle;
	}

	public void close() {
		try {
			client.logout();
			client.disconnect();
		}
		catch( IOException ioex ) {
		}
	}
}
