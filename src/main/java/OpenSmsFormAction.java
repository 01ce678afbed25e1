/**
 * Handles an action by hiding the home screen and showing a newly built SmsFormScreen, so each
 * action gets a fresh form.
 */
final class OpenSmsFormAction implements ActionHandler {

	    private final HomeScreen menu;
	    private final Candycc midlet;
		
		OpenSmsFormAction(HomeScreen menu, Candycc midlet) {
			this.menu = menu;
			this.midlet = midlet;
		}

	    public final void handleAction(ActionEvent event) {
	        this.menu.hide();
	        SmsFormScreen smsFormScreen = new SmsFormScreen(this.midlet);
	        smsFormScreen.show();
	    }
   }
