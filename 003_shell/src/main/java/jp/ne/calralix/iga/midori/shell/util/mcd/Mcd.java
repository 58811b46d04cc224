/*
 * Lets a shell user choose a target directory through numbered menus read from the environment's
 * input. selectDirectory offers moving up one level, to an ancestor, to a child or to a history
 * entry, and dispatches to a private helper that prints a list, reads one line and raises
 * MdShellCancelException on a null selection. selectDirectoryContinuous repeats selectDirectory
 * from each newly chosen directory and returns the last one reached.
 */
package jp.ne.calralix.iga.midori.shell.util.mcd;

import java.util.Collections;
import java.util.Vector;

import jp.ne.calralix.iga.midori.shell.dir.MdShellDirDirectoryAbstract;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirDirectoryRoot;
import jp.ne.calralix.iga.midori.shell.dir.MdShellDirFactory;
import jp.ne.calralix.iga.midori.shell.dir.MdShellFileNameComparator;
import jp.ne.calralix.iga.midori.shell.eng.MdShellCancelException;
import jp.ne.calralix.iga.midori.shell.eng.MdShellEnv;
import jp.ne.calralix.iga.midori.shell.eng.MdShellListSelection;
import jp.ne.calralix.iga.midori.shell.io.MdShellDefaultStringFormatter;
import jp.ne.calralix.iga.midori.shell.io.MdShellDirectoryNameFormatter;
import jp.ne.calralix.iga.midori.shell.io.MdShellDirectoryShortNameFormatter;

public class Mcd {

    /**
     * Raises MdShellCancelException when the menu selection is null, and the helpers it dispatches
     * to can raise it too.
     */
    public static MdShellDirDirectoryAbstract selectDirectory(MdShellEnv env, MdShellDirDirectoryAbstract dir) throws MdShellCancelException {
        Vector vec = new Vector();
        // A root directory offers only "child" and "history"; any other directory gets four
        // entries.
        if(!(dir instanceof MdShellDirDirectoryRoot) ) {
            vec.addElement("..");
            vec.addElement("parent");
        }

        vec.addElement("child");
        vec.addElement("history");

        MdShellListSelection.showVectorListWithNumberAndString(env, vec,
            new MdShellDefaultStringFormatter());

        env.getOut().print("select how to move directory: ");
        
        MdShellDefaultStringFormatter formatter = new MdShellDefaultStringFormatter();

        // The typed line is matched against the menu entries, and the match is turned back into a
        // string so the branches below can compare it by value.
        String select = formatter.format(MdShellListSelection.selectFromList(env, vec, formatter, env.getNextLine()));
        if(select == null) {
            throw new MdShellCancelException();
        }

        if(select.equals("..")) {
            // ".." moves up one level without a second prompt, while "parent" lists every
            // ancestor.
            return(dir.getParentDirectory());
        }
        if(select.equals("parent")) {
            return(cdParentDirectory(env, dir));
        }
        if(select.equals("child")) {
            return(cdChildDirectory(env, dir));
        }
        if(select.equals("history")) {
            return(cdHistoryDirectory(env, dir));
        }
        // Reached only when the string matches none of the four entries; the null return ends the
        // loop in selectDirectoryContinuous.
        env.getOut().println("not yet implemented.");
        env.getOut().println("current directory: " + dir.getName());
        env.getOut().println("select directory to move: ");
        return(null);
    }
    
    /**
     * Each pass starts from the directory picked in the previous pass. For example, choosing child
     * "a", then child "b", then cancelling returns "b". Cancelling at the first prompt leaves
     * select null, so the cancel is thrown again.
     */
    public static MdShellDirDirectoryAbstract selectDirectoryContinuous(MdShellEnv env, MdShellDirDirectoryAbstract dir) throws MdShellCancelException {
        MdShellDirDirectoryAbstract select = null;
        try {
            MdShellDirDirectoryAbstract t = dir;
            while((t = Mcd.selectDirectory(env, t)) != null) {
                env.getOut().println("current target is :" + t.getName());
                select = t;
            }
        } catch(MdShellCancelException e) {
            // a cancel ends the selection; the last chosen directory is kept
        }
        if(select == null) {
            throw new MdShellCancelException();
        }
        env.getOut().println("selected target directory is :" + select.getName());
        return(select);
    }
    
    /**
     * Follows getParentDirectory until it returns null, so the list holds every ancestor but not
     * dir itself.
     */
    private static MdShellDirDirectoryAbstract cdParentDirectory(MdShellEnv env, MdShellDirDirectoryAbstract dir) throws MdShellCancelException {
        MdShellDirDirectoryAbstract t = dir;
        Vector vec = new Vector();
        while(true) {
            t = t.getParentDirectory();
            if(t == null) break;
            vec.addElement(t);
        }

        // Sorting by name with the environment's collator orders the menu by name, not by depth,
        // so the nearest parent need not come first.
        Collections.sort(vec, new MdShellFileNameComparator(env.getCollatorInstance()));
        MdShellDirectoryNameFormatter formatter = new MdShellDirectoryNameFormatter();

        MdShellListSelection.showVectorListWithNumberAndString(env, vec, formatter);

        env.getOut().print("select directory to move: ");
        MdShellDirDirectoryAbstract select = (MdShellDirDirectoryAbstract)MdShellListSelection.selectFromList(env, vec, formatter, env.getNextLine());
        if(select == null) {
            throw new MdShellCancelException();
        }
        return(select);
    }

    private static MdShellDirDirectoryAbstract cdChildDirectory(MdShellEnv env, MdShellDirDirectoryAbstract dir) throws MdShellCancelException {
        Vector vec = dir.listDirectory(env, MdShellDirDirectoryAbstract.LIST_DIRECTORY, null);
        MdShellListSelection.showVectorListWithNumberAndString(env, vec,
            new MdShellDirectoryShortNameFormatter());

        env.getOut().print("select directory to move: ");
        MdShellDirDirectoryAbstract select = (MdShellDirDirectoryAbstract)MdShellListSelection.selectFromList(env, vec,
            new MdShellDirectoryShortNameFormatter(), env.getNextLine());
            
        if(select == null) {
            throw new MdShellCancelException();
        }
        return(select);
    }

    /**
     * The history is fetched twice, once to print and once to match, so the numbers shown only fit
     * if both calls give the same entries in the same order.
     */
    private static MdShellDirDirectoryAbstract cdHistoryDirectory(MdShellEnv env, MdShellDirDirectoryAbstract dir) throws MdShellCancelException {
        MdShellListSelection.showVectorListWithNumberAndString(env, env.getDirectoryHistory().getHistory(),
            new MdShellDefaultStringFormatter());
        env.getOut().print("select directory.: ");
        
        MdShellDefaultStringFormatter formatter = new MdShellDefaultStringFormatter();

        String select = formatter.format(MdShellListSelection.selectFromList(env, env.getDirectoryHistory().getHistory(),
            formatter, env.getNextLine()));
        if(select == null) {
            throw new MdShellCancelException();
        }
        env.getOut().println("get from history [" + select + "]");
        // The chosen history string is turned back into a directory object through
        // MdShellDirFactory.
        return((MdShellDirDirectoryAbstract)MdShellDirFactory.getInstance(env, select, true));
    }

}
