/**
 * Base64, as Basic authentication sends the user and password.
 */
final class Base64Encoder {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	String encode(byte[] data) {
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < data.length; i += 3) {
			int bits = (data[i] & 0xff) << 16;
			if (i + 1 < data.length) {
				bits |= (data[i + 1] & 0xff) << 8;
			}
			if (i + 2 < data.length) {
				bits |= data[i + 2] & 0xff;
			}
			for (int k = 0; k < 4; k++) {
				// Padding: one trailing byte yields two characters and "==", and two bytes yield
				// three characters and "=".
				out.append(i + k - 1 < data.length ? ALPHABET.charAt((bits >> (18 - 6 * k)) & 63) : '=');
			}
		}
		return out.toString();
	}
}
