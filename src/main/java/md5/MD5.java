/*
 * Computes MD5 digests. addInput collects bytes in a 64-byte buffer and runs transform on each
 * full block, folding it into the four-word chaining state, while count tracks the message length
 * in bits. getMD pads the message, appends that length and converts state to 16 bytes. Because
 * this changes the running state, init is needed before the instance is reused. All arithmetic and
 * conversion goes through the shared static util helper, and the static methods wrap everything
 * for strings, files and a command-line test run.
 */
package md5;

import java.io.FileInputStream;
import java.io.IOException;

public class MD5 implements MesgDigest {
	final static void print(String s) {
		System.out.print(s);
	}

	final static void println(String s) {
		System.out.println(s);
	}

	/**
	 * Left-rotation amounts, four per round, cycled through by the sixteen steps of each round.
	 */
	final static byte S11 = 7;
	final static byte S12 = 12;
	final static byte S13 = 17;
	final static byte S14 = 22;
	final static byte S21 = 5;
	final static byte S22 = 9;
	final static byte S23 = 14;
	final static byte S24 = 20;
	final static byte S31 = 4;
	final static byte S32 = 11;
	final static byte S33 = 16;
	final static byte S34 = 23;
	final static byte S41 = 6;
	final static byte S42 = 10;
	final static byte S43 = 15;
	final static byte S44 = 21;

	/**
	 * Shared helper for the add, rotate, conversion and hex steps. Every digest operation
	 * dereferences it, so it must be assigned before any MD5 is used.
	 */
	static MesgDigestUtil util = null;

	// Functions for the four rounds
	final static int F(int x, int y, int z) {
		// Takes the bits of y where x is set and the bits of z elsewhere.
		return (x & y) | (~x & z);
	}

	final static int G(int x, int y, int z) {
		return (x & z) | (y & ~z);
	}

	final static int H(int x, int y, int z) {
		return x ^ y ^ z;
	}

	final static int I(int x, int y, int z) {
		return y ^ (x | ~z);
	}

	// One step of each round: add, rotate left, add b
	final static int FF(int a, int b, int c, int d, int x, int s, int ac) {
		// Computes b + rotl(a + F(b,c,d) + x + ac, s). GG, HH and II differ from this only in the
		// boolean function.
		return util.uadd32(util.rl(util.uadd32(a, F(b, c, d), x, ac), s), b);
	}

	final static int GG(int a, int b, int c, int d, int x, int s, int ac) {
		return util.uadd32(util.rl(util.uadd32(a, G(b, c, d), x, ac), s), b);
	}

	final static int HH(int a, int b, int c, int d, int x, int s, int ac) {
		return util.uadd32(util.rl(util.uadd32(a, H(b, c, d), x, ac), s), b);
	}

	final static int II(int a, int b, int c, int d, int x, int s,
			int ac) {
		return util.uadd32(util.rl(util.uadd32(a, I(b, c, d), x, ac), s), b);
	}

	int[] state = new int[4]; // state (ABCD)
	/**
	 * count[0] is the low word and count[1] the high word of the bit total. Bits 3 to 8 of
	 * count[0] give the number of bytes waiting in buffer.
	 */
	int[] count = new int[2]; // number of bits, modulo 2^64 (lsb
										// first)
	byte[] buffer = new byte[64]; // input buffer
	/**
	 * Padding source: a single 0x80 byte followed by zeros. getMD takes between 1 and 64 bytes of
	 * it.
	 */
	static byte PADDING[] = new byte[64];

	static {
		int i;
		for (i = 1; i < PADDING.length; i++)
			PADDING[i] = 0;
		PADDING[0] = (byte) 0x80;
	}

	/**
	 * Reset the state of this object. Will always be called in the
	 * constructor.
	 **/
	public void init() {
		count[1] = count[0] = 0; // reset number of bits
		state[0] = 0x67452301; // load magic initialization constants
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = 0;
	}

	/**
	 * Standard constructor, simply call init.
	 */
	public MD5() {
		init();
	}

	/**
	 * Report the length of this digest.
	 **/
	public int digestLen() {
		return 16;
	} // report length of digest

