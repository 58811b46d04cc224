package jp.ne.calralix.iga.midori.shell.io;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Base64;

/**
 * Reads the bytes that the MIME Base64 text of the stream below encodes.
 */
public class MdShellBase64InputStream extends FilterInputStream {
	public MdShellBase64InputStream(InputStream in) {
		super(Base64.getMimeDecoder().wrap(in));
	}
}
