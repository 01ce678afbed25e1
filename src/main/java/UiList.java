import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A list of rows drawn by its renderer, the item gap apart, with one row selected. UP and DOWN
 * move the selection, a tap selects the row under it.
 */
public class UiList extends UiComponent {
	private final Vector items = new Vector();
	private CellRenderer renderer = new TextCellRenderer();
	private int selected;
	private int itemGap = 2;
	private int fixedSelection;
	private int firstShown;

	public void add(Object item) {
		items.addElement(item);
		repaint();
	}

	public int getSelectedIndex() {
		return selected;
	}

	public void setItemGap(int itemGap) {
		this.itemGap = itemGap;
	}

	/** 0: the rows scroll only to keep the selection in view; else the selection is the top row. */
	public void setFixedSelection(int fixedSelection) {
		this.fixedSelection = fixedSelection;
	}

	public void setRenderer(CellRenderer renderer) {
		this.renderer = renderer;
	}

	private int rowHeight() {
		// Each row takes the cell height plus the gap; the cell is drawn at its own height,
		// leaving the gap empty.
		return renderer.getCellHeight() + itemGap;
	}

	int naturalHeight(int width) {
		return items.size() * rowHeight();
	}

	boolean isFocusable() {
		return true;
	}

	boolean scrolls(int gameAction) {
		// At the first or last row, UP or DOWN no longer scrolls, so the focus can move on.
		return gameAction == Canvas.UP ? selected > 0 : gameAction == Canvas.DOWN && selected < items.size() - 1;
	}

	public void keyPressed(int keyCode) {
		int action = KeyMapper.getInstance().getGameAction(keyCode);
		if (scrolls(action)) {
			selected += action == Canvas.UP ? -1 : 1;
			repaint();
		}
	}

	public void pointerPressed(int x, int y) {
		// Uses the rows as last painted; y is relative to the part.
		int row = firstShown + y / rowHeight();
		if (row < items.size()) {
			selected = row;
			repaint();
		}
	}

	void paint(Graphics g) {
		// At least one row, even in a part shorter than a row.
		int rows = Math.max(1, height / rowHeight());
		if (fixedSelection != 0) {
			firstShown = selected;
		} else if (selected < firstShown) {
			firstShown = selected;
		} else if (selected >= firstShown + rows) {
			firstShown = selected - rows + 1;
		}
		// One extra row is drawn so a partly visible row shows at the bottom.
		for (int i = firstShown; i < items.size() && i < firstShown + rows + 1; i++) {
			renderer.paintCell(g, items.elementAt(i), 0, (i - firstShown) * rowHeight(), width,
					renderer.getCellHeight(), i == selected);
		}
	}
}
