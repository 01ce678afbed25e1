/**
 * Lays parts out exactly as RegionLayout does; it adds nothing of its own.
 */
public class ScreenActionListener extends RegionLayout {
}
