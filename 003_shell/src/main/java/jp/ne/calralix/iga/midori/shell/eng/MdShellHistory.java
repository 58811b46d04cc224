/*
 * Keeps an in-memory list of strings backed by a text file with one entry per line. load appends
 * the file's lines to the list, and save rewrites the whole file from the list. Loading keeps
 * duplicates, but addHistory refuses an entry already present. Because load appends, calling it
 * twice doubles the entries. I/O errors go to System.out, not to the session's streams.
 */
package jp.ne.calralix.iga.midori.shell.eng;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public abstract class MdShellHistory {
    /**
     * Initial capacity only; the list has no upper bound.
     */
    private Vector vecFileHistory = new Vector(1024);
    protected String strFileName = null;

    public MdShellHistory(String filename) {
        strFileName = filename;
    }

    public void init() {
        load();
    }

    public void load() {
        try {
            File file = new File(strFileName);
            if(!file.exists()) {
                return;
            }
            BufferedReader reader = new BufferedReader(new FileReader(file));

            while(true) {
                String strTmp = reader.readLine();
                if(strTmp==null) {
                    break;
                }
                // Lines are trimmed, and blank lines are skipped.
                strTmp = strTmp.trim();
                if(strTmp!=null && strTmp.length()>0) {

                    // 重複は許す
                        vecFileHistory.addElement(strTmp);

                }
            }
            reader.close();
        } catch(IOException io) {
            System.out.println(io.toString());
            io.printStackTrace();
        }
    }

    public void save() {
        try {
            // FileWriter truncates, so the file ends up holding exactly the current list.
            BufferedWriter writer = new BufferedWriter(new FileWriter(strFileName));
            for(int i=0; i<vecFileHistory.size(); i++) {
                writer.write((String) vecFileHistory.elementAt(i));
                writer.newLine();
            }
            writer.flush();
            writer.close();
        } catch(IOException io) {
            System.out.println(io.toString());
            io.printStackTrace();
        }
    }

    public Vector getHistory() {
        return vecFileHistory;
    }

    /**
     * Linear scan with equals; a new entry goes at the end.
     */
    public void addHistory(String newhistory) {
        for(int i=0; i<vecFileHistory.size(); i++) {
            if(newhistory.equals(vecFileHistory.elementAt(i))) {
                return;
            }
        }
        vecFileHistory.addElement(newhistory);
    }
}
