/*
 * Receives location updates as a LocationListener. The update callback reads the latitude,
 * longitude and accuracy of the fix, and the provider and status callbacks do nothing.
 */
package cynorel.txtviewer;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationLogger implements LocationListener {
    LocationLogger() {
    }

    @Override
    public final void onLocationChanged(Location location) {
        location.getLatitude();
        location.getLongitude();
        location.getAccuracy();
    }

    @Override
    public final void onProviderDisabled(String str) {
    }

    @Override
    public final void onProviderEnabled(String str) {
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
