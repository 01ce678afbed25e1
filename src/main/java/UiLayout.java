/**
 * Places the parts of a panel inside the panel's bounds.
 */
abstract class UiLayout {
	/**
	 * Returns the height the parts take at this width; with apply, also sets their bounds.
	 */
	abstract int place(UiPanel panel, int x, int y, int width, int height, boolean apply);
}
