/**
 * Hides the menu, then shows a new cheats form built for the same midlet.
 */
final class OpenCheatsFormAction implements ActionHandler {

    private final HomeScreen menu;
    private final Candycc midlet;

	OpenCheatsFormAction(HomeScreen menu, Candycc midlet) {
		this.menu = menu;
		this.midlet = midlet;
	}

    public final void handleAction(ActionEvent event) {
    	this.menu.hide();
    	// A fresh form is built on each press, so nothing carries over from an earlier visit.
    	CheatsForm cheatsForm = new CheatsForm(this.midlet);
    	cheatsForm.show();
    }
}
