/*
 * Receives the media scanner's completion and hands the content Uri to a ScanUriTask posted on the
 * controller's uiHandler, so the thumbnail update runs on that handler's thread.
 */
package camera.oppocamera.camera.control;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final CameraController controller;

    MediaScanListener(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.controller.uiHandler.post(new ScanUriTask(this, uri));
    }
}
