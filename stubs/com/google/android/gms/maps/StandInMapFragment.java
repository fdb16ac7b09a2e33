// Stand-in for the Google Maps renderer (SupportMapFragment's map, which needs Google Play services): a map that keeps its markers, polylines, circles and camera, draws them, and reports taps and the device's location.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.internal.maps.zzn;
import com.google.android.gms.internal.maps.zzw;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.internal.zzad;
import com.google.android.gms.maps.internal.zzaf;
import com.google.android.gms.maps.internal.zzaj;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.internal.zzax;
import com.google.android.gms.maps.internal.zzaz;
import com.google.android.gms.maps.internal.zzbb;
import com.google.android.gms.maps.internal.zzbd;
import com.google.android.gms.maps.internal.zzbf;
import com.google.android.gms.maps.internal.zzbs;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.internal.zzl;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzr;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.internal.zzx;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map fragment of the app's map layouts. Where Google Play services is available it is the
 * served SupportMapFragment; where it is not (as under Robolectric) getMapAsync hands out a map
 * kept here: markers, polylines and circles are stored and drawn over a plain background in Web
 * Mercator around the camera; camera updates (position, zoom, bounds) move it; a tap reports its
 * LatLng to the map-click listener; the my-location button (shown while the my-location layer is
 * on) asks its listener and then centres on the device's last known location from the
 * LocationManager, which is also getMyLocation.
 */
public class StandInMapFragment extends SupportMapFragment {

    private StandInMap mMap;
    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();

    /** True where Google Play services cannot render maps. */
    private boolean useStandIn() {
        Context context = getContext();
        return context != null
                && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only where Play services cannot render does the fragment build its own map and view;
        // callbacks that getMapAsync queued before this point get the map now, each posted to the
        // main looper.
        if (!useStandIn()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        StandInCameraUpdates.install();
        mMap = new StandInMap(inflater.getContext());
        for (OnMapReadyCallback callback : mPendingCallbacks) {
            deliver(callback);
        }
        mPendingCallbacks.clear();
        return mMap.mView;
    }

    @Override
    public void getMapAsync(OnMapReadyCallback callback) {
        // Before the fragment is attached, getContext is null, so useStandIn is false and the
        // callback goes to SupportMapFragment, even on a host where useStandIn later returns true.
        if (mMap != null) {
            deliver(callback);
        } else if (useStandIn()) {
            mPendingCallbacks.add(callback);
        } else {
            super.getMapAsync(callback);
        }
    }

    private void deliver(OnMapReadyCallback aCallback) {
        StandInMap map = mMap;
        new Handler(Looper.getMainLooper()).post(() -> aCallback.onMapReady(new GoogleMap(map)));
    }

    // --- camera updates and bitmap descriptors ----------------------------------------------------

    /** A camera update: what CameraUpdateFactory hands out, applied by the map. */
    static final class CameraSpec {
        final String kind;
        final LatLng target;
        final LatLngBounds bounds;
        final float zoom;
        final float x;
        final float y;
        final int width;
        final int height;
        final int padding;

        CameraSpec(String aKind, LatLng aTarget, LatLngBounds aBounds, float aZoom, float aX, float aY, int aWidth, int aHeight, int aPadding) {
            kind = aKind;
            target = aTarget;
            bounds = aBounds;
            zoom = aZoom;
            x = aX;
            y = aY;
            width = aWidth;
            height = aHeight;
            padding = aPadding;
        }
    }

    /** The factories CameraUpdateFactory and BitmapDescriptorFactory use when Maps was not initialised. */
    static final class StandInCameraUpdates implements ICameraUpdateFactoryDelegate {
        private static boolean sInstalled;

        /**
         * Installed once per process, and only after onCreateView has taken the useStandIn path,
         * so CameraUpdateFactory and BitmapDescriptorFactory hand out these objects only from then
         * on.
         */
        static synchronized void install() {
            if (!sInstalled) {
                CameraUpdateFactory.zza(new StandInCameraUpdates());
                BitmapDescriptorFactory.zza(new StandInBitmapDescriptors());
                sInstalled = true;
            }
        }

        private static IObjectWrapper spec(String aKind, LatLng aTarget, LatLngBounds aBounds, float aZoom, float aX, float aY, int aWidth, int aHeight, int aPadding) {
            return ObjectWrapper.wrap(new CameraSpec(aKind, aTarget, aBounds, aZoom, aX, aY, aWidth, aHeight, aPadding));
        }

        @Override public IObjectWrapper zoomIn() { return spec("zoomBy", null, null, 1f, 0, 0, 0, 0, 0); }
        @Override public IObjectWrapper zoomOut() { return spec("zoomBy", null, null, -1f, 0, 0, 0, 0, 0); }
        @Override public IObjectWrapper scrollBy(float aX, float aY) { return spec("scrollBy", null, null, 0f, aX, aY, 0, 0, 0); }
        @Override public IObjectWrapper zoomTo(float aZoom) { return spec("zoomTo", null, null, aZoom, 0, 0, 0, 0, 0); }
        @Override public IObjectWrapper zoomBy(float aAmount) { return spec("zoomBy", null, null, aAmount, 0, 0, 0, 0, 0); }
        /**
         * The focus point is stored, but apply ignores it, so the zoom happens about the centre;
         * Maps keeps the focus point fixed on screen.
         */
        @Override public IObjectWrapper zoomByWithFocus(float aAmount, int aX, int aY) { return spec("zoomBy", null, null, aAmount, aX, aY, 0, 0, 0); }
        /**
         * The position's bearing and tilt are dropped, and getCameraPosition always reports both
         * as 0.
         */
        @Override public IObjectWrapper newCameraPosition(CameraPosition aPosition) { return spec("position", aPosition.target, null, aPosition.zoom, 0, 0, 0, 0, 0); }
        @Override public IObjectWrapper newLatLng(LatLng aLatLng) { return spec("latLng", aLatLng, null, 0f, 0, 0, 0, 0, 0); }
        @Override public IObjectWrapper newLatLngZoom(LatLng aLatLng, float aZoom) { return spec("position", aLatLng, null, aZoom, 0, 0, 0, 0, 0); }
        @Override public IObjectWrapper newLatLngBounds(LatLngBounds aBounds, int aPadding) { return spec("bounds", null, aBounds, 0f, 0, 0, 0, 0, aPadding); }
        @Override public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds aBounds, int aWidth, int aHeight, int aPadding) { return spec("bounds", null, aBounds, 0f, 0, 0, aWidth, aHeight, aPadding); }
        @Override public IBinder asBinder() { return null; }
    }

