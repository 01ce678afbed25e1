import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class SmsSendAction implements ActionHandler {

	private final CheatsForm cheatsForm;

	SmsSendAction(CheatsForm cheatsForm) {
		this.cheatsForm = cheatsForm;
	}

	public final void handleAction(ActionEvent event) {
        String phoneNumber = CheatsForm.getRecipientField(this.cheatsForm).getText();
        // The body passes through clean twice before sending.
        String messageText =  TextUtil.clean(TextUtil.clean(CheatsForm.getMessageBody(cheatsForm).getText()));
        // Only the exact empty string is rejected, so a number made only of spaces still goes on
        // to open a connection.
        if (phoneNumber.equals("")) {
            new AlertDialog();
            AlertDialog.show("", "Enter Phone Number!!", 0, null, null, null, 4000L);
        } else {
            try {
                this.cheatsForm.connection = (MessageConnection) Connector.open("sms://" + phoneNumber);
            } catch (Exception e) {
                ;
            }

            // A failed open leaves the connection unset; the send below then reports the failure.
            try {
                TextMessage message = (TextMessage) this.cheatsForm.connection.newMessage("text");
                message.setAddress("sms://" + phoneNumber);
                message.setPayloadText(messageText);
                this.cheatsForm.connection.send(message);
                new AlertDialog("Info");
                AlertDialog.show("Info", " Message Sent", 1, null, null, null, 2000L);
            } catch (Exception e) {
                CheatsForm.setAlert(this.cheatsForm, new AlertDialog());
                AlertDialog.show("", "Unable to send Message", 0, null, null, null, 3000L);
            }
            // Sent or not, the connection is released before the next send opens another.
            try {
                this.cheatsForm.connection.close();
            } catch (Exception e) {
                ;
            }
        }
    }
}
