import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * A message over the current screen: an lcdui Alert, closed by its command or after its timeout.
 * It is put up on the event thread, after the screen change that the caller may be making.
 */
public class AlertDialog extends Alert implements CommandListener, Runnable {
	private Displayable below;

	public AlertDialog() {
		super(null);
	}

	public AlertDialog(String title) {
		super(title);
	}

	public static void show(String title, String text, String okText, String cancelText) {
		show(title, text, 0, null, okText, cancelText, 0);
	}

	/** Type 1 is information, others an error; a timeout of 0 waits for the OK command. */
	public static void show(String title, String text, int type, Image icon, String okText, String cancelText,
			long timeout) {
		AlertDialog alert = new AlertDialog(title);
		alert.setString(text);
		alert.setImage(icon);
		alert.setType(type == 1 ? AlertType.INFO : AlertType.ERROR);
		alert.setTimeout(timeout > 0 ? (int) timeout : Alert.FOREVER);
		if (okText != null) {
			alert.addCommand(new Command(okText, Command.OK, 1));
			alert.setCommandListener(alert);
		}
		KeyMapper.getInstance().getDisplay().callSerially(alert);
	}

	public void run() {
		below = KeyMapper.getInstance().getDisplay().getCurrent();
		KeyMapper.getInstance().getDisplay().setCurrent(this, below);
	}

	public void commandAction(Command command, Displayable displayable) {
		KeyMapper.getInstance().getDisplay().setCurrent(below);
	}
}
