package camera.oppocamera.camera.mode;

import camera.oppocamera.cameraoppof5.R;

/**
 * Enables the stop button. It runs on the UI thread: a poster wanting the 2 s wait posts it with
 * postDelayed, as sleeping here would freeze the screen.
 */
class EnableStopRunnable implements Runnable {

    final VideoMode module;

    EnableStopRunnable(VideoMode videoMode) {
        module = videoMode;
    }

    @Override
    public void run() {
        module.uiContainer.findViewById(R.id.video_stop).setEnabled(true);
        module.stopButtonEnabled = true;
    }
}
