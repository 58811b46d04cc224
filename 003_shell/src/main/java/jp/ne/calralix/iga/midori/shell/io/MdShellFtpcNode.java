package jp.ne.calralix.iga.midori.shell.io;

/*
*	共有の Vector に置かれる FTP 接続。アイドルになればクローズできる。
*/
class MdShellFtpcNode {
	MdShellFtpc ftpc = null;

	MdShellFtpcNode( MdShellFtpc ftpc ) {
		this.ftpc = ftpc;
	}

	boolean isCloseable() {
		return ftpc.isIdle();
	}
}
