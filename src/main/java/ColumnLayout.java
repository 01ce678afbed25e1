/**
 * Same as AxisLayout; the axis argument still chooses across or down.
 */
public class ColumnLayout extends AxisLayout {
	public ColumnLayout(int axis) {
		super(axis);
	}
}
