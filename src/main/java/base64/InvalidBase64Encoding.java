/*
 * Checked IOException subtype that Base64.decode(String) rethrows by its own type.
 */
package base64;

import java.io.IOException;

public final class InvalidBase64Encoding extends IOException {
	public InvalidBase64Encoding(String msg) {
		super(msg);
	}
	
	public InvalidBase64Encoding() {}
}
