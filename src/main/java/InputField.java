/**
 * One line of text typed with the constraints of an lcdui TextField (3 for a phone number).
 */
public class InputField extends TextBlock {
	public InputField() {
		super(1, 0);
	}

	/**
	 * Stored as given; nothing here checks it against TextField's constants.
	 */
	public void setConstraint(int constraint) {
		this.constraint = constraint;
	}
}
