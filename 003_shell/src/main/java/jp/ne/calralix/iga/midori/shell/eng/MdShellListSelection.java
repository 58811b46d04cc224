/*
 * Lets a user pick one element of a Vector by typing text. Each element is turned into text by the
 * given formatter. fullfillByList returns at once on an exact collator match; otherwise it gathers
 * elements the pattern matches as a case-insensitive grep-style regex. A single match is printed
 * and returned. Several matches are listed with numbers, and the reply from env.getNextLine goes
 * to selectFromList. selectFromList takes a number, or narrows again by calling back into
 * fullfillByList on the shorter list, so choosing can repeat until one element or null remains.
 */
package jp.ne.calralix.iga.midori.shell.eng;

import gnu.regexp.RE;
import gnu.regexp.REException;
import gnu.regexp.REMatch;
import gnu.regexp.RESyntax;

import java.io.IOException;
import java.text.Collator;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.io.MdShellDisplayFormatterInterface;
import jp.ne.calralix.iga.midori.shell.util.MdShellUtilString;

public class MdShellListSelection {
    /**
     * Returns null for a null or empty pattern and when nothing matches.
     */
    public static final Object fullfillByList(MdShellEnv env, Vector vector, MdShellDisplayFormatterInterface fmt, String strPattern) throws IOException {
        if(strPattern==null || strPattern.length()<=0) {
            return null;
        }

        Collator collator = env.getCollatorInstance();

        Vector vecResult = new Vector(128);
        for(int i=0; i<vector.size(); i++) {
            String strElement = fmt.format(vector.elementAt(i));
            if(strElement!=null) {
                // The collator is set to primary strength, so "readme" equals "README". An exact
                // match wins even if earlier elements had matched the regex.
                if(collator.equals(strPattern, strElement)) {
                    return vector.elementAt(i);
                }
                else if(strElement.charAt(0)=='$') {
                    continue;                                                                                           // 特殊機能フィールドは対象外
                }
                else {
                    try {
                        // The pattern is compiled again for each element; if it is invalid, the
                        // error is printed and that element is skipped.
                        RE pattern = new RE(strPattern, RE.REG_ICASE, RESyntax.RE_SYNTAX_GREP);

                        REMatch match = pattern.getMatch(strElement);                           // find one.
                        // getMatch finds a match anywhere in the text, so "txt" matches "a.txt".
                        if(match!=null || pattern.isMatch(strElement)) {
                            vecResult.addElement(vector.elementAt(i));
                        }
                    }
                    catch(REException re) {
                        System.out.println(re.toString());
                    }
                }
            }
        }

        switch(vecResult.size()) {
            case 0:
                return null;
            case 1:
                env.getOut().println(fmt.format(vecResult.elementAt(0)));
                return vecResult.elementAt(0);
        }
        // Reached only with two or more candidates.
        MdShellListSelection.showVectorListWithNumberAndString(env, vecResult, fmt);
        env.getOut().print("select number: ");

        // Takes the next token from the pending line if one remains; otherwise it prompts for a
        // new line.
        return MdShellListSelection.selectFromList(env, vecResult, fmt, env.getNextLine());      // select ls number
    }

    /**
     * Only the first command token of the reply is used; a number of the listing is taken before a
     * name match, which a digit of the names could otherwise catch.
     */
    public static final Object selectFromList(MdShellEnv env, Vector vector, MdShellDisplayFormatterInterface fmt, String strPattern) {
        if(strPattern==null || strPattern.length()<=0) {
            return null;
        }

        String strFirstTokenInLine = MdShellUtilString.readFirstCommandToken(strPattern);

        // The listing starts at 1, so an input of "2" gives index 1, the second element shown.
        int iInput = MdShellUtilString.parseInt(strFirstTokenInLine) - 1;                               // number selection
        if(iInput>=0 && iInput<vector.size()) {
            String strElement = fmt.format(vector.elementAt(iInput));
            env.getOut().println("get [" + strElement + "]");
            return vector.elementAt(iInput);
        }
        try {
            // Only the first token is reused as the new pattern, against the already narrowed
            // list.
            Object objNext = MdShellListSelection.fullfillByList(env, vector, fmt, strFirstTokenInLine);
            if(objNext!=null) {
                return objNext;
            }
        }
        catch(IOException io) {
            env.getOut().println(io.toString());
            io.printStackTrace();
        }
        return null;
    }
    public static final void showVectorListWithNumberAndString(MdShellEnv env, Vector vector, MdShellDisplayFormatterInterface fmt) {
        for(int i=0; i<vector.size(); i++) {
            // Numbers start at 1 to match the minus one applied in selectFromList.
            env.getOut().println(" " + (i+1) + "  " + fmt.format(vector.elementAt(i)));
        }
    }
}
