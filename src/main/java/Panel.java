/**
 * Adds nothing to UiPanel; the layout constructor passes the layout straight through.
 */
public class Panel extends UiPanel {
	public Panel() {
	}

	public Panel(UiLayout layout) {
		super(layout);
	}
}
