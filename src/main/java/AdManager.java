import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Fetches one ad for AdCanvas: asks the ad server that the JAD names (IA-X-URL) for the ad's link
 * and image, decodes the GIF image, and puts its first frame in AdCanvas's list. Status 4: the JAD
 * has no IA-X-appID; 0: the ad is in; otherwise what setFailure recorded.
 */
final class AdManager implements ResponseListener {
	GifDecoder decoder;
	private final MIDlet midlet;
	private final int width;
	private final int height;
	private final String appId;
	/**
	 * -1 until a load completes or fails, and 4 from the start when the JAD has no app id.
	 */
	private int status = -1;
	private int state;
	private boolean forceReload;
	private String link;
	private Image image;

	AdManager(MIDlet midlet, int width, int height) {
		this.midlet = midlet;
		this.width = width;
		this.height = height;
		appId = midlet.getAppProperty("IA-X-appID");
		if (appId == null || appId.length() == 0) {
			status = 4;
		}
	}

	int getStatus() {
		return status;
	}

	/**
	 * Each call starts its own thread and returns at once.
	 */
	void requestLoad(boolean forceReload) {
		new AdLoadThread(this, forceReload).start();
	}

	static void setState(AdManager manager, int state) {
		manager.state = state;
	}

	static void setForceReload(AdManager manager, boolean forceReload) {
		manager.forceReload = forceReload;
	}

	static void setFailure(AdManager manager, int status) {
		manager.status = status;
	}

	String getLink() {
		return link;
	}

	Image getImage() {
		return image;
	}

	void showFrame(Image frame) {
		image = frame;
	}

	/** Brings the ad in, then wakes the caller waiting in AdCanvas. */
	void fetchAd() throws IOException {
		// The reply's first line is the ad's link and the rest is the image URL.
		String reply = new HttpFetcher().fetch(midlet.getAppProperty("IA-X-URL") + "?app=" + appId + "&state=" + state
				+ "&reload=" + forceReload + "&size=" + width + "x" + height, null);
		int lineEnd = reply.indexOf('\n');
		link = reply.substring(0, lineEnd).trim();
		// onResponse runs within this fetch, so decoder and image are set before they are read
		// below.
		new HttpFetcher().fetch(reply.substring(lineEnd + 1).trim(), this);
		AdCanvas.getInstance().adList.addElement(image);
		// The splash animates only when the GIF has more than one frame. Animating also needs a
		// forced reload.
		AdCanvas.splashActive = decoder.getFrameCount() > 1;
		AdCanvas.animating = forceReload && AdCanvas.splashActive;
		status = 0;
		// Waking comes last, so the waiter finds the list, the flags and the status already set.
		AdCanvas.notifyLock();
	}

	public void onResponse(ResponseReader reader) throws IOException {
		decoder = new GifDecoder();
		// Any nonzero result from read counts as not a GIF.
		if (decoder.read(reader) != 0) {
			throw new IOException("The ad image is not a GIF");
		}
		image = decoder.getFirstFrame();
	}
}
