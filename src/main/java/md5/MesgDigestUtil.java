package md5;

public final class MesgDigestUtil {
	private MesgDigestUtil() {
	}

	/** Sum modulo 2^32. */
	public static int uadd32(int a, int b) {
		return a + b;
	}

	public static int uadd32(int a, int b, int c, int d) {
		return a + b + c + d;
	}

	/** Rotate x left by s bits. */
	public static int rl(int x, int s) {
		// Java masks shift counts to five bits, so s = 0 gives x | x = x.
		return (x << s) | (x >>> (32 - s));
	}

	public static void memcpy(byte[] dst, int dstOff, byte[] src, int srcOff,
			int len) {
		System.arraycopy(src, srcOff, dst, dstOff, len);
	}

	/** Encodes the ints into len bytes, each int little-endian. */
	public static void int2byte(byte[] out, int[] in, int len) {
		for (int i = 0; i < len; i++) {
			// Byte i takes bits 8*(i%4) of int i/4, so len need not be a multiple of four.
			out[i] = (byte) (in[i >> 2] >>> ((i & 3) << 3));
		}
	}

	/** Decodes len little-endian bytes from off into ints. */
	public static void byte2int(int[] out, byte[] in, int off, int len) {
		for (int i = 0; i < len; i += 4) {
			// The top byte needs no mask because the shift by 24 drops its sign bits. Every step
			// reads four bytes, so len should be a multiple of four.
			out[i >> 2] = (in[off + i] & 0xff) | ((in[off + i + 1] & 0xff) << 8)
					| ((in[off + i + 2] & 0xff) << 16) | (in[off + i + 3] << 24);
		}
	}

	/** Lower-case hex, two digits a byte; "null" for no digest. */
	public static String bytes2hexStr(byte[] bytes) {
		if (bytes == null) {
			return "null";
		}
		StringBuffer hex = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// The mask keeps a negative byte's high nibble, so -1 gives "ff".
			hex.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16));
			hex.append(Character.forDigit(bytes[i] & 0xf, 16));
		}
		return hex.toString();
	}
}
