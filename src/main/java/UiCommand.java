import javax.microedition.lcdui.Command;

/**
 * A soft-key command of a screen.
 */
public class UiCommand extends Command {
	public UiCommand(String label) {
		// Every command gets the SCREEN type at priority 1.
		super(label, Command.SCREEN, 1);
	}
}
