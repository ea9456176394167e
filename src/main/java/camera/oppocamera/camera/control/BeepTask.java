/*
 * Plays the loaded beep through the controller's SoundPool when the sound preference is on.
 * PictureTask posts it one second before each shot, and any exception from preferences or playback
 * is swallowed.
 */
package camera.oppocamera.camera.control;

import camera.oppocamera.camera.util.CameraPrefs;

class BeepTask implements Runnable {
    final CameraController cameraController;

    BeepTask(CameraController cameraController) {
        this.cameraController = cameraController;
    }

    @Override
    public void run() {
        try {
            if (CameraPrefs.isSoundEnabled()) {
                if ("1".equals(CameraPrefs.getBurstMode())) {
                    // The play arguments are full left and right volume, priority 0, no loop and
                    // normal rate.
                    this.cameraController.soundPool.play(this.cameraController.beepThreeId, 1.0f, 1.0f, 0, 0, 1.0f);
                } else {
                    this.cameraController.soundPool.play(this.cameraController.beepThreeId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }
        } catch (Exception e) {
        }
    }
}
