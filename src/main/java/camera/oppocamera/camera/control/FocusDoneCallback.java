package camera.oppocamera.camera.control;

import android.hardware.Camera;

class FocusDoneCallback implements Camera.AutoFocusCallback {

    final CameraController controller;

    FocusDoneCallback(CameraController controller) {
        this.controller = controller;
    }

    /**
     * Called when the camera has finished focusing.
     *
     * @param success whether or not the image is in focus
     * @param camera  the {@link Camera}
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Shoots whether or not focus succeeded, so a focus miss never blocks capture.
        this.controller.scheduleShot();
    }

}
