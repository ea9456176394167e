/*
 * Turns each camera-open failure into an analytics event (category "Camera", action "OpenFailure")
 * and an error dialog on the owning activity. Security failures show camera_disabled. Reconnect
 * and open failures both show cannot_connect_camera and differ only in the analytics label. The
 * int and CameraHandle arguments are not used.
 */
package camera.oppocamera.camera.activity;

import camera.oppocamera.camera.CameraHandle;
import camera.oppocamera.camera.OpenErrorListener;
import camera.oppocamera.camera.util.Analytics;
import camera.oppocamera.camera.util.ErrorDialog;
import camera.oppocamera.cameraoppof5.R;

class CameraErrorCallback implements OpenErrorListener {

	final CameraActivity activity;

    CameraErrorCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSecurityError(int i) {
        Analytics.trackEvent("Camera", "OpenFailure", "security");
        ErrorDialog.show(activity, R.string.camera_disabled);
    }

    @Override
    public void onReconnectError(CameraHandle camera) {
        Analytics.trackEvent("Camera", "OpenFailure", "reconnect");
        ErrorDialog.show(activity, R.string.cannot_connect_camera);
    }

    @Override
    public void onOpenError(int i) {
        Analytics.trackEvent("Camera", "OpenFailure", "open");
        ErrorDialog.show(activity, R.string.cannot_connect_camera);
    }
}
