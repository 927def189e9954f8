package cynorel.txtviewer;

/**
 * Framework attribute sets read with obtainStyledAttributes, each in ascending id order.
 */
public final class StyleIds {
	public static final int[] thumbAttrs = { android.R.attr.thumb, android.R.attr.thumbOffset };
	public static final int[] disabledAlphaAttrs = { android.R.attr.disabledAlpha };
	public static final int[] GALLERY_ITEM = { android.R.attr.galleryItemBackground };
}
