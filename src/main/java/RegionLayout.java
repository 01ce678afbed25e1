/**
 * Places the "South" part at the bottom of the panel and the "Center" part above it, over the
 * rest of the height.
 */
public class RegionLayout extends UiLayout {
	int place(UiPanel panel, int x, int y, int width, int height, boolean apply) {
		UiComponent center = null;
		UiComponent south = null;
		for (int i = 0; i < panel.parts.size(); i++) {
			UiComponent part = (UiComponent) panel.parts.elementAt(i);
			if ("South".equals(part.region)) {
				south = part;
			} else {
				// Every part not in "South" counts as the centre; with several, the last one wins.
				center = part;
			}
		}
		int southHeight = south == null ? 0 : south.heightFor(width);
		int centerHeight = center == null ? 0 : center.heightFor(width);
		// Content taller than the panel grows it: height 100, centre 90, south 20 gives 110, with
		// south placed at y + 90.
		int total = Math.max(height, centerHeight + southHeight);
		if (apply && center != null) {
			center.setBounds(x, y, width, total - southHeight);
		}
		if (apply && south != null) {
			south.setBounds(x, y + total - southHeight, width, southHeight);
		}
		return total;
	}
}
