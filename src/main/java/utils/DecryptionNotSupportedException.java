/*
 * Checked exception signalling that an encryption cannot recover the plain text.
 */
package utils;

public final class DecryptionNotSupportedException extends Exception {
	public DecryptionNotSupportedException() {}
}
