public class TextArea extends TextBlock {
	public TextArea() {
	}

	/**
	 * Only rows takes effect; TextBlock ignores columns. Rows 0 lets the text set the height.
	 */
	public TextArea(int rows, int columns) {
		super(rows, columns);
	}
}
