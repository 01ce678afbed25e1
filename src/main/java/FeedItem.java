/**
 * One entry of the feed; a list shows its title.
 */
final class FeedItem {
	private final String title;
	private final String phone;
	private final String message;

	FeedItem(String title, String phone, String message) {
		this.title = title;
		this.phone = phone;
		this.message = message;
	}

	String getTitle() {
		return title;
	}

	String getPhone() {
		return phone;
	}

	/**
	 * Holds the rest of the feed line after the second bar, so it may contain bars.
	 */
	String getMessage() {
		return message;
	}

	public String toString() {
		return title;
	}
}
