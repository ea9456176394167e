/*
 * Operations for counting cameras, opening one by id and filling its facing and orientation.
 */
package camera.oppocamera.camera.control;

import android.hardware.Camera;

public interface CameraApi {

    int getCameraCount();

    Camera openCamera(int id);

    void fillCameraInfo(int cameraId, CameraInfoData info);

}
