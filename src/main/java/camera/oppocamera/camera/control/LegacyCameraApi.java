/*
 * CameraApi for platforms without camera ids. It reports one camera if the package manager lists
 * the camera feature and none otherwise. It opens the default camera whatever id is given, and
 * always reports a back-facing sensor at 90 degrees.
 */
package camera.oppocamera.camera.control;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class LegacyCameraApi implements CameraApi {

    private final Context context;

    public LegacyCameraApi(Context context) {
        this.context = context;
    }

    private boolean hasCameraFeature() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public int getCameraCount() {
        return hasCameraFeature() ? 1 : 0;
    }

    @Override
    public Camera openCamera(int id) {
        return Camera.open();
    }

    @Override
    public void fillCameraInfo(int cameraId, CameraInfoData info) {
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
    }
}
