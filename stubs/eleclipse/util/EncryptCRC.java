package eleclipse.util;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Stand-in for the outside library's EncryptCRC, which can't be had here: the
 * CRC32 of the text, eight hex digits, then each character's code masked, four
 * hex digits a character.
 */
public final class EncryptCRC {
	private static final int MASK = 0x5a3c;

	private EncryptCRC() {
	}

	public static String encryptcrc(String text) {
		StringBuffer out = new StringBuffer(crc(text));
		for (int i = 0; i < text.length(); i++) {
			out.append(Integer.toHexString(0x10000 | (text.charAt(i) ^ MASK)).substring(1));
		}
		return out.toString();
	}

	/** The plain text, or null when the text is malformed or its CRC doesn't match. */
	public static String decryptcrc(String encrypted) {
		if (encrypted == null || encrypted.length() < 8
				|| encrypted.length() % 4 != 0 || !encrypted.matches("[0-9a-f]*")) {
			return null;
		}
		StringBuffer text = new StringBuffer();
		for (int i = 8; i < encrypted.length(); i += 4) {
			text.append((char) (Integer.parseInt(encrypted.substring(i, i + 4), 16) ^ MASK));
		}
		return encrypted.startsWith(crc(text.toString())) ? text.toString() : null;
	}

	public static boolean checkEncrypted(String encrypted, String text) {
		return text != null && text.equals(decryptcrc(encrypted));
	}

	private static String crc(String text) {
		CRC32 crc = new CRC32();
		crc.update(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%08x", crc.getValue());
	}
}
