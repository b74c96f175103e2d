/*
 * Runs each encryption through a shared crypt-and-match check, then checks its decrypt:
 * MD5Encryption refuses, AsciiEncryption reverses and returns null for a foreign text, and
 * ValtaTraEncryption reverses and rejects an altered text.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import md5.MD5;
import md5.MD5Encryption;
import ralvovik.AsciiEncryption;
import valtatra.ValtaTraEncryption;

import org.junit.Test;

public class DefaultEncryptionTest {
	/**
	 * Asserts that the crypted form differs from the text and from a one-letter change, matches
	 * its own text only, and returns it for later checks.
	 */
	private static String cryptsAndMatches(DefaultEncryption encryption) {
		String crypted = encryption.crypt("s3cret");
		assertNotEquals("s3cret", crypted);
		assertNotEquals(crypted, encryption.crypt("s3cres"));
		assertTrue(encryption.matches(crypted, "s3cret"));
		assertFalse(encryption.matches(crypted, "s3cres"));
		return crypted;
	}

	@Test
	public void md5CannotBeDecrypted() {
		MD5Encryption encryption = new MD5Encryption();
		// The crypted form is the MD5 hex digest itself.
		assertEquals(MD5.crypt("s3cret"), cryptsAndMatches(encryption));
		try {
			encryption.decrypt(encryption.crypt("s3cret"));
			fail("decrypted a digest");
		} catch (DecryptionNotSupportedException expected) {
		}
	}

	@Test
	public void asciiDecryptsAndRefusesAForeignText() throws Exception {
		AsciiEncryption encryption = new AsciiEncryption();
		assertEquals("s3cret", encryption.decrypt(cryptsAndMatches(encryption)));
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Standard output is captured because a failed decrypt prints its error there, which is
		// checked afterward.
		System.setOut(new PrintStream(printed, true));
		try {
			assertNull(encryption.decrypt("not encrypted"));
			assertFalse(encryption.matches("not encrypted", "not encrypted"));
		} finally {
			System.setOut(stdout);
		}
		assertTrue(printed.toString().startsWith("Error while decryption"));
	}

	@Test
	public void valtaTraDecryptsAndRefusesATamperedText() throws Exception {
		ValtaTraEncryption encryption = new ValtaTraEncryption();
		String crypted = cryptsAndMatches(encryption);
		assertEquals("s3cret", encryption.decrypt(crypted));
		char last = crypted.charAt(crypted.length() - 1);
		// Changes only the last character, to '1' if it was '0' and to '0' otherwise, so the text
		// is sure to differ.
		String tampered = crypted.substring(0, crypted.length() - 1) + (last == '0' ? '1' : '0');
		assertFalse(encryption.matches(tampered, "s3cret"));
	}
}
