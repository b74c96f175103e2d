/*
 * Encodes bytes as Base64 onto a Writer, turning each three bytes into four characters; flush
 * writes any partial group padded with '=', and after close, flush does nothing.
 */
package base64;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public final class Base64Output extends OutputStream {
	static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	private Writer out;
	private int group;
	private int count;
	private boolean closed;

	public Base64Output(Writer out) {
		this.out = out;
	}

	public void write(int b) throws IOException {
		group = (group << 8) | (b & 0xff);
		if (++count == 3) {
			writeGroup();
		}
	}

	private void writeGroup() throws IOException {
		group <<= 8 * (3 - count);
		for (int i = 0; i < 4; i++) {
			// Character i is real when i <= count, so count 1 yields two characters then "==", and
			// count 3 yields four characters.
			out.write(i <= count ? ALPHABET.charAt((group >>> (18 - 6 * i)) & 0x3f) : '=');
		}
		group = 0;
		count = 0;
	}

	/** Writes the bytes held, padded, and flushes the Writer. */
	public void flush() throws IOException {
		if (closed) {
			return;
		}
		if (count > 0) {
			writeGroup();
		}
		out.flush();
	}

	public void close() throws IOException {
		flush();
		closed = true;
		out.close();
	}
}
