/*
 * Takes one picture when the photo preview is active. It queues the beep one second later on
 * mainHandler, and sets the saved flash mode unless the camera id is 1 or the device lacks a
 * flash. It then calls takePicture with a PictureTakenCallback that receives the same parameters.
 * Exceptions from takePicture are only logged.
 */
package camera.oppocamera.camera.control;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.Log;

import camera.oppocamera.camera.util.CameraPrefs;
import camera.oppocamera.camera.mode.PhotoPreviewController;

class PictureTask implements Runnable {
    final CameraController cameraController;

    PictureTask(CameraController cameraController) {
        this.cameraController = cameraController;
    }

    @Override
    public void run() {
        if (PhotoPreviewController.isActive) {
            this.cameraController.mainHandler.postDelayed(this.cameraController.beepTask, 1000L);
            Camera.Parameters flashParameters = this.cameraController.camera.getParameters();
            boolean canUseFlash = true;
            String flashMode = CameraPrefs.getFlashMode(this.cameraController.cameraId);
            if (this.cameraController.cameraId == 1) {
                canUseFlash = false;
            }
            PackageManager packageManager = this.cameraController.host.activity.getPackageManager();
            if (!packageManager.hasSystemFeature("android.hardware.camera.flash")) {
                canUseFlash = false;
            }

            // When flash is skipped, the parameters are not applied but are still passed on, so
            // the callback can set flash off after the burst.
            if (canUseFlash) {
                flashParameters.setFlashMode(flashMode);
                this.cameraController.camera.setParameters(flashParameters);
            }
            try {
                this.cameraController.camera.takePicture(null, null,
                        new PictureTakenCallback(this,flashParameters));
            } catch (Exception e) {
                Log.i("alexr", "" + e);
            }
        }
    }

}
