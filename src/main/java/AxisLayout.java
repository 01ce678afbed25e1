/**
 * Places parts one after the other: across the panel (axis 1), each in an equal slot, or down it
 * (axis 2). A part narrower than its slot sits at the slot's left, or in its middle when centred.
 */
public class AxisLayout extends UiLayout {
	private final int axis;

	public AxisLayout(int axis) {
		this.axis = axis;
	}

	int place(UiPanel panel, int x, int y, int width, int height, boolean apply) {
		// An empty panel returns 0 without dividing, since the loop never runs.
		int count = panel.parts.size();
		int used = 0;
		for (int i = 0; i < count; i++) {
			UiComponent part = (UiComponent) panel.parts.elementAt(i);
			// Slots are whole pixels: 240 across 7 parts gives 34 each, leaving 2 unused.
			int slot = axis == 1 ? width / count : width;
			int partWidth = part.preferredWidth >= 0 ? Math.min(part.preferredWidth, slot) : slot;
			int partHeight = part.heightFor(partWidth);
			int partX = x + (axis == 1 ? i * slot : 0) + (part.centred ? (slot - partWidth) / 2 : 0);
			if (apply) {
				part.setBounds(partX, axis == 1 ? y : y + used, partWidth, partHeight);
			}
			used = axis == 1 ? Math.max(used, partHeight) : used + partHeight;
		}
		// Across, this is the tallest part; down, it is the sum of the heights.
		return used;
	}
}
