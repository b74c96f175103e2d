/*
 * Decodes Base64 text from a Reader, one byte per read, skipping whitespace and ending at the
 * first '=' or at the end of the Reader.
 */
package base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public final class Base64Input extends InputStream {
	private Reader in;
	private int bits;
	private int count;
	private boolean ended;

	public Base64Input(Reader in) {
		this.in = in;
	}

	public int read() throws IOException {
		while (count < 8) {
			int c = ended ? -1 : in.read();
			if (c == -1 || c == '=') {
				ended = true;
				return -1;
			}
			if (Character.isWhitespace((char) c)) {
				continue;
			}
			int value = Base64Output.ALPHABET.indexOf(c);
			if (value < 0) {
				throw new InvalidBase64Encoding("Invalid character: " + (char) c);
			}
			bits = (bits << 6) | value;
			count += 6;
		}
		// For example, 'Zm' gives 12 bits. count drops to 4, and bits >>> 4 yields 102, the byte
		// 'f', while 4 bits stay for the next call.
		count -= 8;
		return (bits >>> count) & 0xff;
	}
}
