/*
 * Adapts MD5 hex digests to DefaultEncryption; matches re-hashes text and compares the strings
 * exactly.
 */
package md5;

import utils.DefaultEncryption;

public class MD5Encryption extends DefaultEncryption{

	@Override
	public String crypt(String text) {
		return MD5.crypt(text);
	}
	
	@Override
	public boolean matches(String encrypted, String text) {
		return  crypt(text).equals(encrypted);  
	}
}
