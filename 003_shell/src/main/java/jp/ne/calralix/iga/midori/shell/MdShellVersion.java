/*
 * Holds the version string that the help command prints.
 */
package jp.ne.calralix.iga.midori.shell;

public class MdShellVersion {
    private static final String PRODUCT_VERSION = "0.8.9-4";

    public static String getVersion() {
        return PRODUCT_VERSION;
    } 
}
