package jp.ne.calralix.iga.midori.shell.dir;

/**
 * One line of MdShellFtp.def: an FTP server, as host (or host:port), user and password.
 */
public class MdShellFtpServerNode {
	public String strHostName = null;
	public String strUser = null;
	public String strPassword = null;
}
