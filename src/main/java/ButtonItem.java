public class ButtonItem extends UiCommand {
	public ButtonItem(String label) {
		super(label);
	}
}