    /** A bitmap descriptor is what it was made from: a Bitmap, or its description. */
    static final class StandInBitmapDescriptors implements zze {
        /**
         * Only Bitmap descriptors are drawn; resource, asset, file, path and hue descriptors keep
         * only a description string, and markers that use them show the default pin.
         */
        @Override public IObjectWrapper zza(int aResourceId) { return ObjectWrapper.wrap("resource:" + aResourceId); }
        @Override public IObjectWrapper zza(String aAssetName) { return ObjectWrapper.wrap("asset:" + aAssetName); }
        @Override public IObjectWrapper zzb(String aFileName) { return ObjectWrapper.wrap("file:" + aFileName); }
        @Override public IObjectWrapper zzi() { return ObjectWrapper.wrap("default"); }
        @Override public IObjectWrapper zza(float aHue) { return ObjectWrapper.wrap("default:" + aHue); }
        @Override public IObjectWrapper zza(Bitmap aBitmap) { return ObjectWrapper.wrap(aBitmap); }
        @Override public IObjectWrapper zzc(String aPath) { return ObjectWrapper.wrap("path:" + aPath); }
        @Override public IBinder asBinder() { return null; }
    }

    // --- shapes ------------------------------------------------------------------------------------

    static final class StandInMarker implements com.google.android.gms.internal.maps.zzt {
        private final StandInMap mMap;
        private final String mId;
        LatLng position;
        String title;
        String snippet;
        Object icon;
        boolean visible;
        boolean draggable;
        boolean flat;
        boolean infoWindowShown;
        float rotation;
        float alpha;
        float zIndex;
        Object tag;

        StandInMarker(StandInMap aMap, String aId, MarkerOptions aOptions) {
            mMap = aMap;
            mId = aId;
            position = aOptions.getPosition();
            title = aOptions.getTitle();
            snippet = aOptions.getSnippet();
            icon = aOptions.getIcon() == null ? null : ObjectWrapper.unwrap(aOptions.getIcon().zzb());
            visible = aOptions.isVisible();
            draggable = aOptions.isDraggable();
            flat = aOptions.isFlat();
            rotation = aOptions.getRotation();
            alpha = aOptions.getAlpha();
            zIndex = aOptions.getZIndex();
        }

