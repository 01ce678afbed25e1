public interface NamedHandler {
	/**
	 * fireNamedEvent passes the same name and payload to each handler in turn.
	 */
	void handleEvent(String name, Payload payload);
}
