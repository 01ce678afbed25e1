import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Text wrapped over several lines. UP and DOWN scroll text that is taller than the part; an
 * editable one opens a TextBox on FIRE or a tap and takes the text back on OK.
 */
public class TextBlock extends UiComponent implements CommandListener {
	private String text = "";
	private final int rows;
	private boolean editable = true;
	private int firstLine;
	/**
	 * Passed to the editor TextBox as its input constraint.
	 */
	int constraint = TextField.ANY;
	private TextBox editor;

	public TextBlock() {
		this(0, 0);
	}

	public TextBlock(int rows, int columns) {
		this.rows = rows;
	}

	public void setText(String text) {
		this.text = text;
		// New text always starts scrolled to the top.
		firstLine = 0;
		repaint();
	}

	public String getText() {
		return text;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	private static int lineHeight() {
		return Font.getDefaultFont().getHeight();
	}

	/** The text broken at its line breaks and, between words, where a line is too wide. */
	private Vector lines(int width) {
		Font font = Font.getDefaultFont();
		Vector lines = new Vector();
		int start = 0;
		// Uses <= so empty text still gives one empty line, and a trailing line break gives one
		// more.
		while (start <= text.length()) {
			int lineEnd = text.indexOf('\n', start);
			if (lineEnd < 0) {
				lineEnd = text.length();
			}
			int end = lineEnd;
			// Shrinks to the last space that fits, else one character at a time; a single
			// character always stays, however wide. 4 is a 2-pixel margin on each side.
			while (end > start + 1 && font.substringWidth(text, start, end - start) > width - 4) {
				int space = text.lastIndexOf(' ', end - 1);
				end = space > start ? space : end - 1;
			}
			lines.addElement(text.substring(start, end));
			// Skips the line break or space the line broke at, so neither starts the next line.
			start = end == lineEnd ? end + 1 : (text.charAt(end) == ' ' ? end + 1 : end);
		}
		return lines;
	}

	int naturalHeight(int width) {
		// Fixed rows override the text's own line count; 4 is the top and bottom margin.
		return (rows > 0 ? rows : lines(width).size()) * lineHeight() + 4;
	}

	boolean isFocusable() {
		return true;
	}

	boolean scrolls(int gameAction) {
		if (gameAction == Canvas.UP) {
			return firstLine > 0;
		}
		// DOWN scrolls while lines remain below those that fit: height 40 with 12-pixel lines
		// shows 3.
		return gameAction == Canvas.DOWN && firstLine + (height - 4) / lineHeight() < lines(width).size();
	}

	public void keyPressed(int keyCode) {
		int action = KeyMapper.getInstance().getGameAction(keyCode);
		if (action == Canvas.FIRE && editable) {
			pointerPressed(0, 0);
		} else if (scrolls(action)) {
			firstLine += action == Canvas.UP ? -1 : 1;
		}
	}

	public void pointerPressed(int x, int y) {
		if (editable) {
			// At least 1000 characters, or the current length if longer, so the text always fits
			// the editor.
			editor = new TextBox(null, text, Math.max(1000, text.length()), constraint);
			editor.addCommand(new Command("OK", Command.OK, 1));
			editor.addCommand(new Command("Cancel", Command.CANCEL, 1));
			editor.setCommandListener(this);
			KeyMapper.getInstance().getDisplay().setCurrent(editor);
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command.getCommandType() == Command.OK) {
			setText(editor.getString());
		}
		// Cancel keeps the old text; either way the part's own screen comes back.
		KeyMapper.getInstance().getDisplay().setCurrent(getForm());
	}

	void paint(Graphics g) {
		if (editable) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, width, height);
			g.setColor(0x888888);
			g.drawRect(0, 0, width - 1, height - 1);
		}
		g.setColor(0x000000);
		Vector lines = lines(width);
		// Stops at the first line that would start below the bottom; the last line drawn may be
		// cut off.
		for (int i = firstLine; i < lines.size() && (i - firstLine) * lineHeight() < height; i++) {
			g.drawString((String) lines.elementAt(i), 2, 2 + (i - firstLine) * lineHeight(), Graphics.LEFT | Graphics.TOP);
		}
	}
}
