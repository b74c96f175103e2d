/*
 * Stream and reader pumps in two styles. transfer moves one unit per read and closes the
 * destination. copy moves up to block units per read, 1024 by default, and closes the source
 * instead. Each returns the destination so calls can be chained, as Base64 does with flush.
 */
package base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public final class StreamCopying {
	public static final int BLOCK_SIZE = 0x400;

	private StreamCopying() {
	}

	public static OutputStream transfer(InputStream in, OutputStream out)
			throws IOException {
		// Reads until -1 and leaves the source open for the caller.
		for (int b; (b = in.read()) != -1;) {
			out.write(b);
		}

		out.close();
		return out;
	}

	public static OutputStream copy(InputStream in, OutputStream out,
			int block) throws IOException {
		byte[] ray = new byte[block];
		int length = 0;

		// read(ray) may fill less than the whole array, so only length units are written on each
		// pass.
		while ((length = in.read(ray)) != -1) {
			out.write(ray, 0, length);
		}

		in.close();
		return out;
	}

	public static OutputStream copy(InputStream in, OutputStream out)
			throws IOException {
		return copy(in, out, BLOCK_SIZE);
	}

	public static Writer transfer(Reader in, Writer out) throws IOException {
		for (int b; (b = in.read()) != -1;) {
			out.write(b);
		}

		out.close();
		return out;
	}

	public static Writer copy(Reader in, Writer out, int block)
			throws IOException {
		char[] ray = new char[block];
		int length = 0;

		while ((length = in.read(ray)) != -1) {
			out.write(ray, 0, length);
		}

		in.close();
		return out;
	}

	public static Writer copy(Reader in, Writer out) throws IOException {
		return copy(in, out, BLOCK_SIZE);
	}
}