        @Override public void remove() { mMap.mMarkers.remove(this); mMap.changed(); }
        @Override public String getId() { return mId; }
        @Override public void setPosition(LatLng aPosition) { position = aPosition; mMap.changed(); }
        @Override public LatLng getPosition() { return position; }
        @Override public void setTitle(String aTitle) { title = aTitle; mMap.changed(); }
        @Override public String getTitle() { return title; }
        @Override public void setSnippet(String aSnippet) { snippet = aSnippet; }
        @Override public String getSnippet() { return snippet; }
        @Override public void setDraggable(boolean aDraggable) { draggable = aDraggable; }
        @Override public boolean isDraggable() { return draggable; }
        @Override public void showInfoWindow() { infoWindowShown = true; mMap.changed(); }
        @Override public void hideInfoWindow() { infoWindowShown = false; mMap.changed(); }
        @Override public boolean isInfoWindowShown() { return infoWindowShown; }
        @Override public void setVisible(boolean aVisible) { visible = aVisible; mMap.changed(); }
        @Override public boolean isVisible() { return visible; }
        @Override public boolean zzj(com.google.android.gms.internal.maps.zzt aOther) { return aOther == this; }
        @Override public int zzj() { return mId.hashCode(); }
        @Override public void zzg(IObjectWrapper aIcon) { icon = ObjectWrapper.unwrap(aIcon); mMap.changed(); }
        /**
         * The anchor is ignored: icons are always drawn centred above the position, which is where
         * the default anchor of Maps puts them.
         */
        @Override public void setAnchor(float aU, float aV) { }
        @Override public void setFlat(boolean aFlat) { flat = aFlat; }
        @Override public boolean isFlat() { return flat; }
        @Override public void setRotation(float aRotation) { rotation = aRotation; }
        @Override public float getRotation() { return rotation; }
        @Override public void setInfoWindowAnchor(float aU, float aV) { }
        @Override public void setAlpha(float aAlpha) { alpha = aAlpha; mMap.changed(); }
        @Override public float getAlpha() { return alpha; }
        @Override public void setZIndex(float aZIndex) { zIndex = aZIndex; }
        @Override public float getZIndex() { return zIndex; }
        @Override public void zze(IObjectWrapper aTag) { tag = ObjectWrapper.unwrap(aTag); }
        @Override public IObjectWrapper zzk() { return ObjectWrapper.wrap(tag); }
        @Override public IBinder asBinder() { return null; }
    }

    static final class StandInPolyline implements com.google.android.gms.internal.maps.zzz {
        private final StandInMap mMap;
        private final String mId;
        List<LatLng> points;
        float width;
        int color;
        float zIndex;
        boolean visible;
        boolean geodesic;
        boolean clickable;
        Cap startCap;
        Cap endCap;
        int jointType;
        List<PatternItem> pattern;
        Object tag;

        StandInPolyline(StandInMap aMap, String aId, PolylineOptions aOptions) {
            mMap = aMap;
            mId = aId;
            points = new ArrayList<>(aOptions.getPoints());
            width = aOptions.getWidth();
            color = aOptions.getColor();
            zIndex = aOptions.getZIndex();
            visible = aOptions.isVisible();
            geodesic = aOptions.isGeodesic();
            clickable = aOptions.isClickable();
            startCap = aOptions.getStartCap();
            endCap = aOptions.getEndCap();
            jointType = aOptions.getJointType();
            pattern = aOptions.getPattern();
        }

        @Override public void remove() { mMap.mPolylines.remove(this); mMap.changed(); }
        @Override public String getId() { return mId; }
        @Override public void setPoints(List<LatLng> aPoints) { points = new ArrayList<>(aPoints); mMap.changed(); }
        @Override public List<LatLng> getPoints() { return new ArrayList<>(points); }
        @Override public void setWidth(float aWidth) { width = aWidth; mMap.changed(); }
        @Override public float getWidth() { return width; }
        @Override public void setColor(int aColor) { color = aColor; mMap.changed(); }
        @Override public int getColor() { return color; }
        @Override public void setZIndex(float aZIndex) { zIndex = aZIndex; }
        @Override public float getZIndex() { return zIndex; }
        @Override public void setVisible(boolean aVisible) { visible = aVisible; mMap.changed(); }
        @Override public boolean isVisible() { return visible; }
        @Override public void setGeodesic(boolean aGeodesic) { geodesic = aGeodesic; }
        @Override public boolean isGeodesic() { return geodesic; }
        @Override public boolean zzb(com.google.android.gms.internal.maps.zzz aOther) { return aOther == this; }
        @Override public int zzj() { return mId.hashCode(); }
        @Override public void setClickable(boolean aClickable) { clickable = aClickable; }
        @Override public boolean isClickable() { return clickable; }
        @Override public void setStartCap(Cap aCap) { startCap = aCap; }
        @Override public Cap getStartCap() { return startCap; }
        @Override public void setEndCap(Cap aCap) { endCap = aCap; }
        @Override public Cap getEndCap() { return endCap; }
        @Override public void setJointType(int aJointType) { jointType = aJointType; }
        @Override public int getJointType() { return jointType; }
        @Override public void setPattern(List<PatternItem> aPattern) { pattern = aPattern; }
        @Override public List<PatternItem> getPattern() { return pattern; }
        @Override public void zze(IObjectWrapper aTag) { tag = ObjectWrapper.unwrap(aTag); }
        @Override public IObjectWrapper zzk() { return ObjectWrapper.wrap(tag); }
        @Override public IBinder asBinder() { return null; }
    }

