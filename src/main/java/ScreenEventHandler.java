final class ScreenEventHandler extends GameCanvasBase {

	private final SmsFormScreen smsFormScreen;

	ScreenEventHandler(SmsFormScreen smsFormScreen) {
		this.smsFormScreen = smsFormScreen;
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
            this.smsFormScreen.showDetail(this.getSelectedIndex());
        }

    }

    public final void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // Any tap selects whatever index is current after the base class processed the pointer.
        this.smsFormScreen.showDetail(this.getSelectedIndex());
    }
}
