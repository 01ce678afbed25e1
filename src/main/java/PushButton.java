import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A label that fires an ActionEvent to its handlers on FIRE or a tap.
 */
public class PushButton extends TextLabel {
	/**
	 * Handlers run in the order they were added; the same handler added twice runs twice.
	 */
	private final Vector handlers = new Vector();

	public PushButton(String text) {
		super(text);
	}

	/** 4 centres the button in its place and its text in the button. */
	public void setAlignment(int alignment) {
		// Any value other than 4 turns centring off.
		centred = alignment == 4;
	}

	public void addActionHandler(ActionListener handler) {
		handlers.addElement(handler);
	}

	boolean isFocusable() {
		return true;
	}

	public void keyPressed(int keyCode) {
		if (KeyMapper.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
			// FIRE acts as a tap; the coordinates are not used.
			pointerPressed(0, 0);
		}
	}

	public void pointerPressed(int x, int y) {
		// The handlers are copied at the press, so the queued event goes to those registered at
		// that moment.
		ActionListener[] listeners = new ActionListener[handlers.size()];
		handlers.copyInto(listeners);
		EventQueue.post(listeners, new ActionEvent(this));
	}

	void paint(Graphics g) {
		g.setColor(0xDDDDEE);
		g.fillRoundRect(1, 1, width - 2, height - 2, 6, 6);
		g.setColor(0x666688);
		// The outline is one pixel narrower than the fill because drawRoundRect covers one pixel
		// more, so both end on the same edge.
		g.drawRoundRect(1, 1, width - 3, height - 3, 6, 6);
		super.paint(g);
	}
}
