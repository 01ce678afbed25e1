public interface PointListener {
	/**
	 * firePointEvent gives each listener the same coordinates, in array order.
	 */
	void pointerEvent(int x, int y);
}
