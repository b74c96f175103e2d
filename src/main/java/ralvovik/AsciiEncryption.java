/*
 * Hands crypt and decrypt to EncryptDecrypt, and checks a candidate by decrypting the stored value
 * and comparing it with text. Failures never propagate: decrypt prints a message and returns null,
 * and matches returns false for null arguments, a null decryption or any exception.
 */
package ralvovik;

import com.elitecore.key.EncryptDecrypt;

import utils.DecryptionNotSupportedException;
import utils.DefaultEncryption;

public class AsciiEncryption extends DefaultEncryption {

	@Override
	public String crypt(String text) {
		return EncryptDecrypt.encrypt(text);
	}	

	@Override
	public boolean matches(String encrypted,String text) {
		boolean  authenticated = false;
		if (encrypted != null && text != null) {
			try {
				String decrypted = decrypt(encrypted);
				if (decrypted != null) {
					authenticated = decrypted.equals(text);
				}
			} catch (Exception e) {
				System.out.println("Error while authentication");
			}
		}
		return authenticated;
	}

	@Override
	public String decrypt(String text) throws DecryptionNotSupportedException {
		String decrypt = null;
		try {
			decrypt = EncryptDecrypt.decrypt(text);
		} catch (Exception e) {
			System.out.println("Error while decryption");
		}
		return decrypt;
	}
}