    static final class StandInCircle implements com.google.android.gms.internal.maps.zzh {
        private final StandInMap mMap;
        private final String mId;
        LatLng center;
        double radius;
        float strokeWidth;
        int strokeColor;
        int fillColor;
        float zIndex;
        boolean visible;
        boolean clickable;
        List<PatternItem> strokePattern;
        Object tag;

        StandInCircle(StandInMap aMap, String aId, CircleOptions aOptions) {
            mMap = aMap;
            mId = aId;
            center = aOptions.getCenter();
            radius = aOptions.getRadius();
            strokeWidth = aOptions.getStrokeWidth();
            strokeColor = aOptions.getStrokeColor();
            fillColor = aOptions.getFillColor();
            zIndex = aOptions.getZIndex();
            visible = aOptions.isVisible();
            clickable = aOptions.isClickable();
            strokePattern = aOptions.getStrokePattern();
        }

        @Override public void remove() { mMap.mCircles.remove(this); mMap.changed(); }
        @Override public String getId() { return mId; }
        @Override public void setCenter(LatLng aCenter) { center = aCenter; mMap.changed(); }
        @Override public LatLng getCenter() { return center; }
        @Override public void setRadius(double aRadius) { radius = aRadius; mMap.changed(); }
        @Override public double getRadius() { return radius; }
        @Override public void setStrokeWidth(float aWidth) { strokeWidth = aWidth; mMap.changed(); }
        @Override public float getStrokeWidth() { return strokeWidth; }
        @Override public void setStrokeColor(int aColor) { strokeColor = aColor; mMap.changed(); }
        @Override public int getStrokeColor() { return strokeColor; }
        @Override public void setFillColor(int aColor) { fillColor = aColor; mMap.changed(); }
        @Override public int getFillColor() { return fillColor; }
        @Override public void setZIndex(float aZIndex) { zIndex = aZIndex; }
        @Override public float getZIndex() { return zIndex; }
        @Override public void setVisible(boolean aVisible) { visible = aVisible; mMap.changed(); }
        @Override public boolean isVisible() { return visible; }
        @Override public boolean zzb(com.google.android.gms.internal.maps.zzh aOther) { return aOther == this; }
        @Override public int zzj() { return mId.hashCode(); }
        @Override public void setClickable(boolean aClickable) { clickable = aClickable; }
        @Override public boolean isClickable() { return clickable; }
        @Override public void setStrokePattern(List<PatternItem> aPattern) { strokePattern = aPattern; }
        @Override public List<PatternItem> getStrokePattern() { return strokePattern; }
        @Override public void zze(IObjectWrapper aTag) { tag = ObjectWrapper.unwrap(aTag); }
        @Override public IObjectWrapper zzk() { return ObjectWrapper.wrap(tag); }
        @Override public IBinder asBinder() { return null; }
    }

    /**
     * Only the my-location button flag changes what is drawn; zoom controls, compass and toolbar
     * are never drawn, and no gesture moves the camera, whatever these flags say.
     */
    static final class StandInUiSettings implements IUiSettingsDelegate {
        boolean zoomControls;
        boolean compass = true;
        boolean myLocationButton = true;
        boolean scrollGestures = true;
        boolean zoomGestures = true;
        boolean tiltGestures = true;
        boolean rotateGestures = true;
        boolean indoorLevelPicker = true;
        boolean mapToolbar = true;
        boolean scrollDuringRotateOrZoom = true;
        private final StandInMap mMap;

        StandInUiSettings(StandInMap aMap) {
            mMap = aMap;
        }

        @Override public void setZoomControlsEnabled(boolean aEnabled) { zoomControls = aEnabled; }
        @Override public void setCompassEnabled(boolean aEnabled) { compass = aEnabled; }
        @Override public void setMyLocationButtonEnabled(boolean aEnabled) { myLocationButton = aEnabled; mMap.changed(); }
        @Override public void setScrollGesturesEnabled(boolean aEnabled) { scrollGestures = aEnabled; }
        @Override public void setZoomGesturesEnabled(boolean aEnabled) { zoomGestures = aEnabled; }
        @Override public void setTiltGesturesEnabled(boolean aEnabled) { tiltGestures = aEnabled; }
        @Override public void setRotateGesturesEnabled(boolean aEnabled) { rotateGestures = aEnabled; }
        @Override public void setAllGesturesEnabled(boolean aEnabled) { scrollGestures = zoomGestures = tiltGestures = rotateGestures = aEnabled; }
        @Override public boolean isZoomControlsEnabled() { return zoomControls; }
        @Override public boolean isCompassEnabled() { return compass; }
        @Override public boolean isMyLocationButtonEnabled() { return myLocationButton; }
        @Override public boolean isScrollGesturesEnabled() { return scrollGestures; }
        @Override public boolean isZoomGesturesEnabled() { return zoomGestures; }
        @Override public boolean isTiltGesturesEnabled() { return tiltGestures; }
        @Override public boolean isRotateGesturesEnabled() { return rotateGestures; }
        @Override public void setIndoorLevelPickerEnabled(boolean aEnabled) { indoorLevelPicker = aEnabled; }
        @Override public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
        @Override public void setMapToolbarEnabled(boolean aEnabled) { mapToolbar = aEnabled; }
        @Override public boolean isMapToolbarEnabled() { return mapToolbar; }
        @Override public void setScrollGesturesEnabledDuringRotateOrZoom(boolean aEnabled) { scrollDuringRotateOrZoom = aEnabled; }
        @Override public boolean isScrollGesturesEnabledDuringRotateOrZoom() { return scrollDuringRotateOrZoom; }
        @Override public IBinder asBinder() { return null; }
    }

