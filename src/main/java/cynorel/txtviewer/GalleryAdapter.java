/*
 * Feeds the activity's galleryImages resource ids to a Gallery widget, one ImageView per entry.
 * The item background is read once in the constructor from the GALLERY_ITEM style attribute. Each
 * view's size is recomputed on every getView call from the orientation and the current
 * activity.scale.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** Gallery 이미지의 어댑터
 * */
public final class GalleryAdapter extends BaseAdapter {
	
	final MainActivity activity;
	private Context context;
	private int backgroundRes;
	
	public GalleryAdapter(final MainActivity activity, Context c) {
		this.activity = activity;
		context = c;
		
		// Attribute index 0 is read with 0 as the fallback, and the TypedArray is recycled
		// straight after, as the platform requires.
		TypedArray a = activity.obtainStyledAttributes(StyleIds.GALLERY_ITEM);

        backgroundRes = a.getResourceId(0, 0);
        a.recycle();
	}
	
	@Override
	public final int getCount() {
		return activity.galleryImages.length;
	}

	@Override
	public final Object getItem(int position) {
		// getItem and getItemId both return the position itself.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/** 갤러리의 뷰 생성
	 * */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = (ImageView) convertView;

		// A recycled convertView is reused, and its image, size, scale type and background are all
		// reset.
		if (convertView == null) {
		    i = new ImageView(context);
		}
		
		i.setImageResource(activity.galleryImages[position]);
		// Portrait items are 180×240 scaled units and landscape items 90×120, so at scale 1.5
		// portrait gives 270×360 px.
		if (AppUtils.isPortrait(activity.getApplicationContext())) {
		    i.setLayoutParams(new Gallery.LayoutParams((int)(180 * activity.scale), (int)(240 * activity.scale)));
		}
		else {
		    i.setLayoutParams(new Gallery.LayoutParams((int)(90 * activity.scale), (int)(120 * activity.scale)));
		}
		

		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setBackgroundResource(backgroundRes);

		return i;
	}
}
