import javax.microedition.lcdui.Graphics;

/**
 * Draws one row of a UiList.
 */
public interface CellRenderer {
	/**
	 * One height serves every row, since it takes no row or value.
	 */
	int getCellHeight();

	void paintCell(Graphics g, Object value, int x, int y, int width, int height, boolean selected);
}
