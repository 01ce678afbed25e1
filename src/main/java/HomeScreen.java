/**
 * The home menu: a button for each category, opening its screen.
 */
public class HomeScreen extends AppForm {
	public HomeScreen(Candycc midlet) {
		super("Candy Tips");
		// Each action gets this menu and the midlet; the cheats action hides the menu before
		// showing its form.
		addButton("Special Candies", new OpenDetailScreenAction(this, midlet));
		addButton("Cheats", new OpenCheatsFormAction(this, midlet));
		addButton("Blockers and Obstacles", new OpenSettingsScreenAction(this, midlet));
		addButton("Boosters and Charms", new OpenSmsFormAction(this, midlet));
	}

	private void addButton(String label, ActionListener action) {
		PushButton button = new PushButton(label);
		button.setAlignment(4);
		button.addActionHandler(action);
		addComponent(button);
	}

	/** Takes the menu off the display while the next screen is built. */
	void hide() {
		KeyMapper.getInstance().getDisplay().setCurrent(null);
	}
}
