import java.io.IOException;

/**
 * Takes an HTTP response's body as it arrives.
 */
interface ResponseListener {
	/**
	 * Reading the body may throw; the exception passes on to the caller.
	 */
	void onResponse(ResponseReader reader) throws IOException;
}
