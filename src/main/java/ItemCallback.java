/**
 * Adds nothing to UiCommand and is built from its label alone.
 */
public class ItemCallback extends UiCommand {
	public ItemCallback(String label) {
		super(label);
	}
}