	public synchronized void addInput(String s) {
		int len = s.length();
		byte[] in = new byte[len];
		int i;

		for (i = 0; i < len; i++) {
			// Keeps only the low 8 bits of each char, so text is not hashed as UTF-8; for example,
			// char 0x0101 contributes the byte 0x01.
			in[i] = (byte) (s.charAt(i) & 0xff);
		}
		addInput(in, len);
	}

	public synchronized void addInput(byte[] input, int inputLen) {

		/* Update number of bits */
		int i, index, partLen;

		index = (count[0] >>> 3) & 0x3f;
		// If the unsigned sum is smaller than the value added, the low word wrapped and a carry
		// goes to the high word. The next line adds the bits of inputLen * 8 that the shift pushed
		// past 32.
		if (Integer.compareUnsigned(count[0] += (inputLen << 3), inputLen << 3) < 0)
			count[1]++;
		count[1] += (inputLen >>> 29);
		partLen = 64 - index;

		i = 0;
		/* Transform as many times as possible. */
		if (inputLen >= partLen) {
			// Example: with 10 bytes buffered and 100 added, partLen is 54. Those 54 bytes
			// complete the buffer, which is transformed. The loop hashes no further block because
			// 54 + 63 is not below 100, and the remaining 46 bytes go to the start of buffer.
			util.memcpy(buffer, index, input, i, partLen);
			transform(buffer, 0);

			// Full blocks are hashed straight from input without copying; the test i + 63 <
			// inputLen ensures 64 bytes remain.
			for (i = partLen; i + 63 < inputLen; i += 64) {
				transform(input, i);
			}
			index = 0;
		} else
			i = 0;

		/* Buffer remaining input */
		util.memcpy(buffer, index, input, i, inputLen - i);
	}

	public byte[] getMD() {
		byte bits[] = new byte[8];
		byte digest[] = new byte[16];

		// The length is captured before padding, because the padding calls to addInput advance
		// count as well.
		util.int2byte(bits, count, 8); /* Save number of bits */
		/* Pad out to 56 mod 64. */
		int index = (count[0] >>> 3) & 0x3f;
		// Pads until the byte total is 56 mod 64, leaving room for the 8 length bytes. For
		// example, "abc" has index 3, gets 53 pad bytes and ends in one block, while index 60 gets
		// 60 pad bytes that spill into one more block.
		int padLen = (index < 56) ? (56 - index) : (120 - index);
		addInput(PADDING, padLen);

		/* Append length (before padding) */
		addInput(bits, 8);

		// The length bytes always complete a block, so state now holds the final value. Calling
		// getMD again without init would pad on top of it.
		util.int2byte(digest, state, 16);

		return digest;
	} // getMD