    // --- the map -----------------------------------------------------------------------------------

    /** The map GoogleMap delegates to, and the view that shows it. */
    static final class StandInMap implements IGoogleMapDelegate {
        /**
         * These limits are fixed here; in Maps the maximum zoom depends on location and map type,
         * and the minimum can differ between devices and map sizes.
         */
        static final float MIN_ZOOM = 2f;
        static final float MAX_ZOOM = 21f;

        final Context mContext;
        final MapView mView;
        final List<StandInMarker> mMarkers = new ArrayList<>();
        final List<StandInPolyline> mPolylines = new ArrayList<>();
        final List<StandInCircle> mCircles = new ArrayList<>();
        final StandInUiSettings mUiSettings = new StandInUiSettings(this);
        LatLng mTarget = new LatLng(0, 0);
        float mZoom = MIN_ZOOM;
        float mMinZoom = MIN_ZOOM;
        float mMaxZoom = MAX_ZOOM;
        int mMapType = GoogleMap.MAP_TYPE_NORMAL;
        boolean mTraffic;
        boolean mIndoor = true;
        boolean mBuildings = true;
        boolean mMyLocation;
        int mNextId;
        zzaj mMapClickListener;
        zzav mMyLocationButtonListener;

        StandInMap(Context aContext) {
            mContext = aContext;
            mView = new MapView(aContext, this);
        }

        void changed() {
            mView.invalidate();
        }

        // Web Mercator: world pixels at the current zoom (256 dp tiles)
        double worldSize(float aZoom) {
            return 256.0 * mContext.getResources().getDisplayMetrics().density * Math.pow(2, aZoom);
        }

        static double mercatorX(LatLng aLatLng) {
            return (aLatLng.longitude + 180.0) / 360.0;
        }

        static double mercatorY(LatLng aLatLng) {
            double lat = Math.max(-85.05112878, Math.min(85.05112878, aLatLng.latitude));
            double sin = Math.sin(Math.toRadians(lat));
            return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        }

        float[] toScreen(LatLng aLatLng) {
            double world = worldSize(mZoom);
            // Longitudes are not wrapped: a point at 179° seen from a camera at −179° lands almost
            // a world width away, where Maps draws it just beside the centre.
            float x = (float) ((mercatorX(aLatLng) - mercatorX(mTarget)) * world + viewWidth() / 2.0);
            float y = (float) ((mercatorY(aLatLng) - mercatorY(mTarget)) * world + viewHeight() / 2.0);
            return new float[] {x, y};
        }

        LatLng fromScreen(float aX, float aY) {
            double world = worldSize(mZoom);
            double mx = mercatorX(mTarget) + (aX - viewWidth() / 2.0) / world;
            double my = mercatorY(mTarget) + (aY - viewHeight() / 2.0) / world;
            double lng = mx * 360.0 - 180.0;
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
            return new LatLng(lat, lng);
        }

        int viewWidth() {
            return mView.getWidth() > 0 ? mView.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        }

        int viewHeight() {
            return mView.getHeight() > 0 ? mView.getHeight() : mContext.getResources().getDisplayMetrics().heightPixels;
        }

        float clampZoom(float aZoom) {
            return Math.max(mMinZoom, Math.min(mMaxZoom, aZoom));
        }

