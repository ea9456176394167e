/*
 * Re-enables the video mode's take_photo button; resetCapture removes it from shutterHandler if it
 * is still pending.
 */
package camera.oppocamera.camera.mode;

import camera.oppocamera.cameraoppof5.R;

class EnableShutterRunnable implements Runnable {
    final VideoMode module;

    EnableShutterRunnable(VideoMode videoMode) {
        module = videoMode;
    }

    @Override
    public void run() {
        module.uiContainer.findViewById(R.id.take_photo).setEnabled(true);
    }
}
