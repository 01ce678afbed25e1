public interface Slider {
	/**
	 * Receives a new value together with the maximum it is measured against.
	 */
	void valueChanged(int value, int maximum);
}
