final class MainMenuList extends GameCanvasBase {

	private final CheatsForm cheatsForm;

	MainMenuList(CheatsForm cheatsForm) {
		this.cheatsForm = cheatsForm;
	}

	/**
	 * The base class handles the key first, so the selected index read below reflects that
	 * handling.
	 */
	public final void keyPressed(int keyCode) {
        super.keyPressed(keyCode);
        int gameAction;
        // Game action 8 selects the focused entry.
        if ((gameAction = KeyMapper.getInstance().getGameAction(keyCode)) == 8) {
            this.cheatsForm.showCheat(this.getSelectedIndex());
        }

    }

    public final void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // Any tap selects whatever index is current after the base class processed the pointer.
        this.cheatsForm.showCheat(this.getSelectedIndex());
    }
}
