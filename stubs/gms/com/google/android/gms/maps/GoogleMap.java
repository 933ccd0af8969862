// Stand-in for Google Play services' GoogleMap (Play services is a host program Robolectric doesn't
// have): draws nothing, but keeps its camera. A move that changes the camera is reported to the
// move-started listener at once and to the idle listener afterwards on the main thread.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    private final Context context;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private boolean myLocationEnabled;
    private boolean idlePending;
    private OnCameraIdleListener idleListener;
    private OnCameraMoveStartedListener moveStartedListener;

    GoogleMap(Context context) {
        this.context = context;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.applyTo(camera);
        if (next.zoom == camera.zoom && next.target.latitude == camera.target.latitude
                && next.target.longitude == camera.target.longitude) {
            return;
        }
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        camera = next;
        if (!idlePending) {
            idlePending = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    idlePending = false;
                    if (idleListener != null) {
                        idleListener.onCameraIdle();
                    }
                }
            });
        }
    }

    /** The my-location layer needs a location permission, as on a device. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }
}