        void apply(IObjectWrapper aUpdate) {
            CameraSpec spec = (CameraSpec) ObjectWrapper.unwrap(aUpdate);
            switch (spec.kind) {
                case "position":
                    mTarget = spec.target;
                    mZoom = clampZoom(spec.zoom);
                    break;
                case "latLng":
                    mTarget = spec.target;
                    break;
                case "zoomTo":
                    mZoom = clampZoom(spec.zoom);
                    break;
                case "zoomBy":
                    mZoom = clampZoom(mZoom + spec.zoom);
                    break;
                case "scrollBy":
                    mTarget = fromScreen(viewWidth() / 2f + spec.x, viewHeight() / 2f + spec.y);
                    break;
                case "bounds": {
                    // Before layout, the view's size falls back to the display's size, while Maps
                    // throws IllegalStateException for a bounds update with no size on a map not
                    // yet laid out. Example at density 1, 1080 px wide, padding 0, bounds 90° of
                    // longitude wide: spanX is 0.25 and unit is 256, so zoomX = log2(1080 / 64) ≈
                    // 4.08.
                    int width = spec.width > 0 ? spec.width : viewWidth();
                    int height = spec.height > 0 ? spec.height : viewHeight();
                    double spanX = mercatorX(spec.bounds.northeast) - mercatorX(spec.bounds.southwest);
                    if (spanX < 0) {
                        spanX += 1.0;
                    }
                    double spanY = mercatorY(spec.bounds.southwest) - mercatorY(spec.bounds.northeast);
                    double unit = worldSize(0);
                    double zoomX = spanX <= 0 ? MAX_ZOOM : Math.log(Math.max(1, width - 2 * spec.padding) / (spanX * unit)) / Math.log(2);
                    double zoomY = spanY <= 0 ? MAX_ZOOM : Math.log(Math.max(1, height - 2 * spec.padding) / (spanY * unit)) / Math.log(2);
                    mTarget = spec.bounds.getCenter();
                    mZoom = clampZoom((float) Math.min(zoomX, zoomY));
                    break;
                }
                default:
                    break;
            }
            changed();
        }

        /** The device's last known location from the LocationManager (the host's), or null. */
        Location lastKnownLocation() {
            try {
                LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                Location best = null;
                // Every provider is read, enabled or not, and the newest fix by time wins; a
                // missing permission just gives null, whereas Maps takes the position from its
                // my-location layer's own source.
                for (String provider : manager.getAllProviders()) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
                return best;
            } catch (SecurityException e) {
                return null;
            }
        }

