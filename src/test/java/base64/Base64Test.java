/*
 * Checks Base64 encoding and decoding against fixed vectors through byte arrays, slices, streams,
 * Readers and Writers. It also checks line breaking, the rejection of characters outside the
 * alphabet, and StreamCopying's copy and transfer of bytes and characters.
 */
package base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class Base64Test {
	/**
	 * Each pair is a plain text and its Base64 encoding, covering all three remainders of the
	 * length modulo 3.
	 */
	private static final String[][] VECTORS = { { "", "" }, { "f", "Zg==" },
			{ "fo", "Zm8=" }, { "foo", "Zm9v" }, { "foob", "Zm9vYg==" },
			{ "fooba", "Zm9vYmE=" }, { "foobar", "Zm9vYmFy" } };

	private static byte[] hundredBytes() {
		byte[] ray = new byte[100];
		for (int i = 0; i < ray.length; i++) {
			ray[i] = (byte) (i * 37);
		}
		return ray;
	}

	@Test
	public void encodesVectorsSlicesStreamsAndBreaksLines() throws Exception {
		for (int i = 0; i < VECTORS.length; i++) {
			assertEquals(VECTORS[i][1], Base64.encode(VECTORS[i][0].getBytes()));
			assertEquals(VECTORS[i][1], Base64.encode(new ByteArrayInputStream(VECTORS[i][0].getBytes())));
		}
		// Offset 1 and length 3 encode the slice "oob".
		assertEquals("b29i", Base64.encode("foobar".getBytes(), 1, 3));
		assertEquals("Zm9vYmFy", Base64.encode("foobar".getBytes(), new StringWriter()).toString());
		// 100 bytes make 34 groups, or 136 characters, which the default line length breaks into
		// 76 and 60.
		String[] lines = Base64.encode(hundredBytes()).split("\n");
		assertEquals(2, lines.length);
		assertEquals(76, lines[0].length());
		assertEquals(60, lines[1].length());
		// With a line length of 50, the 136 characters split as 50, 50 and 36.
		lines = Base64.encode(new ByteArrayInputStream(hundredBytes()), 50).split("\n");
		assertEquals(3, lines.length);
		assertEquals(50, lines[0].length());
		assertEquals(36, lines[2].length());
	}

	@Test
	public void decodesBackAcrossLineBreaks() throws Exception {
		for (int i = 0; i < VECTORS.length; i++) {
			assertEquals(VECTORS[i][0], new String(Base64.decode(VECTORS[i][1])));
		}
		// The text is encoded with lines of 10 characters, so decoding must skip the line breaks.
		String encoded = Base64.encode(hundredBytes(), 10);
		assertArrayEquals(hundredBytes(), Base64.decode(new StringReader(encoded)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// decode given an OutputStream returns that same stream.
		assertEquals(out, Base64.decode(encoded, out));
		assertArrayEquals(hundredBytes(), out.toByteArray());
	}

	@Test
	public void decodeRefusesACharacterOutsideTheAlphabet() {
		try {
			Base64.decode("Zm9v!");
			fail("decoded an invalid character");
		} catch (InvalidBase64Encoding expected) {
		}
	}

	@Test
	public void streamCopyingKeepsTheContent() throws Exception {
		byte[] data = hundredBytes();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamCopying.copy(new ByteArrayInputStream(data), out, 7);
		assertArrayEquals(data, out.toByteArray());
		out = new ByteArrayOutputStream();
		StreamCopying.transfer(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
		// ISO-8859-1 maps each byte to one char, so the 100 bytes make a 100-character text.
		String text = new String(data, "ISO-8859-1");
		assertEquals(text, StreamCopying.copy(new StringReader(text), new StringWriter(), 7).toString());
		assertEquals(text, StreamCopying.transfer(new StringReader(text), new StringWriter()).toString());
	}
}
