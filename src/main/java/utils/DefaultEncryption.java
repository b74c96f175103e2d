/*
 * Subclasses crypt and check texts; decrypt fails with DecryptionNotSupportedException unless
 * overridden.
 */
package utils;

public abstract class DefaultEncryption {
	public abstract String crypt(String text);

	public abstract boolean matches(String encrypted, String text);

	public String decrypt(String text) throws DecryptionNotSupportedException {
		throw new DecryptionNotSupportedException();
	}
}
