/*
 * Console entry point that wires the process's standard streams into one shared MdShellEnv, runs
 * an MdShellEngine over that environment, then saves the environment and exits with the engine's
 * status. The stream accessors read and replace the streams in that same environment, so they take
 * effect only if called before process().
 */
package jp.ne.calralix.iga.midori.shell;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEngine;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;

public class JMichelle {
	MdShellEnv shellenv = new MdShellEnv();
	
	public static final void main(String[] args) {
		JMichelle michelle = new JMichelle();
		
		michelle.init();
		// process() runs to completion before exit() saves the environment and terminates the JVM
		// with its return value.
		michelle.exit(michelle.process());
	}
	
	private void init() {
		shellenv.setIn(System.in);
		shellenv.setOut(System.out);
		shellenv.setErr(System.err);
	}
	
	private void exit(int status) {
		shellenv.save();
		System.exit(status);
	}

	public int process() {
		MdShellEngine engine = new MdShellEngine(shellenv);
	
		return engine.process();
	}
	
	public void setIn(java.io.InputStream ins) {
		shellenv.setIn(ins);
	}
	
	public java.io.InputStream getIn() {
		return shellenv.getIn();
	}
	
	public void setOut(java.io.PrintStream out) {
		shellenv.setOut(out);
	}
	
	public java.io.PrintStream getOut() {
		return shellenv.getOut();
	}
	
	public void setErr(java.io.PrintStream err) {
		shellenv.setErr(err);
	}
	
	public java.io.PrintStream getErr() {
		return shellenv.getErr();
	}	
}
