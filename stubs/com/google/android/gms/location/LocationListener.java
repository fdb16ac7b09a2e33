// Stand-in for Google Play services location (play-services-location): the listener interface of location changes.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
