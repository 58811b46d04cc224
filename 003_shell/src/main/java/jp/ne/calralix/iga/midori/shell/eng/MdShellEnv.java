/*
 * Holds one shell session's state: start and current directories, file and directory histories,
 * the command list, the in/out/err streams, an FTP host table and a shared collator. It also holds
 * a cursor over the current input line, which hands out arguments one token at a time. init
 * reports IOExceptions through getOut(), so setOut should come before init. getNextLine reads from
 * getIn(), so setIn must come before any token is read. getArgsArray and hasMoreTokensWithoutInput
 * use the tokenizer directly, so they need a line that has already been read.
 */
package jp.ne.calralix.iga.midori.shell.eng;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.Collator;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.MdShellDef;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirDirectoryAbstract;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFactory;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFileAbstract;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFileFileSystem;
import jp.ne.calralix.iga.midori.shell.dir.MdShellFtpServerNode;
import jp.ne.calralix.iga.midori.shell.util.MdShellUtilString;

public class MdShellEnv {

    public MdShellEnv() {}

    private MdShellCmdList commandlist = new MdShellCmdList();

    private MdShellFileHistory      historyFile      = new MdShellFileHistory();
    private MdShellDirectoryHistory historyDirectory = new MdShellDirectoryHistory();

    private MdShellDirDirectoryAbstract dirDirectoryCurrent = null;

    private MdShellDirFileAbstract dirDirectoryStart = null;

    /**
     * Sets the start directory from the canonical path of ".", turned into a URI by the factory,
     * and makes its getPath() the current directory. It then loads both histories and adds that
     * directory's name to the directory history; addHistory skips the name if it is already there.
     * Finally it reads the FTP definition file. If that file does not exist, init returns early
     * and getFtpServerList() stays null.
     */
    public void init() {
        try {
            this.dirDirectoryStart = (MdShellDirFileFileSystem) MdShellDirFactory.getInstance(
                    this, MdShellDirFactory.native2uri(
                            new File(".").getCanonicalPath()), false);
        } catch(IOException io) {
            getOut().println(io.toString());
            io.printStackTrace(getOut());
        }
        dirDirectoryCurrent = (MdShellDirDirectoryAbstract) dirDirectoryStart.getPath();
        historyFile.init();                                                                             // file history load
        historyDirectory.init();                                                                        // directory history load
        getDirectoryHistory().addHistory(dirDirectoryCurrent.getName());                                     // current directory path add to history

        // ftp
        try {
            // Keyed by host name, with an MdShellFtpServerNode for each host.
            Hashtable ht = new Hashtable(256);
            File file = new File(MdShellDef.FILE_DEF_FTP);
            if(!file.exists()) {
                return;
            }
            BufferedReader reader = new BufferedReader(new FileReader(file));

            while(true) {
                String strTmp = reader.readLine();
                if(strTmp==null) {
                    break;
                }
                // Splits only on tab and newline, so a field may contain spaces; for example
                // "host\tuser\tpass" gives host "host", user "user" and password "pass".
                StringTokenizer toknizerTab = new StringTokenizer(strTmp, "\t\n", false);

                // A line with fewer than three fields throws NoSuchElementException, is silently
                // skipped, and is never put in the table; tokens after the third are ignored.
                try {
                    MdShellFtpServerNode ftpserver = new MdShellFtpServerNode();
                    ftpserver.strHostName = toknizerTab.nextToken();
                    ftpserver.strUser     = toknizerTab.nextToken();
                    ftpserver.strPassword = toknizerTab.nextToken();
                    // Hashtable.put replaces any earlier entry, so a later line for the same host
                    // wins.
                    ht.put(
                            ftpserver.strHostName,
                            ftpserver
                            );
                } catch(NoSuchElementException ne) {
                }
            }
            reader.close();

            // The table is published only after the whole file was read without an IOException.
            setFtpServerList(ht);
        } catch(IOException io) {
            getOut().println(io.toString());
            io.printStackTrace(getOut());
        }
    }

    public void save() {
        historyFile.save();
        historyDirectory.save();
    }
    public void close() {}

