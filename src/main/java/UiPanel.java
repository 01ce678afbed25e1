import java.util.Vector;

/**
 * A part that holds other parts and places them by its layout (down the panel by default).
 */
public class UiPanel extends UiComponent {
	UiLayout layout;
	final Vector parts = new Vector();

	public UiPanel() {
		this(new AxisLayout(2));
	}

	public UiPanel(UiLayout layout) {
		this.layout = layout;
	}

	public void addComponent(UiComponent part) {
		// The parent link lets the part find its screen for repaints.
		part.parent = this;
		parts.addElement(part);
		repaint();
	}

	int naturalHeight(int width) {
		// Measures only: height 0 is passed and no bounds are set.
		return layout.place(this, 0, 0, width, 0, false);
	}

	void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Children get bounds in the same coordinates as the panel, not relative to it.
		layout.place(this, x, y, width, height, true);
	}

	void collect(Vector all) {
		super.collect(all);
		for (int i = 0; i < parts.size(); i++) {
			((UiComponent) parts.elementAt(i)).collect(all);
		}
	}
}
