// Stand-in for the AMap 3D map SDK (native map rendering, not rebuilt): nothing is drawn.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public final class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;
    private boolean myLocationEnabled;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The options are dropped, so the marker starts with no title or snippet.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle();
    }

    /**
     * Camera updates do nothing here, so the view never moves.
     */
    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    /** Turning the location layer on asks the location source for fixes, which are not drawn. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled || locationSource == null) {
            myLocationEnabled = enabled;
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    /**
     * The listener is dropped, so onMapLoaded never fires, and the same holds for the camera,
     * click and marker-click listeners, which a real map calls.
     */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
