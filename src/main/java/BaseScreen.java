/**
 * Adds nothing to AppForm; the no-title constructor gives a screen with no title bar.
 */
public class BaseScreen extends AppForm {
	public BaseScreen() {
	}

	public BaseScreen(String title) {
		super(title);
	}
}
