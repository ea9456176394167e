/*
 * Callback given to LocationTracker by setupGpsTracker. On each update it copies the tracker's
 * current location into CameraActivity.lastLocation, which is null when the tracker has none, and
 * it logs a marker for start and update events.
 */
package camera.oppocamera.camera.activity;

import android.util.Log;

import camera.oppocamera.camera.GpsCallback;

class GpsListener implements GpsCallback {
    
    final CameraActivity activity;
        
    GpsListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGpsStarted() {
        Log.i("jdoe-gps", "2");
    }

    @Override
    public void onLocationUpdated(boolean flag) {
        // Reads through activity.gpsTracker, so this relies on that field holding the tracker that
        // delivers the update.
        activity.lastLocation = activity.gpsTracker.getCurrentLocation();
        if (activity.lastLocation != null) {
            activity.lastLocation.getLatitude();
            activity.lastLocation.getLongitude();
        }
        Log.i("jdoe-gps", "1");
    }
}
