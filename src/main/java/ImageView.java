/**
 * Same as AdBanner: shows the first ad frame centred, or nothing.
 */
public class ImageView extends AdBanner {
	public ImageView(Candycc midlet) {
		super(midlet);
	}
}
