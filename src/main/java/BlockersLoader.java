/**
 * Fills the screen's parallel title, phone and message arrays from the midlet's item list off the
 * UI thread, then hands the list to the main panel.
 */
final class BlockersLoader extends Thread {

	private final SettingsScreen settingsScreen;

	BlockersLoader(SettingsScreen settingsScreen) {
		this.settingsScreen = settingsScreen;
	}

	public final void run() {
        try {
            // The screen shares the midlet's vector rather than a copy, so size and elements are
            // read from that same object.
            this.settingsScreen.items = this.settingsScreen.game.items;
            int size = this.settingsScreen.items.size();
            // All three arrays share one size, so index i refers to the same item in each.
            this.settingsScreen.titles = new String[size];
            this.settingsScreen.phoneNumbers = new String[size];
            this.settingsScreen.messages = new String[size];

            for (int i = 0; i < size; ++i) {
                FeedItem item = (FeedItem) this.settingsScreen.items.elementAt(i);
                this.settingsScreen.titles[i] = item.getTitle();
                this.settingsScreen.phoneNumbers[i] = item.getPhone();
                this.settingsScreen.messages[i] = item.getMessage();
                this.settingsScreen.list.add(item);
            }

            // The list joins the panel only once every entry is in; an exception midway leaves it
            // off.
            this.settingsScreen.mainPanel.addComponent(this.settingsScreen.list);
        } catch (Exception e) {
            // Any exception, including a failed cast, is reported as a connection problem.
            AlertDialog.show("Error", "App couldn't connect to internet.\n\nCheck your connection and try again", "OK", null);
        }
    }
}
