/*
 * CameraApi built on the id-based camera calls available from Gingerbread. It counts cameras,
 * opens the given id, and copies facing and orientation from Camera.CameraInfo into CameraInfoData
 * for CameraCompat's rotation math.
 */
package camera.oppocamera.camera.control;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ModernCameraApi implements CameraApi {

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    @Override
    public void fillCameraInfo(int cameraId, CameraInfoData data) {
        Camera.CameraInfo source = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, source);
        data.facing = source.facing;
        data.orientation = source.orientation;
    }
}