	/**
	 * Decodes 64 bytes from block at off into sixteen words, runs the 64 steps and adds the
	 * results into state. a, b, c and d keep the starting values, while a2 to d2 carry the
	 * rotating working values.
	 */
	void transform(byte[] block, int off) {
		final int a = state[0];
		final int b = state[1];
		final int c = state[2];
		final int d = state[3];
		final int x[] = new int[16];

		util.byte2int(x, block, off, 64);

		// Round 1 reads the words in order. For step k from 0 to 15, rounds 2, 3 and 4 read x[(1 +
		// 5k) mod 16], x[(5 + 3k) mod 16] and x[7k mod 16], so round 2 starts 1, 6, 11, 0.
		int a2, b2, c2, d2;

		/* Round 1 */
		a2 = FF(a, b, c, d, x[0], S11, 0xd76aa478); /* 1 */
		d2 = FF(d, a2, b, c, x[1], S12, 0xe8c7b756); /* 2 */
		c2 = FF(c, d2, a2, b, x[2], S13, 0x242070db); /* 3 */
		b2 = FF(b, c2, d2, a2, x[3], S14, 0xc1bdceee); /* 4 */
		a2 = FF(a2, b2, c2, d2, x[4], S11, 0xf57c0faf); /* 5 */
		d2 = FF(d2, a2, b2, c2, x[5], S12, 0x4787c62a); /* 6 */
		c2 = FF(c2, d2, a2, b2, x[6], S13, 0xa8304613); /* 7 */
		b2 = FF(b2, c2, d2, a2, x[7], S14, 0xfd469501); /* 8 */
		a2 = FF(a2, b2, c2, d2, x[8], S11, 0x698098d8); /* 9 */
		d2 = FF(d2, a2, b2, c2, x[9], S12, 0x8b44f7af); /* 10 */
		c2 = FF(c2, d2, a2, b2, x[10], S13, 0xffff5bb1); /* 11 */
		b2 = FF(b2, c2, d2, a2, x[11], S14, 0x895cd7be); /* 12 */
		a2 = FF(a2, b2, c2, d2, x[12], S11, 0x6b901122); /* 13 */
		d2 = FF(d2, a2, b2, c2, x[13], S12, 0xfd987193); /* 14 */
		c2 = FF(c2, d2, a2, b2, x[14], S13, 0xa679438e); /* 15 */
		b2 = FF(b2, c2, d2, a2, x[15], S14, 0x49b40821); /* 16 */

		/* Round 2 */
		a2 = GG(a2, b2, c2, d2, x[1], S21, 0xf61e2562); /* 17 */
		d2 = GG(d2, a2, b2, c2, x[6], S22, 0xc040b340); /* 18 */
		c2 = GG(c2, d2, a2, b2, x[11], S23, 0x265e5a51); /* 19 */
		b2 = GG(b2, c2, d2, a2, x[0], S24, 0xe9b6c7aa); /* 20 */
		a2 = GG(a2, b2, c2, d2, x[5], S21, 0xd62f105d); /* 21 */
		d2 = GG(d2, a2, b2, c2, x[10], S22, 0x02441453); /* 22 */
		c2 = GG(c2, d2, a2, b2, x[15], S23, 0xd8a1e681); /* 23 */
		b2 = GG(b2, c2, d2, a2, x[4], S24, 0xe7d3fbc8); /* 24 */
		a2 = GG(a2, b2, c2, d2, x[9], S21, 0x21e1cde6); /* 25 */
		d2 = GG(d2, a2, b2, c2, x[14], S22, 0xc33707d6); /* 26 */
		c2 = GG(c2, d2, a2, b2, x[3], S23, 0xf4d50d87); /* 27 */
		b2 = GG(b2, c2, d2, a2, x[8], S24, 0x455a14ed); /* 28 */
		a2 = GG(a2, b2, c2, d2, x[13], S21, 0xa9e3e905); /* 29 */
		d2 = GG(d2, a2, b2, c2, x[2], S22, 0xfcefa3f8); /* 30 */
		c2 = GG(c2, d2, a2, b2, x[7], S23, 0x676f02d9); /* 31 */
		b2 = GG(b2, c2, d2, a2, x[12], S24, 0x8d2a4c8a); /* 32 */

		/* Round 3 */
		a2 = HH(a2, b2, c2, d2, x[5], S31, 0xfffa3942); /* 33 */
		d2 = HH(d2, a2, b2, c2, x[8], S32, 0x8771f681); /* 34 */
		c2 = HH(c2, d2, a2, b2, x[11], S33, 0x6d9d6122); /* 35 */
		b2 = HH(b2, c2, d2, a2, x[14], S34, 0xfde5380c); /* 36 */
		a2 = HH(a2, b2, c2, d2, x[1], S31, 0xa4beea44); /* 37 */
		d2 = HH(d2, a2, b2, c2, x[4], S32, 0x4bdecfa9); /* 38 */
		c2 = HH(c2, d2, a2, b2, x[7], S33, 0xf6bb4b60); /* 39 */
		b2 = HH(b2, c2, d2, a2, x[10], S34, 0xbebfbc70); /* 40 */
		a2 = HH(a2, b2, c2, d2, x[13], S31, 0x289b7ec6); /* 41 */
		d2 = HH(d2, a2, b2, c2, x[0], S32, 0xeaa127fa); /* 42 */
		c2 = HH(c2, d2, a2, b2, x[3], S33, 0xd4ef3085); /* 43 */
		b2 = HH(b2, c2, d2, a2, x[6], S34, 0x04881d05); /* 44 */
		a2 = HH(a2, b2, c2, d2, x[9], S31, 0xd9d4d039); /* 45 */
		d2 = HH(d2, a2, b2, c2, x[12], S32, 0xe6db99e5); /* 46 */
		c2 = HH(c2, d2, a2, b2, x[15], S33, 0x1fa27cf8); /* 47 */
		b2 = HH(b2, c2, d2, a2, x[2], S34, 0xc4ac5665); /* 48 */

		/* Round 4 */
		a2 = II(a2, b2, c2, d2, x[0], S41, 0xf4292244); /* 49 */
		d2 = II(d2, a2, b2, c2, x[7], S42, 0x432aff97); /* 50 */
		c2 = II(c2, d2, a2, b2, x[14], S43, 0xab9423a7); /* 51 */
		b2 = II(b2, c2, d2, a2, x[5], S44, 0xfc93a039); /* 52 */
		a2 = II(a2, b2, c2, d2, x[12], S41, 0x655b59c3); /* 53 */
		d2 = II(d2, a2, b2, c2, x[3], S42, 0x8f0ccc92); /* 54 */
		c2 = II(c2, d2, a2, b2, x[10], S43, 0xffeff47d); /* 55 */
		b2 = II(b2, c2, d2, a2, x[1], S44, 0x85845dd1); /* 56 */
		a2 = II(a2, b2, c2, d2, x[8], S41, 0x6fa87e4f); /* 57 */
		d2 = II(d2, a2, b2, c2, x[15], S42, 0xfe2ce6e0); /* 58 */
		c2 = II(c2, d2, a2, b2, x[6], S43, 0xa3014314); /* 59 */
		b2 = II(b2, c2, d2, a2, x[13], S44, 0x4e0811a1); /* 60 */
		a2 = II(a2, b2, c2, d2, x[4], S41, 0xf7537e82); /* 61 */
		d2 = II(d2, a2, b2, c2, x[11], S42, 0xbd3af235); /* 62 */
		c2 = II(c2, d2, a2, b2, x[2], S43, 0x2ad7d2bb); /* 63 */
		b2 = II(b2, c2, d2, a2, x[9], S44, 0xeb86d391); /* 64 */

		/* Add the results back to state */
		state[0] = util.uadd32(state[0], a2);
		state[1] = util.uadd32(state[1], b2);
		state[2] = util.uadd32(state[2], c2);
		state[3] = util.uadd32(state[3], d2);
	}

