import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One line of text.
 */
public class TextLabel extends UiComponent {
	private final String text;

	public TextLabel(String text) {
		this.text = text;
	}

	int naturalHeight(int width) {
		// 4 leaves a 2-pixel margin above and below, matching the text drawn at y 2.
		return Font.getDefaultFont().getHeight() + 4;
	}

	void paint(Graphics g) {
		g.setColor(0x000000);
		g.drawString(text, centred ? width / 2 : 2, 2, (centred ? Graphics.HCENTER : Graphics.LEFT) | Graphics.TOP);
	}
}
