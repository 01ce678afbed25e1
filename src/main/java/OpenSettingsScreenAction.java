/**
 * Handles an action by hiding the home screen, then building and showing a fresh SettingsScreen
 * each time.
 */
final class OpenSettingsScreenAction implements ActionHandler {

    private final HomeScreen menu;
    private final Candycc midlet;
	
	OpenSettingsScreenAction(HomeScreen menu, Candycc midlet) {
		this.menu = menu;
		this.midlet = midlet;	
	}

    public final void handleAction(ActionEvent event) {
    	this.menu.hide();
    	SettingsScreen settingsScreen = new SettingsScreen(this.midlet);
    	settingsScreen.show();
    }
}
