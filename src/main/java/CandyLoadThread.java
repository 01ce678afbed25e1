/**
 * Fills the screen's parallel title, phone and message arrays from the midlet's item list off the
 * UI thread, then hands the list to the main panel.
 */
final class CandyLoadThread extends Thread {

	private final CandyHomeScreen candyHomeScreen;

	CandyLoadThread(CandyHomeScreen candyHomeScreen) {
		this.candyHomeScreen = candyHomeScreen;
	}

	public final void run() {
        try {
            // The screen shares the midlet's vector rather than a copy, so size and elements are
            // read from that same object.
            this.candyHomeScreen.entries = this.candyHomeScreen.app.items;
            int size = this.candyHomeScreen.entries.size();
            // All three arrays share one size, so index i refers to the same item in each.
            this.candyHomeScreen.names = new String[size];
            this.candyHomeScreen.phoneNumbers = new String[size];
            this.candyHomeScreen.messages = new String[size];

            for (int i = 0; i < size; ++i) {
                FeedItem item = (FeedItem) this.candyHomeScreen.entries.elementAt(i);
                this.candyHomeScreen.names[i] = item.getTitle();
                this.candyHomeScreen.phoneNumbers[i] = item.getPhone();
                this.candyHomeScreen.messages[i] = item.getMessage();
                this.candyHomeScreen.list.add(item);
            }

            // The list joins the panel only once every entry is in; an exception midway leaves it
            // off.
            this.candyHomeScreen.mainPanel.addComponent(this.candyHomeScreen.list);
        } catch (Exception e) {
            // Any exception, including a failed cast, is reported as a connection problem.
            AlertDialog.show("Error", "App couldn't connect to internet.\n\nCheck your connection and try again", "OK", null);
        }
    }
}
