/*
 * Parcelable creator that rebuilds VerticalProgressBar.SavedState from a Parcel and allocates
 * arrays of it.
 */
package cynorel.txtviewer.ColorPicker;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new VerticalProgressBar.SavedState(in);
    }

    public final Object[] newArray(int size) {
        return new VerticalProgressBar.SavedState[size];
    }
}
