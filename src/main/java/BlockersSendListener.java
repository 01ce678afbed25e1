import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends the screen's message body as a text SMS to the number typed in the recipient field.
 */
final class BlockersSendListener implements ActionHandler {

	private final SettingsScreen settingsScreen;

	BlockersSendListener(SettingsScreen settingsScreen) {
		this.settingsScreen = settingsScreen;
	}

	public final void handleAction(ActionEvent event) {
        // Both fields are read when the action arrives, so the send uses their current text.
        String phoneNumber = SettingsScreen.getRecipientChoice(this.settingsScreen).getText();
        // The body passes through clean twice before sending.
        String messageText = TextUtil.clean(TextUtil.clean(SettingsScreen.getMessageInput(this.settingsScreen).getText()));
        // An empty number stops here with a four-second alert and no connection is opened.
        if (phoneNumber.equals("")) {
            new AlertDialog();
            // Type 0 makes this an error alert.
            AlertDialog.show("", "Enter Phone Number!!", 0, null, null, null, 4000L);
        } else {
            try {
                // The number is appended as typed; the same address is also set on the message.
                this.settingsScreen.connection = (MessageConnection) Connector.open("sms://" + phoneNumber);
            } catch (Exception e) {
                // Open errors are ignored here so that the send step below shows the single
                // failure alert.
                ;
            }

            // A failed open leaves the connection unset; the send below then reports the failure.
            try {
                TextMessage message = (TextMessage) this.settingsScreen.connection.newMessage("text");
                message.setAddress("sms://" + phoneNumber);
                message.setPayloadText(messageText);
                this.settingsScreen.connection.send(message);
                new AlertDialog("Info");
                // Success and failure alerts close themselves after two and three seconds.
                AlertDialog.show("Info", " Message Sent", 1, null, null, null, 2000L);
            } catch (Exception e) {
                SettingsScreen.setAlert(this.settingsScreen, new AlertDialog());
                AlertDialog.show("", "Unable to send Message", 0, null, null, null, 3000L);
            }
            // Sent or not, the connection is released before the next send opens another.
            try {
                this.settingsScreen.connection.close();
            } catch (Exception e) {
                ;
            }
        }
    }
}
