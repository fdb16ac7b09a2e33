// Stand-in for Google Play services location (com.google.android.gms:play-services-location), which needs Play services on the device: the entry points the app calls, with the location taken from the system's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

/** The fused location client, and the API a GoogleApiClient adds (it connects at once: the system's provider needs no service). */
public class LocationServices {

    private static final Api.ClientKey<LocalClient> CLIENT_KEY = new Api.ClientKey<>();

    /**
     * Clients built for this API never bind a service, so a GoogleApiClient using it connects even
     * where Play services is missing.
     */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocalClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                               GoogleApiClient.ConnectionCallbacks connected, GoogleApiClient.OnConnectionFailedListener failed) {
                    // The client settings and the connection-failure listener are dropped, because
                    // this client never fails to connect.
                    return new LocalClient(looper, connected);
                }
            }, CLIENT_KEY);

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    /** A client with no remote service: connecting succeeds and is reported on the client's looper. */
    static final class LocalClient implements Api.Client {
        private final Handler mHandler;
        private final GoogleApiClient.ConnectionCallbacks mConnected;
        private boolean mIsConnected;

        LocalClient(Looper looper, GoogleApiClient.ConnectionCallbacks connected) {
            mHandler = new Handler(looper);
            mConnected = connected;
        }

        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            mIsConnected = true;
            // GoogleApiClient connects its clients on a worker thread and takes the report only on its own looper
            mHandler.post(() -> {
                callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
                mConnected.onConnected((Bundle) null);
            });
        }

        @Override
        public void disconnect() {
            mIsConnected = false;
        }

        @Override
        public boolean isConnected() {
            return mIsConnected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            // Names the system package, where a Play services client names the Play services
            // package.
            return "android";
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
