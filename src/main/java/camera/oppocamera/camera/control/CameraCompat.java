/*
 * Picks a CameraApi by platform level and forwards count, open and info calls to it:
 * ModernCameraApi, which uses camera ids, from Gingerbread on, and otherwise LegacyCameraApi,
 * which has a single camera. It also computes a camera's preview rotation by combining the display
 * rotation with the sensor orientation and facing that fillCameraInfo supplies.
 */
package camera.oppocamera.camera.control;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

public class CameraCompat {

    private final CameraApi api;

    public CameraCompat(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            api = new ModernCameraApi();
        } else {
            api = new LegacyCameraApi(context);
        }
    }

    public int getCameraCount() {
        return api.getCameraCount();
    }

    /**
     * Returns degrees in the range 0 to 359, and a multiple of 90 when the sensor orientation is
     * one. A display rotation outside the four known constants counts as 0.
     */
    public int getPreviewOrientation(Activity activity, int cameraId) {
        int result;
        switch (activity.getWindowManager().getDefaultDisplay()
                .getRotation()) {
            case Surface.ROTATION_0:
                result = 0;
                break;
            case Surface.ROTATION_90:
                result = 90;
                break;
            case Surface.ROTATION_180:
                result = 180;
                break;
            case Surface.ROTATION_270:
                result = 270;
                break;
            default:
                result = 0;
        }
        // A fresh holder is filled on every call, so the result always reflects the current
        // cameraId.
        CameraInfoData info = new CameraInfoData();
        fillCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera adds the rotation, then turns back its mirror, e.g. (270 + 0) % 360 =
            // 270 gives 90. Back camera subtracts, e.g. (90 - 270 + 360) % 360 = 180; the +360
            // keeps the sum non-negative.
            result = (info.orientation + result) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - result + 360) % 360;
        }
        return result;
    }

    public Camera openCamera(int id) {
        return api.openCamera(id);
    }

    public void fillCameraInfo(int cameraId, CameraInfoData info) {
        api.fillCameraInfo(cameraId, info);
    }
}
