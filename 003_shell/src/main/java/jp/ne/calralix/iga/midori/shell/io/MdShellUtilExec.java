/*
 * Runs external commands for the shell through Runtime.exec. exec either runs a command in the
 * foreground on the shell's input stream or hands it to a new MdShellUtilExec thread that runs it
 * in the background. Both paths end in internalExec. It splits the command on whitespace and
 * resolves the program name against the current file-system directory. It then copies the
 * process's streams through MdShellStreamConnectThread instances, waits for the process and prints
 * start, completion, elapsed time and exit value.
 */
package jp.ne.calralix.iga.midori.shell.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirDirectoryFileSystem;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFactory;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

/*
*	コマンドを実行するユーティリティクラス
*/
public class MdShellUtilExec extends Thread {
	/*	クラス公開メソッド */
	/**
	*	同期かつフォアグランドで実行する。アンド文字を含む場合はバックグラウンドで実行する。
	*	@param	shellenv	シェル環境へのリファレンス
	*	@param	command	実行コマンド文字列
	*	@return	実行コマンドの実行結果
	*/
	public static int exec( MdShellEnv shellenv, String command ) {
		if ( null==command || 0==command.trim().length() ) {
			return -1;
		}
		else {
			//アンド文字を含む？
			final int iAnd = command.indexOf('&');
			if ( iAnd < 0 ) {
				// In the foreground, the shell's input feeds the process and the call blocks until
				// the process exits, returning its exit value.
				return internalExec( shellenv, command, shellenv.getIn() );
			}
			else {
				// With an '&', only the first non-empty piece before an '&' runs, in the
				// background, and 0 returns at once: "make & ls" runs "make " and drops "ls".
				// Ampersands alone, "&&", start nothing and return -1.
				final StringTokenizer strtok = new StringTokenizer( command, "&", false );
				if ( !strtok.hasMoreTokens() ) {
					return -1;
				}
				execAsync( shellenv, strtok.nextToken() );
				return 0;
			}
		}
	}
	/**
	 * Blank pieces return silently, so " & ls" starts nothing yet exec still returns 0. Otherwise
	 * the command starts on a new thread, and the caller sleeps one second before returning.
	 */
	private static void execAsync(
		final MdShellEnv	shellenv,
		final String		strCommand ) {
		if ( null==strCommand || 0==strCommand.trim().length() ) {
			return;
		}
		// アンド付きの場合
		new MdShellUtilExec( shellenv, strCommand ).start();
		try {
			Thread.sleep( 1000 );
		}
		catch( InterruptedException iex ) {
			System.out.println( iex.toString());
		}
	}

