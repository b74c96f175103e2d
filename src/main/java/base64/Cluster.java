/*
 * Writer decorator that passes characters to out and writes spacer each time max characters have
 * gone by since the last one. It never writes a spacer before the first character or after the
 * last.
 */
package base64;

import java.io.IOException;
import java.io.Writer;

public final class Cluster extends Writer {
	private Writer out;
	private String spacer;

	private int max;
	/**
	 * Characters still allowed before the next spacer. It starts at max, and max must be positive,
	 * because with zero the array loops write only spacers.
	 */
	private int column;

	public Cluster(Writer out, String spacer, int max) {
		this.out = out;
		this.spacer = spacer;
		this.max = max;
		column = max;
	}

	public void write(int b) throws IOException {
		if (column == 0) {
			out.write(spacer);
			column = max;
		}

		out.write(b);
		column--;
	}

	public void write(char[] ray, int offset, int length) throws IOException {
		// Example: with max 4, writing "abcdefghij" to a fresh Cluster emits abcd, spacer, efgh,
		// spacer, ij and leaves column at 2. A chunk that ends exactly at the limit puts off its
		// spacer until the next write.
		while (length > column) {
			out.write(ray, offset, column);
			out.write(spacer);
			offset += column;
			length -= column;
			column = max;
		}

		out.write(ray, offset, length);
		column -= length;
	}

	public void write(String str, int offset, int length) throws IOException {
		while (length > column) {
			out.write(str, offset, column);
			out.write(spacer);
			offset += column;
			length -= column;
			column = max;
		}

		out.write(str, offset, length);
		column -= length;
	}

	public void flush() throws IOException {
		out.flush();
	}

	public void close() throws IOException {
		out.close();
	}
}
