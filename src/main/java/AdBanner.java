import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A banner ad: the first frame of the ad that AdCanvas.loadAds brings, centred in the part; nothing
 * when no ad came.
 */
public class AdBanner extends UiComponent {
	private final Candycc midlet;
	private Image image;

	public AdBanner(Candycc midlet) {
		this.midlet = midlet;
	}

	/**
	 * Only the first frame is kept, even when the ad has several. A null or empty list leaves the
	 * banner blank.
	 */
	public void init() {
		Vector ads = AdCanvas.loadAds(midlet);
		image = ads == null || ads.isEmpty() ? null : (Image) ads.elementAt(0);
		repaint();
	}

	/**
	 * Zero with no image, so a layout gives the banner no height.
	 */
	int naturalHeight(int width) {
		return image == null ? 0 : image.getHeight();
	}

	void paint(Graphics g) {
		if (image != null) {
			g.drawImage(image, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}
}
