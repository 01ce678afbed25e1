import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs the stand-in server and the MIDlet headless in the test JVM, once for all tests, and drives
 * the MIDlet as a user does: keys, taps and soft keys.
 */
final class AppHost {
	/** The port that Candycc.jad names for the feed and the ads. */
	static final int PORT = 8765;
	static HttpServer server;
	static Path outbox;
	private static Candycc midlet;

	/** Starts the app, skips the ad it opens with, and returns the MIDlet on its home menu. */
	static synchronized Candycc start() throws Exception {
		// Only the first call launches; the MIDlet, emulator and server are then shared by every
		// test.
		if (midlet == null) {
			outbox = Files.createTempFile("outbox", ".txt");
			// Set before launch; the tests read one line per sent message from this file.
			System.setProperty("sms.outbox", outbox.toString());
			server = StandInServer.start(PORT);
			Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "Candycc.jad", "Candycc" });
			waitFor(() -> current() instanceof AdCanvas && "Ads by inneractive".equals(current().getTitle()), "the ad");
			Thread.sleep(200);
			midlet = (Candycc) MIDletBridge.getCurrentMIDlet();
			press("Skip");
			waitFor(() -> current() instanceof HomeScreen, "the home menu");
		}
		return midlet;
	}

	static Displayable current() {
		// Null before the MIDlet has created its KeyMapper, so waitFor can poll from the start.
		return KeyMapper.getInstance() == null ? null : KeyMapper.getInstance().getDisplay().getCurrent();
	}

	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Shows a new home menu and returns it once it is on display. */
	static HomeScreen home() throws Exception {
		Candycc app = start();
		Displayable before = current();
		// Built through callSerially so it is serialised with key and paint events.
		KeyMapper.getInstance().getDisplay().callSerially(() -> new HomeScreen(app).show());
		// before is kept so the wait ends only on a new home menu, not the one already shown.
		waitFor(() -> current() instanceof HomeScreen && current() != before, "a new home menu");
		return (HomeScreen) current();
	}

	/** From a new home menu, opens category n (0 to 3) with DOWN and FIRE. */
	static AppForm open(int category, Class<?> screen) throws Exception {
		home();
		// Category 0 needs no DOWN; each DOWN moves one button further.
		for (int i = 0; i < category; i++) {
			key(AppForm.DOWN);
		}
		key(AppForm.FIRE);
		waitFor(() -> screen.isInstance(current()), screen.getName());
		return (AppForm) current();
	}

	static void key(int gameAction) {
		int code = KeyMapper.getInstance().getKeyCode(gameAction);
		// Queued with callSerially so keys arrive in order with other UI events.
		KeyMapper.getInstance().getDisplay().callSerially(() -> access().keyPressed(code));
	}

	static Command command(String label) {
		Vector commands = access().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label)) {
				return command;
			}
		}
		// Null when the current screen has no command with this label.
		return null;
	}

	/** Presses the soft key of the current screen's command, as the window does. */
	static void press(String label) {
		access().commandAction(command(label), current());
	}

	/** The parts of a screen, in drawing order. */
	static Vector parts(AppForm screen) {
		Vector parts = new Vector();
		screen.content.collect(parts);
		return parts;
	}

	static <T> T part(AppForm screen, Class<T> type, int index) {
		Vector parts = parts(screen);
		for (int i = 0; i < parts.size(); i++) {
			// index counts only parts of the given type, in drawing order; null when there are
			// fewer.
			if (type.isInstance(parts.elementAt(i)) && index-- == 0) {
				return type.cast(parts.elementAt(i));
			}
		}
		return null;
	}

	static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
		// Polls every 20 ms for up to 15 seconds; the failure names the screen on display.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; on display: " + current());
			}
			Thread.sleep(20);
		}
	}
}
