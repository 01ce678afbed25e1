/**
 * Fills the SMS form screen on a separate thread from the item vector the game already holds. Each
 * entry's title, phone and message go into three arrays at the entry's own index, the entry joins
 * the list, and the list is attached to the main panel last.
 */
final class DataLoadThread extends Thread {

	private final SmsFormScreen smsFormScreen;

	DataLoadThread(SmsFormScreen smsFormScreen) {
		this.smsFormScreen = smsFormScreen;
	}

	public final void run() {
        try {
            this.smsFormScreen.items = this.smsFormScreen.game.items;
            int size = this.smsFormScreen.items.size();
            this.smsFormScreen.titles = new String[size];
            this.smsFormScreen.phoneNumbers = new String[size];
            this.smsFormScreen.messages = new String[size];

            for (int i = 0; i < size; ++i) {
                FeedItem item = (FeedItem) this.smsFormScreen.items.elementAt(i);
                this.smsFormScreen.titles[i] = item.getTitle();
                this.smsFormScreen.phoneNumbers[i] = item.getPhone();
                this.smsFormScreen.messages[i] = item.getMessage();
                this.smsFormScreen.list.add(item);
            }

            this.smsFormScreen.mainPanel.addComponent(this.smsFormScreen.list);
        } catch (Exception e) {
            // Any exception, including a null item vector, skips attaching the list to the panel
            // and shows this alert instead.
            AlertDialog.show("Error", "App couldn't connect to internet.\n\nCheck your connection and try again", "OK", null);
        }
    }
}
