package jp.ne.calralix.iga.midori.service.sample;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

/**
 * Handles one accepted client per thread: sends a fixed greeting, then closes the connection.
 */
class MyClientThread extends Thread {
	Socket socClient = null; //ソケット

	//コンストラクタ
	public MyClientThread(Socket soc) {
		this.socClient = soc;
	}

	//overhide
	public void run() {
		try {
			//出力ストリームの作成
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(socClient.getOutputStream()));
			//こんちは文字列の出力
			out.write("Hello!!!");
			// Flush pushes the buffered greeting onto the socket before closing; closing the
			// writer also closes the socket's output stream.
			out.flush();
			out.close();
			socClient.close();

		} catch (IOException e) {
			System.out.println(e.toString());
			e.printStackTrace();
			// a client gone before the greeting leaves the socket open
			try {
				socClient.close();
			} catch (IOException ee) {
			}
		}
	}
	
}