	/**
	 * With no arguments, runs the fixed test list. Otherwise it prints one digest line per file
	 * argument, in order.
	 */
	public static void main(String[] argv) {
		int numFiles = argv.length;

		if (numFiles == 0) {
			testSuite();
		} else {
			for (int i = 0; i < numFiles; i++) {
				printMD5File(argv[i]);
			}
		}

	} // main

	public static void testSuite() {
		println("MD5 test suite");
		printMD5Str("");
		printMD5Str("a");
		printMD5Str("abc");
		printMD5Str("message digest");
		printMD5Str("abcdefghijklmnopqrstuvwxyz");
		printMD5Str("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
		printMD5Str("12345678901234567890123456789012345678901234567890123456789012345678901234567890");
	}
	
	/**
	 * Returns the raw 16-byte digest of text from a fresh instance, with each char cut to its low
	 * byte.
	 */
	public static byte[] md5str(String text) {
		MesgDigest md5 = new MD5();
		md5.addInput(text);
		return md5.getMD();
	}

	public static void printMD5Str(String s) {
		MD5 md5 = new MD5();
		md5.addInput(s);
		String digStr = util.bytes2hexStr(md5.getMD());
		println("MD5(\"" + s + "\") = " + digStr);
	}

	/**
	 * Reads the file in chunks of up to 1024 bytes. On any IOException, including a missing file,
	 * it prints the trace and returns null; the finally block closes the file even when a read
	 * fails.
	 */
	public static byte[] md5file(String fName) {
		try {
			FileInputStream in = new FileInputStream(fName);
			byte buf[] = new byte[1024];
			int n;
			MesgDigest md5 = new MD5();

			try {
				while ((n = in.read(buf, 0, buf.length)) >= 0) {
					md5.addInput(buf, n);
				}
			} finally {
				in.close();
			}
			return md5.getMD();
		} catch (IOException iox) {
			iox.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Same digest as md5str, rendered by util as a hex string; MD5Encryption compares values in
	 * this form.
	 */
	public static String crypt(String text) {
		MesgDigest md5 = new MD5();
		md5.addInput(text);
		return util.bytes2hexStr(md5.getMD());
	}

	public static void printMD5File(String fName) {
		byte aMD5[] = md5file(fName);
		String md5Str = util.bytes2hexStr(aMD5);
		println("MD5(" + fName + ") = " + md5Str);
	}
}
