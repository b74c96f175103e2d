package com.elitecore.key;

/**
 * Stand-in for the outside library's EncryptDecrypt, which can't be had here:
 * a small reversible cipher on the characters' codes, four hex digits a character.
 */
public final class EncryptDecrypt {
	private EncryptDecrypt() {
	}

	public static String encrypt(String text) {
		StringBuffer out = new StringBuffer(text.length() * 4);
		for (int i = 0; i < text.length(); i++) {
			int code = (text.charAt(i) + 7 * (i + 1)) & 0xffff;
			out.append(Integer.toHexString(0x10000 | code).substring(1));
		}
		return out.toString();
	}

	public static String decrypt(String text) throws Exception {
		if (text.length() % 4 != 0 || !text.matches("[0-9a-f]*")) {
			throw new Exception("Not an encrypted text");
		}
		StringBuffer out = new StringBuffer(text.length() / 4);
		for (int i = 0; i < text.length(); i += 4) {
			int code = Integer.parseInt(text.substring(i, i + 4), 16);
			out.append((char) (code - 7 * (i / 4 + 1)));
		}
		return out.toString();
	}
}
