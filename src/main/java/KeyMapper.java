import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet's display and its event thread, the one that delivers keys, taps and callSerially
 * work. It is a Canvas only to read the device's game actions; it is never shown.
 */
public final class KeyMapper extends Canvas {
	private static KeyMapper instance;
	private final Display display;
	private Thread eventThread;

	private KeyMapper(MIDlet midlet) {
		display = Display.getDisplay(midlet);
	}

	/** Sets the toolkit up for the MIDlet and learns which thread is the event thread. */
	static void init(MIDlet midlet) {
		final KeyMapper mapper = new KeyMapper(midlet);
		// Set before the callSerially, so getInstance works at once.
		instance = mapper;
		mapper.display.callSerially(new Runnable() {
			public void run() {
				// Until this runs, isEventThread returns false on every thread.
				mapper.eventThread = Thread.currentThread();
			}
		});
	}

	public static KeyMapper getInstance() {
		return instance;
	}

	public boolean isEventThread() {
		return Thread.currentThread() == eventThread;
	}

	Display getDisplay() {
		return display;
	}

	/**
	 * This canvas is never shown, so nothing is drawn.
	 */
	protected void paint(Graphics g) {
	}
}
