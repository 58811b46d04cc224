package jp.ne.calralix.iga.midori.shell.io;

import java.io.FilterOutputStream;
import java.io.OutputStream;
import java.util.Base64;

/**
 * Writes the MIME Base64 encoding of what is written to it; close() writes the last group and
 * closes the stream below.
 */
public class MdShellBase64OutputStream extends FilterOutputStream {
	public MdShellBase64OutputStream(OutputStream out) {
		super(Base64.getMimeEncoder().wrap(out));
	}
}
