import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a row as one line of its value's text, cleaned of the feed's markup; the selected row in
 * white on blue.
 */
public class TextCellRenderer implements CellRenderer {
	public int getCellHeight() {
		// 6 leaves 3 pixels above and below the text.
		return Font.getDefaultFont().getHeight() + 6;
	}

	public void paintCell(Graphics g, Object value, int x, int y, int width, int height, boolean selected) {
		if (selected) {
			g.setColor(0x3366CC);
			g.fillRect(x, y, width, height);
		}
		g.setColor(selected ? 0xFFFFFF : 0x000000);
		// Cleaned twice so doubly escaped markup shows decoded.
		g.drawString(TextUtil.clean(TextUtil.clean(String.valueOf(value))), x + 4, y + 3, Graphics.LEFT | Graphics.TOP);
	}
}
