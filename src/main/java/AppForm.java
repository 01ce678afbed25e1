import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen: a Canvas with a title bar over a root panel of parts. One part has the focus; UP and
 * DOWN move it, FIRE goes to it and a tap to the part under it. The screen's commands are its soft
 * keys, delivered to its action handler as ActionEvents on the event thread.
 */
public class AppForm extends Canvas implements CommandListener {
	private final UiStyle style = new UiStyle(0xFFFFFF);
	final UiPanel content = new UiPanel();
	private boolean scrollable = true;
	private boolean cyclicFocus = true;
	private int scrollY;
	int slideX;
	private UiComponent focus;
	private ActionListener actionHandler;
	private Transitions transitionOut;

	public AppForm() {
		content.form = this;
		setCommandListener(this);
	}

	public AppForm(String title) {
		this();
		setTitle(title);
	}

	private int titleHeight() {
		// No title means no bar and a height of 0. Otherwise it is the font height plus 4: the
		// title sits 2 pixels down, leaving 2 below it.
		return getTitle() == null ? 0 : Font.getDefaultFont().getHeight() + 4;
	}

	/** The height below the title bar, where the parts are. */
	public int getContentHeight() {
		return getHeight() - titleHeight();
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void setCyclicFocus(boolean cyclicFocus) {
		this.cyclicFocus = cyclicFocus;
	}

	public UiStyle getStyle() {
		return style;
	}

	public void addComponent(UiComponent part) {
		content.addComponent(part);
	}

	public void setLayout(UiLayout layout) {
		content.layout = layout;
	}

	public void addToRegion(String region, UiComponent part) {
		part.region = region;
		content.addComponent(part);
	}

	public void setActionHandler(ActionListener actionHandler) {
		this.actionHandler = actionHandler;
	}

	public void setTransitionOut(Transitions transitionOut) {
		this.transitionOut = transitionOut;
	}

	/** Plays the out-transition of the screen on display, if it has one, then shows this one. */
	public void show() {
		// The outgoing screen's transition plays before this one becomes current.
		Displayable current = KeyMapper.getInstance().getDisplay().getCurrent();
		if (current instanceof AppForm && ((AppForm) current).transitionOut != null) {
			((AppForm) current).transitionOut.play((AppForm) current);
		}
		KeyMapper.getInstance().getDisplay().setCurrent(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (actionHandler != null) {
			// Handlers never run inside commandAction; the event waits its turn on the event
			// thread.
			EventQueue.post(new ActionListener[] { actionHandler }, new ActionEvent(command));
		}
	}

	/** Lays the parts out for the current size and returns them in drawing order. */
	private Vector layoutParts() {
		int view = getContentHeight();
		// With apply false this only measures. The panel is then made at least as tall as the
		// view.
		int needed = content.layout.place(content, 0, 0, getWidth(), view, false);
		content.setBounds(0, 0, getWidth(), Math.max(needed, view));
		Vector parts = new Vector();
		content.collect(parts);
		return parts;
	}

	/** The focusable parts; the focus goes to the first of them when it has none of them. */
	private Vector focusables(Vector parts) {
		Vector focusables = new Vector();
		for (int i = 0; i < parts.size(); i++) {
			if (((UiComponent) parts.elementAt(i)).isFocusable()) {
				focusables.addElement(parts.elementAt(i));
			}
		}
		// Focus falls back to the first focusable part when it is null, gone or no longer
		// focusable.
		if (!focusables.contains(focus)) {
			focus = focusables.isEmpty() ? null : (UiComponent) focusables.elementAt(0);
		}
		return focusables;
	}

	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		Vector focusables = focusables(layoutParts());
		if (focus == null) {
			// With no focusable part, every key is ignored.
			return;
		}
		// UP and DOWN move the focus only when the focused part does not use them to scroll
		// itself.
		if ((action == UP || action == DOWN) && !focus.scrolls(action)) {
			int next = focusables.indexOf(focus) + (action == UP ? -1 : 1);
			if (cyclicFocus) {
				// Wraps around, so UP from the first part gives -1, which becomes size - 1, the
				// last part.
				next = (next + focusables.size()) % focusables.size();
			}
			// Without wrapping, the clamp holds the focus at the first or last part.
			focus = (UiComponent) focusables.elementAt(Math.max(0, Math.min(focusables.size() - 1, next)));
		} else {
			focus.keyPressed(keyCode);
		}
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		// Turns screen y into content y, using the scroll offset from the last paint.
		int contentY = y - titleHeight() + scrollY;
		Vector parts = layoutParts();
		// Runs backwards, so the part drawn last, on top, takes the tap.
		for (int i = parts.size() - 1; i >= 0; i--) {
			UiComponent part = (UiComponent) parts.elementAt(i);
			if (part.isFocusable() && x >= part.x && x < part.x + part.width && contentY >= part.y
					&& contentY < part.y + part.height) {
				focus = part;
				part.pointerPressed(x - part.x, contentY - part.y);
				break;
			}
		}
		repaint();
	}

	protected void paint(Graphics g) {
		int width = getWidth();
		int top = titleHeight();
		int view = getHeight() - top;
		Vector parts = layoutParts();
		focusables(parts);
		scrollY = 0;
		if (scrollable && focus != null && focus.y + focus.height > view) {
			// Brings the focused part's bottom into view but never scrolls past its top. View 100
			// and a part at 150, 40 high, give min(150, 90) = 90.
			scrollY = Math.min(focus.y, focus.y + focus.height - view);
		}
		g.setColor(0);
		g.fillRect(0, 0, width, getHeight());
		// Puts the content origin below the title, shifted right by slideX and up by the scroll.
		g.translate(slideX, top - scrollY);
		g.setColor(style.bgColor);
		g.fillRect(0, scrollY, width, view);
		for (int i = 0; i < parts.size(); i++) {
			UiComponent part = (UiComponent) parts.elementAt(i);
			// The clip is reset to the view for each part, because clipRect only narrows it.
			g.setClip(0, scrollY, width, view);
			g.clipRect(part.x, part.y, part.width, part.height);
			// A negative background colour leaves the part unfilled.
			if (part.getStyle().bgColor >= 0) {
				g.setColor(part.getStyle().bgColor);
				g.fillRect(part.x, part.y, part.width, part.height);
			}
			g.translate(part.x, part.y);
			part.paint(g);
			g.translate(-part.x, -part.y);
			if (part == focus) {
				g.setColor(0x0000CC);
				g.drawRect(part.x, part.y, part.width - 1, part.height - 1);
			}
		}
		// Undoes only the vertical shift; slideX stays, so the title bar slides too.
		g.translate(0, scrollY - top);
		g.setClip(0, 0, width, top);
		g.setColor(0x333366);
		g.fillRect(0, 0, width, top);
		g.setColor(0xFFFFFF);
		if (getTitle() != null) {
			g.drawString(getTitle(), 2, 2, Graphics.LEFT | Graphics.TOP);
		}
		// Leaves the translation as paint received it.
		g.translate(-slideX, 0);
	}
}
