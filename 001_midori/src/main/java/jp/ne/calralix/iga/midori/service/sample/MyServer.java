package jp.ne.calralix.iga.midori.service.sample;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Sample service: accepts TCP clients on PORT and hands each to its own MyClientThread. The
 * arguments of MdSvc.inf are passed in and not used.
 */
public class MyServer {
	/** 待ち受けポート */
	public static final int PORT = 10080;

	public static final void main(String[] args)
	throws IOException {
		ServerSocket socServer = new ServerSocket(PORT);
		for (;;) {
			Socket soc = socServer.accept();
			new MyClientThread(soc).start();
		}
	}
}
