/**
 * The look of a part or a screen: its background colour, or none (-1) for a part that lets the
 * screen show through.
 */
public class UiStyle {
	int bgColor;

	/**
	 * -1 means no background is drawn.
	 */
	UiStyle(int bgColor) {
		this.bgColor = bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
}
