// Stand-in for Google Play services location (play-services-location): the fixes one update delivers.
package com.google.android.gms.location;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationResult {
    private final List<Location> mLocations;

    private LocationResult(List<Location> locations) {
        mLocations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations == null ? new ArrayList<>() : new ArrayList<>(locations));
    }

    /** The newest fix, or null. */
    public Location getLastLocation() {
        return mLocations.isEmpty() ? null : mLocations.get(mLocations.size() - 1);
    }

    public List<Location> getLocations() {
        return mLocations;
    }
}
