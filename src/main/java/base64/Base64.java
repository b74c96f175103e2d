/*
 * Static front end for Base64 conversion. Encoders write through a Base64Output wrapped around a
 * Cluster that inserts "\n" after every maxCols characters, 76 by default. Decoders read through a
 * Base64Input. The overloads narrow step by step toward three core methods: the stream-to-Writer
 * encoder, the array-range-to-Writer encoder and the Reader-to-OutputStream decoder. String and
 * byte[] results are collected in a StringWriter or a ByteArrayOutputStream.
 */
package base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

public final class Base64 {
	public static final int MAX_COLUMNS = 76;

	private Base64() {
	}

	public static Writer encode(InputStream in, Writer out, int maxCols)
			throws IOException {
		// StreamCopying.transfer copies one byte per read and closes the Base64Output before
		// handing it back for the flush. The value returned is the caller's Writer.
		StreamCopying.transfer(in, new Base64Output(new Cluster(out, "\n", maxCols))).flush();
		return out;
	}

	public static Writer encode(InputStream in, Writer out) throws IOException {
		return encode(in, out, MAX_COLUMNS);
	}

	public static Writer encode(byte[] ray, int offset, int length, Writer out,
			int maxCols) throws IOException {
		// Unlike the stream overload, this path flushes the encoder without closing it.
		Base64Output b64Out = new Base64Output(new Cluster(out, "\n", maxCols));
		b64Out.write(ray, offset, length);
		b64Out.flush();
		return out;
	}

	public static Writer encode(byte[] ray, int offset, int length, Writer out)
			throws IOException {
		return encode(ray, offset, length, out, MAX_COLUMNS);
	}

	public static Writer encode(byte[] ray, Writer out, int maxCols)
			throws IOException {
		return encode(ray, 0, ray.length, out, maxCols);
	}

	public static Writer encode(byte[] ray, Writer out) throws IOException {
		return encode(ray, out, MAX_COLUMNS);
	}

	public static String encode(InputStream in, int maxCols) throws IOException {
		return encode(in, new StringWriter(), maxCols).toString();
	}

	public static String encode(InputStream in) throws IOException {
		return encode(in, MAX_COLUMNS);
	}

	public static String encode(byte[] ray, int offset, int length, int maxCols) {
		// Any IOException is wrapped in the unchecked UnexpectedException, so none of the
		// String-returning overloads declares a checked exception.
		try {
			return encode(ray, offset, length, new StringWriter(), maxCols)
					.toString();
		} catch (IOException e) {
			throw new UnexpectedException(e);
		}
	}

	public static String encode(byte[] ray, int offset, int length) {
		return encode(ray, offset, length, MAX_COLUMNS);
	}

	public static String encode(byte[] ray, int maxCols) {
		return encode(ray, 0, ray.length, maxCols);
	}

	public static String encode(byte[] ray) {
		return encode(ray, MAX_COLUMNS);
	}

	public static OutputStream decode(Reader in, OutputStream out)
			throws IOException {
		// transfer closes out once the reader is exhausted, so the caller's stream is closed when
		// this returns.
		return StreamCopying.transfer(new Base64Input(in), out);
	}

	public static OutputStream decode(String in, OutputStream out)
			throws IOException {
		return decode(new StringReader(in), out);
	}

	public static byte[] decode(String in) throws InvalidBase64Encoding {
		try {
			// The initial capacity assumes 6 bits per character, so 100 characters reserve 75
			// bytes.
			ByteArrayOutputStream out = new ByteArrayOutputStream(in.length()
					* 6 / 8);
			decode(in, out);
			return out.toByteArray();
		} catch (IOException ee) {
			if (ee instanceof InvalidBase64Encoding) {
				// A decoding error is caught here because it is an IOException. fillInStackTrace
				// resets its trace to this point before it is rethrown as the declared type, while
				// other IOExceptions become UnexpectedException.
				throw (InvalidBase64Encoding) ee.fillInStackTrace();
			} else {
				throw new UnexpectedException(ee);
			}
		}
	}

	public static byte[] decode(Reader in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		decode(in, out);
		return out.toByteArray();
	}
}
