/**
 * Handles an action by hiding the home screen and showing a new CandyHomeScreen built from the
 * midlet.
 */
final class OpenDetailScreenAction implements ActionHandler {

    private final HomeScreen menu;
    private final Candycc midlet;
	
	OpenDetailScreenAction(HomeScreen menu, Candycc midlet) {
		this.menu = menu;
		this.midlet = midlet;		
	}
	
    public final void handleAction(ActionEvent event) {
    	this.menu.hide();
    	CandyHomeScreen detailScreen = new CandyHomeScreen(this.midlet);
        detailScreen.show();
    }
}
