package camera.oppocamera.camera.mode;

import camera.oppocamera.cameraoppof5.R;

/**
 * Sleeps 2 s on whichever thread runs it, then enables the stop button. On a Handler, this blocks
 * that thread for the full 2 s.
 */
class EnableStopRunnable implements Runnable {

    final VideoMode module;

    EnableStopRunnable(VideoMode videoMode) {
        module = videoMode;
    }

    @Override
    public void run() {
        Thread thread = new Thread();
        try {
            thread.sleep(2000);

            module.uiContainer.findViewById(R.id.video_stop).setEnabled(true);
            module.stopButtonEnabled = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
