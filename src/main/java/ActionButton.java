/**
 * Adds nothing to PushButton; it is built and behaves just like one.
 */
public class ActionButton extends PushButton {
	public ActionButton(String text) {
		super(text);
	}
}
