/*
 * Drives the pre-record countdown on VideoMode's countdownHandler, reposting itself each second
 * while countdown is above zero and keeping the controls hidden. At zero it starts the half-second
 * display timer, swaps in the recording bar and starts the recorder, restoring the controls
 * through stopRecording when that start returns false.
 */
package camera.oppocamera.camera.mode;

import android.view.View;

import camera.oppocamera.cameraoppof5.R;

class CountdownRunnable implements Runnable {
    final VideoMode module;

    CountdownRunnable(VideoMode videoMode) {
        module = videoMode;
    }

    @Override
    public void run() {


        // Shown before decrementing, so a countdown of 3 displays 3, 2 and 1 a second apart, and
        // recording starts on the run a second after that.
        module.showTimeText.setText(module.countdown + "");
        if (module.countdown > 0) {
            module.setControlsVisible(false);
            module.countdownHandler.postDelayed(module.countdownRunnable, 1000);
            module.countdown--;
        } else {

            module.setControlsVisible(true);
            module.uiContainer.findViewById(R.id.video_stop).setEnabled(false);
            // Stop stays disabled until TimeUpdateHandler counts past 2999 ms.
            module.stopButtonEnabled = false;
            module.startTimer();


            module.controllers.setVisibility(View.GONE);
            module.playControllers.setVisibility(View.VISIBLE);
            module.recording = module.recorder.startRecording(module.activity, 0, module.camera, module.surfaceView.getHolder().getSurface(), module.orientation);
            if (!module.recording) {
                // Nothing records: the controls come back as a stop brings them.
                module.stopRecording();
                module.stopButtonEnabled = true;
            }
            module.countdown = 0;
            module.showTimeText.setVisibility(View.GONE);
            module.setShutterEnabled(true);
        }
    }
}
