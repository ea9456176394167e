/*
 * Receives mode state changes for CameraActivity; onStateChanged has an empty body, so the changes
 * are ignored.
 */
package camera.oppocamera.camera.activity;

import camera.oppocamera.camera.mode.ModeStateListener;

class CameraStateListener implements ModeStateListener {
    
    final CameraActivity activity;
        
    CameraStateListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int i, boolean flag) {
    }
}
