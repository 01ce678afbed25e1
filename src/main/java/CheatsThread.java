/**
 * Fills the screen's parallel title, phone and message arrays from the midlet's item list off the
 * UI thread, then hands the list to the main panel.
 */
final class CheatsThread extends Thread {

	private final CheatsForm cheatsForm;

	CheatsThread(CheatsForm cheatsForm) {
		this.cheatsForm = cheatsForm;
	}

	public final void run() {
        try {
            // The screen shares the midlet's vector rather than a copy, so size and elements are
            // read from that same object.
            this.cheatsForm.history = this.cheatsForm.midlet.items;
            int size = this.cheatsForm.history.size();
            // All three arrays share one size, so index i refers to the same item in each.
            this.cheatsForm.titles = new String[size];
            this.cheatsForm.phoneNumbers = new String[size];
            this.cheatsForm.messages = new String[size];

            for (int i = 0; i < size; ++i) {
                FeedItem item = (FeedItem) this.cheatsForm.history.elementAt(i);
                this.cheatsForm.titles[i] = item.getTitle();
                this.cheatsForm.phoneNumbers[i] = item.getPhone();
                this.cheatsForm.messages[i] = item.getMessage();
                this.cheatsForm.cheatList.add(item);
            }

            // The list joins the panel only once every entry is in; an exception midway leaves it
            // off.
            this.cheatsForm.headerPanel.addComponent(this.cheatsForm.cheatList);
        } catch (Exception e) {
            // Any exception, including a failed cast, is reported as a connection problem.
            AlertDialog.show("Error", "App couldn't connect to internet.\n\nCheck your connection and try again", "OK", null);
        }
    }
}
