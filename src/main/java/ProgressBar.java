import java.util.Timer;

import javax.microedition.lcdui.Graphics;

/**
 * AdCanvas's loading bar: a track that fills by a step each period and starts again when full.
 */
final class ProgressBar {
	Timer timer;
	final int period;
	private final int width;
	private final int height;
	private final int step;
	private final int colour;
	private int filled;

	ProgressBar(int width, int height, int step, int period, int colour) {
		this.width = width;
		this.height = height;
		this.step = step;
		this.period = period;
		this.colour = colour;
	}

	void advance() {
		// Wraps instead of stopping: width 100 and step 30 fill 30, 60, 90, then 20.
		filled = (filled + step) % width;
	}

	/**
	 * Draws at the origin, so the caller translates to place the bar.
	 */
	void paint(Graphics g) {
		g.setColor(colour);
		g.drawRect(0, 0, width - 1, height - 1);
		g.fillRect(0, 0, filled, height);
	}
}
