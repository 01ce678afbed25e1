import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A part of a screen: its bounds in the screen's content, its preferred size (-1 for the size the
 * layout or the part's own content gives) and its style. Parts sit in panels; the root panel
 * belongs to an AppForm.
 */
public class UiComponent {
	UiComponent parent;
	AppForm form;
	String region;
	int x;
	int y;
	int width;
	int height;
	int preferredWidth = -1;
	int preferredHeight = -1;
	boolean centred;
	/**
	 * Each part has its own style, starting with no background.
	 */
	private final UiStyle style = new UiStyle(-1);

	public void setPreferredWidth(int preferredWidth) {
		this.preferredWidth = preferredWidth;
		repaint();
	}

	public void setPreferredHeight(int preferredHeight) {
		this.preferredHeight = preferredHeight;
		repaint();
	}

	public UiStyle getStyle() {
		return style;
	}

	int heightFor(int width) {
		// A preferred height of 0 or more overrides the content's height.
		return preferredHeight >= 0 ? preferredHeight : naturalHeight(width);
	}

	/** The height the part's content needs at this width. */
	int naturalHeight(int width) {
		return 0;
	}

	void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Adds this part, and any parts inside it, in drawing order. */
	void collect(Vector parts) {
		parts.addElement(this);
	}

	boolean isFocusable() {
		return false;
	}

	/** Whether UP or DOWN moves something inside the part rather than the focus. */
	boolean scrolls(int gameAction) {
		return false;
	}

	public void keyPressed(int keyCode) {
	}

	/** A tap at x, y inside the part. */
	public void pointerPressed(int x, int y) {
	}

	/** Paints the content, at the part's own origin, over its background. */
	void paint(Graphics g) {
	}

	AppForm getForm() {
		UiComponent part = this;
		// Only the root panel holds the form; a part not yet on a screen gives null.
		while (part.parent != null) {
			part = part.parent;
		}
		return part.form;
	}

	void repaint() {
		AppForm screen = getForm();
		// A part not yet on a screen changes without repainting anything.
		if (screen != null) {
			screen.repaint();
		}
	}
}