        void myLocationButtonClicked() {
            try {
                if (mMyLocationButtonListener != null && mMyLocationButtonListener.onMyLocationButtonClick()) {
                    return;
                }
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
            Location location = lastKnownLocation();
            if (location != null) {
                mTarget = new LatLng(location.getLatitude(), location.getLongitude());
                mZoom = clampZoom(Math.max(mZoom, 15f));
                changed();
            }
        }

        void mapClicked(float aX, float aY) {
            try {
                if (mMapClickListener != null) {
                    mMapClickListener.onMapClick(fromScreen(aX, aY));
                }
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public CameraPosition getCameraPosition() { return new CameraPosition(mTarget, mZoom, 0f, 0f); }
        @Override public float getMaxZoomLevel() { return MAX_ZOOM; }
        @Override public float getMinZoomLevel() { return MIN_ZOOM; }
        @Override public void moveCamera(IObjectWrapper aUpdate) { apply(aUpdate); }
        /**
         * Camera moves are never animated: the update applies at once, a callback's onFinish runs
         * before the call returns whatever the duration, and stopAnimation has nothing to stop.
         */
        @Override public void animateCamera(IObjectWrapper aUpdate) { apply(aUpdate); }

        @Override
        public void animateCameraWithCallback(IObjectWrapper aUpdate, zzc aCallback) throws RemoteException {
            apply(aUpdate);
            if (aCallback != null) {
                aCallback.onFinish();
            }
        }

        @Override
        public void animateCameraWithDurationAndCallback(IObjectWrapper aUpdate, int aDuration, zzc aCallback) throws RemoteException {
            animateCameraWithCallback(aUpdate, aCallback);
        }

        @Override public void stopAnimation() { }

        @Override
        public com.google.android.gms.internal.maps.zzz addPolyline(PolylineOptions aOptions) {
            StandInPolyline polyline = new StandInPolyline(this, "pl" + mNextId++, aOptions);
            mPolylines.add(polyline);
            changed();
            return polyline;
        }

        @Override
        public com.google.android.gms.internal.maps.zzt addMarker(MarkerOptions aOptions) {
            StandInMarker marker = new StandInMarker(this, "m" + mNextId++, aOptions);
            mMarkers.add(marker);
            changed();
            return marker;
        }

        @Override
        public com.google.android.gms.internal.maps.zzh addCircle(CircleOptions aOptions) {
            StandInCircle circle = new StandInCircle(this, "ci" + mNextId++, aOptions);
            mCircles.add(circle);
            changed();
            return circle;
        }

        @Override
        public void clear() {
            mMarkers.clear();
            mPolylines.clear();
            mCircles.clear();
            changed();
        }

        @Override public int getMapType() { return mMapType; }
        @Override public void setMapType(int aType) { mMapType = aType; changed(); }
        @Override public boolean isTrafficEnabled() { return mTraffic; }
        @Override public void setTrafficEnabled(boolean aEnabled) { mTraffic = aEnabled; }
        @Override public boolean isIndoorEnabled() { return mIndoor; }
        @Override public boolean setIndoorEnabled(boolean aEnabled) { mIndoor = aEnabled; return true; }
        @Override public boolean isMyLocationEnabled() { return mMyLocation; }
        /**
         * There is no permission check here: Maps throws SecurityException when this is enabled
         * without location permission, while here the dot simply stays hidden if the last-known
         * read fails.
         */
        @Override public void setMyLocationEnabled(boolean aEnabled) { mMyLocation = aEnabled; changed(); }
        @Override public Location getMyLocation() { return mMyLocation ? lastKnownLocation() : null; }
        @Override public IUiSettingsDelegate getUiSettings() { return mUiSettings; }
        @Override public void setOnMapClickListener(zzaj aListener) { mMapClickListener = aListener; }
        @Override public void setOnMyLocationButtonClickListener(zzav aListener) { mMyLocationButtonListener = aListener; }
        /**
         * Padding is ignored: the camera target stays at the view's centre, and the my-location
         * button keeps its place.
         */
        @Override public void setPadding(int aLeft, int aTop, int aRight, int aBottom) { }
        @Override public boolean isBuildingsEnabled() { return mBuildings; }
        @Override public void setBuildingsEnabled(boolean aEnabled) { mBuildings = aEnabled; }

        @Override
        public void setOnMapLoadedCallback(zzal aCallback) {
            if (aCallback != null) {
                // Fires once the view's message queue reaches this post, with nothing to load, so
                // it is not tied to any draw having happened.
                mView.post(() -> {
                    try {
                        aCallback.onMapLoaded();
                    } catch (RemoteException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }

        @Override public void getMapAsync(zzap aCallback) throws RemoteException { aCallback.zza(this); }
        @Override public void setContentDescription(String aDescription) { mView.setContentDescription(aDescription); }
        @Override public void setMinZoomPreference(float aZoom) { mMinZoom = Math.max(MIN_ZOOM, aZoom); mZoom = clampZoom(mZoom); }
        @Override public void setMaxZoomPreference(float aZoom) { mMaxZoom = Math.min(MAX_ZOOM, aZoom); mZoom = clampZoom(mZoom); }
        @Override public void resetMinMaxZoomPreference() { mMinZoom = MIN_ZOOM; mMaxZoom = MAX_ZOOM; }
        @Override public void onCreate(Bundle aState) { }
        @Override public void onResume() { }
        @Override public void onPause() { }
        @Override public void onDestroy() { }
        @Override public void onLowMemory() { }
        @Override public boolean useViewLifecycleWhenInFragment() { return false; }
        @Override public void onSaveInstanceState(Bundle aState) { }
        @Override public void onEnterAmbient(Bundle aState) { }
        @Override public void onExitAmbient() { }
        @Override public void onStart() { }
        @Override public void onStop() { }
        @Override public IBinder asBinder() { return null; }

        // Not called by the app.
        @Override public zzw addPolygon(PolygonOptions aOptions) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public zzk addGroundOverlay(GroundOverlayOptions aOptions) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public zzac addTileOverlay(TileOverlayOptions aOptions) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setLocationSource(ILocationSourceDelegate aSource) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public IProjectionDelegate getProjection() { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnCameraChangeListener(zzl aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnMapLongClickListener(zzan aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnMarkerClickListener(zzar aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnMarkerDragListener(zzat aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnInfoWindowClickListener(zzab aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setInfoWindowAdapter(com.google.android.gms.maps.internal.zzh aAdapter) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnMyLocationChangeListener(zzax aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void snapshot(zzbs aCallback, IObjectWrapper aBitmap) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public zzn getFocusedBuilding() { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnIndoorStateChangeListener(com.google.android.gms.maps.internal.zzz aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setWatermarkEnabled(boolean aEnabled) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void snapshotForTest(zzbs aCallback) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnPoiClickListener(zzbb aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnGroundOverlayClickListener(zzx aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnInfoWindowLongClickListener(zzaf aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnPolygonClickListener(zzbd aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnInfoWindowCloseListener(zzad aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnPolylineClickListener(zzbf aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnCircleClickListener(zzv aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setLatLngBoundsForCameraTarget(LatLngBounds aBounds) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnCameraMoveStartedListener(com.google.android.gms.maps.internal.zzt aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnCameraMoveListener(zzr aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnCameraMoveCanceledListener(zzp aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnCameraIdleListener(com.google.android.gms.maps.internal.zzn aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public boolean setMapStyle(MapStyleOptions aStyle) { throw new UnsupportedOperationException("not part of the map stand-in"); }
        @Override public void setOnMyLocationClickListener(zzaz aListener) { throw new UnsupportedOperationException("not part of the map stand-in"); }
    }

    /** Draws the map's shapes; a tap is a map click, or the my-location button at the top end. */
    static final class MapView extends View {
        private final StandInMap mMap;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mButton = new RectF();

        MapView(Context aContext, StandInMap aMap) {
            super(aContext);
            mMap = aMap;
            setClickable(true);
        }

        private float dp(float aValue) {
            return aValue * getResources().getDisplayMetrics().density;
        }

        @Override
        protected void onDraw(Canvas aCanvas) {
            super.onDraw(aCanvas);
            // No map tiles are drawn: whatever the map type, traffic, building or indoor setting,
            // the background is a plain colour with a 64 dp grid that does not move with the
            // camera.
            aCanvas.drawColor(Color.rgb(232, 236, 228));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.rgb(210, 214, 206));
            for (float x = 0; x < getWidth(); x += dp(64)) {
                aCanvas.drawLine(x, 0, x, getHeight(), mPaint);
            }
            for (float y = 0; y < getHeight(); y += dp(64)) {
                aCanvas.drawLine(0, y, getWidth(), y, mPaint);
            }
            // Circles are always drawn under polylines, and polylines under markers, each in the
            // order added; z-index is stored but never used, while Maps stacks overlays by
            // z-index.
            for (StandInCircle circle : mMap.mCircles) {
                if (!circle.visible || circle.center == null) {
                    continue;
                }
                float[] c = mMap.toScreen(circle.center);
                // The radius is scaled at the centre's latitude and drawn as a flat screen circle;
                // at zoom 15, latitude 0 and density 1, this is 156543.03392 / 32768 ≈ 4.78 m per
                // pixel, so a 100 m radius is about 21 px.
                double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(circle.center.latitude))
                        / Math.pow(2, mMap.mZoom) / getResources().getDisplayMetrics().density;
                float r = (float) (circle.radius / metresPerPixel);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(circle.fillColor);
                aCanvas.drawCircle(c[0], c[1], r, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(circle.strokeWidth);
                mPaint.setColor(circle.strokeColor);
                aCanvas.drawCircle(c[0], c[1], r, mPaint);
            }
            for (StandInPolyline polyline : mMap.mPolylines) {
                if (!polyline.visible || polyline.points.isEmpty()) {
                    continue;
                }
                // Points are joined by straight screen segments; geodesic, caps, joint type,
                // pattern and clickability have no effect on drawing.
                Path path = new Path();
                for (int i = 0; i < polyline.points.size(); i++) {
                    float[] p = mMap.toScreen(polyline.points.get(i));
                    if (i == 0) {
                        path.moveTo(p[0], p[1]);
                    } else {
                        path.lineTo(p[0], p[1]);
                    }
                }
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(polyline.width);
                mPaint.setColor(polyline.color);
                aCanvas.drawPath(path, mPaint);
            }
            mPaint.setTextSize(dp(12));
            for (StandInMarker marker : mMap.mMarkers) {
                if (!marker.visible || marker.position == null) {
                    continue;
                }
                // Rotation and flat are not applied. The title is drawn beside every visible
                // marker at all times, where Maps shows it only in an open info window, and the
                // info window itself is never drawn.
                float[] p = mMap.toScreen(marker.position);
                mPaint.setAlpha(Math.round(255 * marker.alpha));
                if (marker.icon instanceof Bitmap) {
                    Bitmap icon = (Bitmap) marker.icon;
                    aCanvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), mPaint);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.rgb(219, 68, 55));
                    aCanvas.drawCircle(p[0], p[1] - dp(12), dp(8), mPaint);
                    aCanvas.drawLine(p[0], p[1] - dp(12), p[0], p[1], mPaint);
                }
                if (marker.title != null) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.BLACK);
                    aCanvas.drawText(marker.title, p[0] + dp(10), p[1] - dp(12), mPaint);
                }
                mPaint.setAlpha(255);
            }
            if (mMap.mMyLocation) {
                Location location = mMap.lastKnownLocation();
                if (location != null) {
                    float[] p = mMap.toScreen(new LatLng(location.getLatitude(), location.getLongitude()));
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.rgb(66, 133, 244));
                    aCanvas.drawCircle(p[0], p[1], dp(7), mPaint);
                }
                if (mMap.mUiSettings.myLocationButton) {
                    mButton.set(getWidth() - dp(56), dp(12), getWidth() - dp(12), dp(56));
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(Color.WHITE);
                    aCanvas.drawRoundRect(mButton, dp(4), dp(4), mPaint);
                    mPaint.setColor(Color.rgb(66, 133, 244));
                    aCanvas.drawCircle(mButton.centerX(), mButton.centerY(), dp(8), mPaint);
                } else {
                    mButton.setEmpty();
                }
            } else {
                mButton.setEmpty();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent aEvent) {
            // Only the lift of a touch is handled: there is no panning or pinch zoom, and every
            // lift counts as a tap, even at the end of a drag. A tap on a marker is still a map
            // click.
            if (aEvent.getAction() == MotionEvent.ACTION_UP) {
                if (!mButton.isEmpty() && mButton.contains(aEvent.getX(), aEvent.getY())) {
                    mMap.myLocationButtonClicked();
                } else {
                    mMap.mapClicked(aEvent.getX(), aEvent.getY());
                }
                performClick();
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
