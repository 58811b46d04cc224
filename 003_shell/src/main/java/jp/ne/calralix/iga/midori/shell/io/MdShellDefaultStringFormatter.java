package jp.ne.calralix.iga.midori.shell.io;

/**
 * Formats an element as its toString(); null maps to null.
 */
public class MdShellDefaultStringFormatter implements MdShellDisplayFormatterInterface {
	public String format(Object obj) {
		if (obj == null) {
			return null;
		}
		return obj.toString();
	}
}
