// Stand-in for Google Play services location (play-services-location): the fused location client, answered from the system's LocationManager (GPS, then network provider).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * getLastLocation gives the newest last-known fix of the enabled providers (null when there is
 * none); requestLocationUpdates passes the providers' new fixes to the callback until
 * removeLocationUpdates, or until the request's number of updates is reached. Without the
 * location permission the tasks fail with the SecurityException.
 */
public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final Map<LocationCallback, android.location.LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager mLocationManager;

    public FusedLocationProviderClient(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            Location newest = null;
            // Only the last-known fixes of the GPS and network providers are compared, and the
            // newest by time wins; Play services returns its own fused fix instead.
            for (String provider : PROVIDERS) {
                Location location = mLocationManager.isProviderEnabled(provider) ? mLocationManager.getLastKnownLocation(provider) : null;
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return Tasks.forResult(newest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        try {
            removeLocationUpdates(callback);
            android.location.LocationListener listener = new android.location.LocationListener() {
                private int mDelivered;

                @Override
                public void onLocationChanged(Location location) {
                    // Each provider's fix counts as one delivered update, so with both providers
                    // on, a request for one update ends at the first fix of either.
                    if (++mDelivered >= request.getNumUpdates()) {
                        removeLocationUpdates(callback);
                    }
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            };
            synchronized (LISTENERS) {
                LISTENERS.put(callback, listener);
            }
            for (String provider : PROVIDERS) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    // The request's priority and fastest interval are not passed on.
                    mLocationManager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), listener,
                            looper != null ? looper : Looper.getMainLooper());
                }
            }
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            removeLocationUpdates(callback);
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        android.location.LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) {
            mLocationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
