import java.util.TimerTask;

/**
 * Moves a ProgressBar on each time its timer fires.
 */
final class ProgressTask extends TimerTask {
	private final ProgressBar bar;

	ProgressTask(ProgressBar bar) {
		this.bar = bar;
	}

	public void run() {
		// Only moves the fill; nothing here repaints.
		bar.advance();
	}
}
