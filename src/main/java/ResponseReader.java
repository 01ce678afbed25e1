import java.io.DataInputStream;
import java.io.InputStream;

/**
 * The body of an HTTP response.
 */
final class ResponseReader extends DataInputStream {
	ResponseReader(InputStream in) {
		super(in);
	}

	/**
	 * Reports to standard error with an "HTTP: " prefix; nothing is thrown.
	 */
	static void logError(String message) {
		System.err.println("HTTP: " + message);
	}
}