	/*	クラス内部向けメソッド */
	private static int internalExec(
		final MdShellEnv			shellenv,
		final String				command,
		final InputStream			inputStream ) {
		// 現在の時刻を取得

		Calendar calendarBegin = Calendar.getInstance();
		SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
		StringBuffer strbuffer = new StringBuffer();
		strbuffer.append( formatTime.format(calendarBegin.getTime()) + " " );
		// A non-null inputStream marks a foreground run. Background runs arrive from run() with
		// null, which also selects the completion label below.
		if ( inputStream!=null ){
			strbuffer.append("An executive start.");
		}
		else {
			strbuffer.append("back ground executive start." );
		}
		strbuffer.append( " [" + command + "]" );
		System.out.println( strbuffer.toString());
		// セパレータで分割
		Vector vecCommand = new Vector();
		// Only spaces, tabs and newlines separate arguments, so quote characters stay inside the
		// tokens.
		StringTokenizer strtok = new StringTokenizer( command, " \t\n", false );
		while( strtok.hasMoreTokens() ){
			final String strToken = strtok.nextToken();
			if ( null==strToken ) {
				break;
			}
			vecCommand.addElement( strToken );
		}
		String args[] = new String[vecCommand.size()];
		// ディレクトリでの相対パスによる呼び出しに対処
		for( int ii=0; ii < vecCommand.size(); ++ii ){
			args[ii]= (String)vecCommand.elementAt( ii );
			// Only the program name is rewritten. For example, "build.sh" in a file-system
			// directory that holds that file becomes the native directory path plus separator plus
			// "build.sh". Otherwise the name is left as typed.
			if ( ii==0 ) {
				if ( shellenv.getCurrentDirectory() instanceof MdShellDirDirectoryFileSystem ) {
					MdShellDirDirectoryFileSystem mddir = ( MdShellDirDirectoryFileSystem ) shellenv.getCurrentDirectory();
					final String strSeparator = System.getProperty( "file.separator" );
					if ( new File(MdShellDirFactory.uri2native(mddir.getName())+strSeparator+args[ii] ).exists() ) {
						args[ii] = MdShellDirFactory.uri2native(mddir.getName())+strSeparator+args[ii];
					}
				}
			}
		}
		Process process = null;
		try {
			File fileCurrent = null;
			// For a directory that is not on the file system, fileCurrent stays null, and
			// Runtime.exec then uses this JVM's working directory.
			if ( shellenv.getCurrentDirectory() instanceof MdShellDirDirectoryFileSystem ) {
				MdShellDirDirectoryFileSystem mddir = ( MdShellDirDirectoryFileSystem ) shellenv.getCurrentDirectory();
				fileCurrent = new File(MdShellDirFactory.uri2native(mddir.getName()) );
			}

			// A null environment makes the child inherit this process's environment.
			process = Runtime.getRuntime().exec( args,
												null,		// environmental variable
												fileCurrent );	// current directory
		}
		catch( IOException ioex ) {
			System.out.println( "fail to invoke command [" + command + "]: " + ioex.toString() );
			return -1;
		}
		// ----- プロセスのスタートアップ完了 -----
		MdShellStreamConnectThread threadIn = null;
		// 標準入力チューブスレッドを立ち上げる
		if ( inputStream != null ) {
			// Only foreground runs feed standard input. A background process gets nothing on it.
			threadIn = new MdShellStreamConnectThread(
					inputStream,
					process.getOutputStream() );
			threadIn.start();
		}

		// 標準出力文字列表示スレッドを立ち上げる
		MdShellStreamConnectThread threadOut = new MdShellStreamConnectThread(
				process.getInputStream(),
				System.out );
		// Standard error is also copied to System.out, so both outputs mix on the console.
		MdShellStreamConnectThread threadErr = new MdShellStreamConnectThread(
				process.getErrorStream(),
				System.out );
		threadOut.start();
		threadErr.start();

		//	プロセスの終了を待ち合わせる。
		try {
			// Only the standard-output copier is joined before waitFor. The error copier is not
			// joined.
			threadOut.join();
			process.waitFor();
		}
		catch( InterruptedException iex ) {
			System.out.println( iex.toString() );
		}
		final int iExitValue = process.exitValue();
		// 標準入力ストリームのクローズ
		if ( threadIn != null ) {
			threadIn.close();
		}
		// 標準出力ストリームのクローズ
		threadOut.close();
		// エラーストリームのクローズ
		threadErr.close();

		try {
			// The process's standard input is closed after it ends, for both kinds of run.
			process.getOutputStream().close();
		}
		catch( IOException ioex ) {
			System.out.println( ioex.toString() );
			ioex.printStackTrace();
		}
		// クローズ処理をする：PROCESS はクローズ想定外

		// 現在の時刻を取得
		Calendar calendarEnd = Calendar.getInstance();
		NumberFormat numformat = NumberFormat.getNumberInstance();
		// Elapsed time is the millisecond difference divided by 1000.0 in default-locale format,
		// e.g. 2500 ms gives "2.5sec".
		final String strElapsedTime = numformat.format(
			( calendarEnd.getTime().getTime()-calendarBegin.getTime().getTime() )/1000.0 ) + "sec";
		System.out.println();
		strbuffer = new StringBuffer();
		strbuffer.append( formatTime.format(calendarEnd.getTime()) + " " );
		if ( inputStream!=null ){
			strbuffer.append("Executive completion.");
		}
		else {
			strbuffer.append("back ground executive completion.");
		}
		strbuffer.append( " " + strElapsedTime + " return value=" + iExitValue );
		System.out.println( strbuffer.toString() );
		return iExitValue;
	}
	/* 以下、インスタンス */
	private MdShellEnv				shellenv = null;
	private String					strCommand = null;
	public MdShellUtilExec( final MdShellEnv shellenv, final String strCommand ) {
		this.shellenv = shellenv;
		this.strCommand = strCommand;
	}
	/**
	 * Started by execAsync, this passes a null input stream so that internalExec treats the run as
	 * background.
	 */
	public void run() {
		internalExec( this.shellenv, this.strCommand, null );
	}
}
