package jp.ne.calralix.iga.midori.shell.io;

import java.io.IOException;
import java.io.InputStream;

/**
*	FTP接続によるファイルの読み取り用のストリーム。
*/
public class MdShellFtpcInputStream extends InputStream {
	// 自身をラッピングしているMdShellFtpオブジェクト
	MdShellFtpc ftpc = null;
	// 読み取り用のストリーム
	private InputStream	inStream = null;

	/**
	*	コンストラクタ
	*	@param	ftpc	自身を格納するMdShellFtpcオブジェクト
	*	@param	inStream	読み取りストリーム
	*/
	public MdShellFtpcInputStream(	MdShellFtpc		ftpc,
									InputStream		inStream ) {
		// ftpc must not be null, because close() calls it after closing the stream.
		this.ftpc = ftpc;
		this.inStream = inStream;
	}

	/**
	*	内部ストリームから1バイト読み込む。
	*	@return	読み取れたバイト。ストリーム終端の場合は-1が返る
	*	@exception	IOException	ストリーム読み取り時に予期せぬエラーが発生した場合
	*/
	public final int read()
			throws IOException {
		// Each call goes straight to the wrapped stream, with no buffering here.
		return inStream.read();
	}

	/**
	*	ストリームを正常にクローズし、終了時のイベント処理を行う。
	*	@exception	IOException	入出力エラーが発生した場合
	*/
	public final void close()
			throws IOException {
		// ストリームクローズ
		try {
			inStream.close();
		}
		finally {
			// 終了イベント処理を行う。
			if ( ! ftpc.closeDataSocketStream() ) {
				// A failed data-socket close is only printed, never thrown. It runs even when the
				// inner close throws.
				System.out.println("ftp read is failed.");
			}
		}
	}
}