    public MdShellDirDirectoryAbstract getCurrentDirectory() { return dirDirectoryCurrent; }
    public void setCurrentDirectory(MdShellDirDirectoryAbstract currentDirectory) { dirDirectoryCurrent = currentDirectory; }
    /**
     * Replaces the current directory with its parent; the result must be a directory node, or the
     * cast fails.
     */
    public void cdParentDirectory() {
        dirDirectoryCurrent = (MdShellDirDirectoryAbstract) dirDirectoryCurrent.getParentDirectory();
    }
    /**
     * Returns the history's own Vector, so any change a caller makes is written out by save().
     */
    public Vector                getFileHistory()      { return historyFile.getHistory(); }
    public MdShellHistory getDirectoryHistory() { return historyDirectory; }
    public MdShellCmdList getCommandList() { return commandlist; }

    public InputStream getChildProcessInputStream() { return getIn(); }

    private Collator collator = null;
    /**
     * Built once and then shared; a caller that changes its settings changes them for every later
     * caller, including list matching.
     */
    public final Collator getCollatorInstance() {
        if(collator==null) {
            collator = Collator.getInstance();
            collator.setStrength    (Collator.PRIMARY); // 無視レベルを設定する(文字種とか大文字小文字を無視する)。
            collator.setDecomposition(Collator.FULL_DECOMPOSITION);   // 合字処理(結合文字を分解して比較する。例えば、か＋゛=＞が)をする。
        }
        return collator;
    }


    private String strOriginalLine = null;
    private StringTokenizer toknizerTab = null;

    /**
     * Drops the pending line, so the next getNextLine reads a fresh line from input.
     */
    public final void clearLine() {
        strOriginalLine = null;
        toknizerTab     = null;
    }
    public final boolean hasMoreTokensWithoutInput() {
        return toknizerTab.hasMoreTokens();
    }
    public final String getOriginalReadLine() { return strOriginalLine; }

    /**
     * Drains only the tokens left on the line already read; getNextLine never prompts inside this
     * loop because tokens remain. For example, once "cp" has been taken from "cp a b", it returns
     * {"a","b"}.
     */
    public final String[] getArgsArray() {
        Vector vecArgs = new Vector();
        while(hasMoreTokensWithoutInput()) {
            vecArgs.addElement(getNextLine());
        }
        String[] strResult = new String[vecArgs.size()];
        for(int i=0; i<vecArgs.size(); i++) {
            strResult[i] = (String) vecArgs.elementAt(i);
        }
        return strResult;
    }

    public final String getNextLine() {
        promptInputIfNoDataExist();             // Tokenizer 無く、かつラインも無ければ(環境の)コンソールから、あらたに input を読み込む。
        return tryReadTokenFromToken();
    }

    public final void promptInputIfNoDataExist() {
        // An exhausted tokenizer is treated like no tokenizer, so the next read comes from input.
        if(toknizerTab!=null && toknizerTab.hasMoreTokens()==false) {
            toknizerTab = null;
        }

        if(toknizerTab==null) {
            String strInput = MdShellUtilString.readLine(getIn());
            // Keeps the raw line, spaces included, for callers that need more than the tokens.
            strOriginalLine = strInput;

            // Splits command lines on spaces as well as tabs and newlines.
            toknizerTab = new StringTokenizer(strInput, " \t\n", false);
        }
    }
    /**
     * Returns null when the line has no tokens, such as a blank input line, and clears the
     * tokenizer so the next call reads again.
     */
    private final String tryReadTokenFromToken() {
        if(toknizerTab!=null) {
            try {
                return toknizerTab.nextToken();
            } catch(NoSuchElementException ne) {
                toknizerTab = null;
            }
        }
        return null;
    }


    /**
     * The streams stay null until their setters are called.
     */
    private InputStream currentIn = null;
    public void         setIn(InputStream in) { currentIn = in; }
    public InputStream  getIn() { return currentIn; }

    private PrintStream currentOut = null;
    public void         setOut(PrintStream out) { currentOut = out; }
    public PrintStream  getOut() { return currentOut; }

    private PrintStream currentErr = null;
    public void         setErr(PrintStream err) { currentErr = err; }
    public PrintStream  getErr() { return currentErr; }

    private Hashtable hashFtpServerList = null;
    public void      setFtpServerList(Hashtable ht) { hashFtpServerList = ht; }
    public Hashtable getFtpServerList() { return hashFtpServerList; }
}
