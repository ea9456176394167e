/*
 * Runs the capture countdown on mainHandler, one tick per second. Each run hides the controls and
 * shows timerSeconds; while the value is above zero it reposts itself and decrements. At zero it
 * restores the controls, hides the timer view and calls focusAndCapture. For example, 3 shows 3,
 * 2, 1 and 0 over three seconds.
 */
package camera.oppocamera.camera.control;

import android.view.View;

class CountdownTask implements Runnable {

    final CameraController cameraController;

    CountdownTask(CameraController cameraController) {
        this.cameraController = cameraController;
    }

    @Override
    public void run() {
        cameraController.host.setControlsVisible(false);
        cameraController.timerView.setText(String.valueOf(cameraController.timerSeconds));
        if (cameraController.timerSeconds > 0) {
            cameraController.mainHandler.postDelayed(cameraController.countdownTask, 1000L);
            cameraController.timerSeconds--;
        } else {
            cameraController.host.setControlsVisible(true);
            cameraController.timerSeconds = 0;
            cameraController.timerView.setVisibility(View.GONE);
            cameraController.focusAndCapture();
        }
    }

}
