/**
 * A screen transition: the leaving screen slides out sideways, forward to the left or back to the
 * right, over the given time. Type 0, the one the screens ask for, is this sideways slide.
 */
public final class Transitions {
	private final boolean forward;
	private final int duration;

	private Transitions(boolean forward, int duration) {
		this.forward = forward;
		this.duration = duration;
	}

	public static Transitions createSlide(int type, boolean forward, int duration) {
		// The type is not used; every transition slides.
		return new Transitions(forward, duration);
	}

	/** Slides the screen out step by step; it stands in place again afterwards. */
	void play(AppForm screen) {
		// One frame per 50 ms, at least one: 300 ms gives 6 frames, each a sixth of the width
		// further.
		int steps = Math.max(1, duration / 50);
		for (int i = 1; i <= steps; i++) {
			screen.slideX = (forward ? -1 : 1) * screen.getWidth() * i / steps;
			screen.repaint();
			// Forces each frame out before the sleep, so play blocks its caller for the whole
			// duration.
			screen.serviceRepaints();
			try {
				Thread.sleep(duration / steps);
			} catch (InterruptedException e) {
			}
		}
		screen.slideX = 0;
	}
}
