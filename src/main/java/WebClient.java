/**
 * What HTTP requests share: the session cookie the server last set, and the user for Basic
 * authentication (none while the name is empty).
 */
class WebClient {
	/**
	 * Static, so every request shares one cookie; it starts as null.
	 */
	static String cookie;
	static String username = "";
	static String password = "";
}
