import javax.microedition.lcdui.Command;

/**
 * A command or a button press: its source, and the command where the source is one.
 */
public final class ActionEvent {
	private final Object source;

	/**
	 * Package-private, so events are only created by classes in this package.
	 */
	ActionEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}

	/**
	 * Null whenever the source is not a Command.
	 */
	public Command getCommand() {
		return source instanceof Command ? (Command) source : null;
	}
}
