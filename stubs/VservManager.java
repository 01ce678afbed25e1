// Stand-in for the end-of-session ad SDK: "shows" the end ad (prints it) and ends the MIDlet.
import java.util.Hashtable;
import javax.microedition.midlet.MIDlet;

public class VservManager {
	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtEnd() {
		System.out.println("VservManager: the end-of-session ad would show here");
		midlet.notifyDestroyed();
	}
}
