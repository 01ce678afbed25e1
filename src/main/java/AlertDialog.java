import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

/**
 * A message over the current screen: an lcdui Alert, closed by its OK command or after its
 * timeout. It goes up on the event thread once the work running there is done, so that it covers
 * the screen that this work shows.
 */
public class AlertDialog extends Alert implements Runnable {
	public AlertDialog() {
		super(null);
	}

	public AlertDialog(String title) {
		super(title);
	}

	/**
	 * An error alert with no icon that waits for the OK command.
	 */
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
		// A timeout of zero or less means Alert.FOREVER.
		alert.setTimeout(timeout > 0 ? (int) timeout : Alert.FOREVER);
		KeyMapper.getInstance().getDisplay().callSerially(alert);
	}

	/**
	 * Reached only through callSerially, so it runs on the event thread.
	 */
	public void run() {
		KeyMapper.getInstance().getDisplay().setCurrent(this);
	}
}
