/*
 * Handles each JPEG returned by PictureTask's takePicture, but only while the photo preview is
 * active. The data is decoded and rotated by the controller's displayOrientation. If that yields
 * no bitmap, the camera is released, capture is cancelled, a new PhotoPreviewController is
 * installed and resumed, and a message is shown. Otherwise the preview restarts and the image is
 * saved under CameraLite with a millisecond-time file name. shotsLeft then counts down, and
 * another shot is posted 500 ms later until it reaches zero or the activity is finishing.
 */
package camera.oppocamera.camera.control;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.widget.Toast;

import camera.oppocamera.camera.mode.PhotoPreviewController;
import camera.oppocamera.cameraoppof5.R;

class PictureTakenCallback implements Camera.PictureCallback {

    final PictureTask task;
    /**
     * The parameters PictureTask read before the shot, reused to turn the flash off after the
     * final picture.
     */
    private final Camera.Parameters flashParameters;

    PictureTakenCallback(PictureTask task,Camera.Parameters flashParameters) {
        this.task = task;
        this.flashParameters = flashParameters;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if(PhotoPreviewController.isActive) {
        Bitmap originalImage = null;
        Bitmap rotatedImage = null;
        Matrix m = new Matrix();
        m.reset();
        m.setRotate(this.task.cameraController.displayOrientation);
        originalImage = BitmapFactory.decodeByteArray(data, 0, data.length);
        // Rotation swaps the dimensions for 90 or 270 degrees, e.g. 4000x3000 becomes 3000x4000.
        // Data that does not decode leaves rotatedImage null.
        if (originalImage != null)
            rotatedImage = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), m, true);
        if (rotatedImage == null) {
            this.task.cameraController.releaseCamera();
            this.task.cameraController.host.resetPreview();
            this.task.cameraController.cancelCapture();
            PhotoPreviewController controller = new PhotoPreviewController(this.task.cameraController.host.activity);
            controller.activity.setController(controller);
            controller.onResume();
            Toast.makeText(controller.activity, this.task.cameraController.host.activity.getResources().getString(R.string.can_not_support_hdr), Toast.LENGTH_SHORT).show();
        } else {
            this.task.cameraController.host.restartPreview();
            this.task.cameraController.saveImage("CameraLite", System.currentTimeMillis() + ".jpg", rotatedImage);
            this.task.cameraController.shotsLeft--;
            Log.i("alexr-num", this.task.cameraController.shotsLeft + "");
            // For example, a burst of 3 takes shotsLeft through 2, 1 and 0; only at 0 are controls
            // re-enabled, capturing cleared and the flash set off. shotsLeft goes back to 1, ready
            // for the next capture.
            if (this.task.cameraController.shotsLeft <= 0 || this.task.cameraController.host.activity.isFinishing()) {
                this.task.cameraController.shotsLeft = 1;
                this.task.cameraController.host.setControlsEnabled(true);
                this.task.cameraController.host.isCapturing = false;
                this.flashParameters.setFlashMode("off");
                if (!this.task.cameraController.host.activity.isFinishing()) {
                    camera.setParameters(this.flashParameters);
                }
            } else {
                this.task.cameraController.shotHandler.postDelayed(this.task.cameraController.shotTask, 500L);
            }
        }
    }
    }

}
