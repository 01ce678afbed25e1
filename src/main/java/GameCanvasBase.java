/**
 * Adds nothing to UiList; the screen lists extend it to act on FIRE and taps.
 */
public class GameCanvasBase extends UiList {
}
