/*
 * Passes crypt, matches and decrypt straight to the static EncryptCRC methods, so matching is left
 * entirely to checkEncrypted.
 */
package valtatra;

import eleclipse.util.EncryptCRC;

import utils.DecryptionNotSupportedException;
import utils.DefaultEncryption;

public class ValtaTraEncryption extends  DefaultEncryption {

	@Override
	public String crypt(String value) {
		return EncryptCRC.encryptcrc(value);
	}

	@Override
	public boolean matches(String encrypted, String text) {
		return EncryptCRC.checkEncrypted(encrypted, text);
	}
	
	@Override
	public String decrypt(String text) throws DecryptionNotSupportedException {
		return EncryptCRC.decryptcrc(text);
	}
}
