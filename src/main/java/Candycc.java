import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: loads the feed that its JAD names, shows the home menu, then the full-screen ad.
 */
public class Candycc extends MIDlet implements Runnable {
	/** The feed's entries, or null when the feed could not be loaded. */
	Vector items;

	protected void startApp() {
		// A second startApp, as after a pause, finds the toolkit set up and keeps the current
		// screens and feed.
		if (KeyMapper.getInstance() != null) {
			return;
		}
		// The feed loads before any screen exists, so the loaders find items already set or null.
		items = loadFeed(getAppProperty("Feed-URL"));
		KeyMapper.init(this);
		new HomeScreen(this).show();
		KeyMapper.getInstance().getDisplay().callSerially(this);
	}

	/**
	 * Runs on the event thread once the menu is on display, so that the ad's Skip returns to it;
	 * the ad loads on a thread of its own while the event thread paints its loading bar.
	 */
	public void run() {
		new Thread() {
			public void run() {
				AdCanvas.startAds(Candycc.this);
			}
		}.start();
	}

	/** Reads the feed, one entry a line as title|phone|message; null when it can't be had. */
	static Vector loadFeed(String url) {
		try {
			String body = new HttpFetcher().fetch(url, null);
			Vector entries = new Vector();
			int start = 0;
			while (start < body.length()) {
				int end = body.indexOf('\n', start);
				end = end < 0 ? body.length() : end;
				String line = body.substring(start, end).trim();
				int first = line.indexOf('|');
				int second = line.indexOf('|', first + 1);
				// A line needs a non-empty title and two bars, or it is skipped. The message keeps
				// any later bars: "a|1|b|c" gives message "b|c".
				if (first > 0 && second > first) {
					entries.addElement(new FeedItem(line.substring(0, first), line.substring(first + 1, second),
							line.substring(second + 1)));
				}
				start = end + 1;
			}
			return entries;
		} catch (Exception e) {
			return null;
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
