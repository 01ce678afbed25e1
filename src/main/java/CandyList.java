import javax.microedition.lcdui.Canvas;

/**
 * The loader adds entries in index order, so the index passed on picks the matching name, phone
 * and message.
 */
final class CandyList extends GameCanvasBase {

	private final CandyHomeScreen candyHomeScreen;

	CandyList(CandyHomeScreen candyHomeScreen) {
		this.candyHomeScreen = candyHomeScreen;
	}

	/**
	 * The base class handles the key first, so the selected index read below reflects that
	 * handling.
	 */
	public final void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        // FIRE selects the focused entry.
        if (KeyMapper.getInstance().getGameAction(keyCode) == Canvas.FIRE) {
            this.candyHomeScreen.openItem(this.getSelectedIndex());
        }

    }

    public final void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // Any tap selects whatever index is current after the base class processed the pointer.
        this.candyHomeScreen.openItem(this.getSelectedIndex());
    }
}
