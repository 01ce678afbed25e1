import javax.microedition.lcdui.Image;

/**
 * One decoded frame of a GIF and how long it shows, in milliseconds.
 */
final class GifFrame {
	/**
	 * Both fields are final, so a frame never changes once decoded.
	 */
	final Image image;
	final int delay;

	GifFrame(Image image, int delay) {
		this.image = image;
		this.delay = delay;
	}
}
