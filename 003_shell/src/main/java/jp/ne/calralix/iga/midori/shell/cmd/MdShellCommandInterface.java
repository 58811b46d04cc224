/*
 * Contract every shell command meets: report its name and help text, register its names, recognise
 * a typed word, run against the shared environment, and say whether it is hidden.
 */
package jp.ne.calralix.iga.midori.shell.cmd;

import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.eng.MdShellException;

public interface MdShellCommandInterface {
    String getCommand();
    String getHelpString();
    void registerImplementedCommand(Vector commandList);
    boolean isThisCommand(MdShellEnv shellEnv, String command);
    void processCommand(MdShellEnv shellEnv) throws MdShellException;
    boolean isHiddenCommand();
}
