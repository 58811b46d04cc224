/*
 * Orders shell nodes by their full uri names with the given collator, so sorting follows that
 * collator's locale and strength; both objects must be MdShellDirNodeInterface.
 */
package jp.ne.calralix.iga.midori.shell.dir;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders nodes by full name with the given collator.
 */
public class MdShellFileNameComparator implements Comparator {
	private Collator collator = null;

	public MdShellFileNameComparator(Collator collator) {
		this.collator = collator;
	}

	public int compare(Object o1, Object o2) {
		return collator.compare(((MdShellDirNodeInterface) o1).getName(), ((MdShellDirNodeInterface) o2).getName());
	}
}
